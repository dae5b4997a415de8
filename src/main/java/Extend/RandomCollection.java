package Extend;

import com.badlogic.gdx.math.MathUtils;

import java.util.Map;
import java.util.TreeMap;

/** Picks its items at random, each as often as its weight says. */
public class RandomCollection<E> {
    private final TreeMap<Integer, E> items = new TreeMap<>();
    private int total;

    public void add(int weight, E item) {
        // Weights of zero or less are not added.
        if (weight <= 0) return;
        total += weight;
        // Keyed by running total: weights 3 and 1 give keys 3 and 4.
        items.put(total, item);
    }

    public E next() {
        // A draw from 0 to total - 1 finds the first key above it: with keys 3 and 4, 0 to 2 pick
        // the first item and 3 the second.
        Map.Entry<Integer, E> entry = items.higherEntry(MathUtils.random(total - 1));
        return entry.getValue();
    }
}
