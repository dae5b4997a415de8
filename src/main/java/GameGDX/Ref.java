package GameGDX;

/** A value that lambdas can change. */
public class Ref<T> {
    /**
     * Lambdas need effectively final locals; a Ref lets them change the value inside.
     */
    private T value;

    public Ref(T value) {
        this.value = value;
    }

    public T Get() {
        return value;
    }

    public void Set(T value) {
        this.value = value;
    }
}
