package GameGDX.GUIData.IChild;

/**
 * A part of an actor that lives with it: updated each frame the actor acts, refreshed when the
 * actor is rebuilt, and removed with it.
 */
public class Component {
    /** Called once the actor is on the stage; data components set themselves up here. */
    public void Init(IActor owner) {
    }

    /**
     * Runs from the owner's ComponentUpdate action, with the actor's frame delta.
     */
    public void Update(float delta) {
    }

    public void Refresh() {
    }

    public void Remove() {
    }
}
