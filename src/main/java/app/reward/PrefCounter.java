/*
 * Keeps an integer counter mirrored in a preference under its key, loaded when the counter is
 * built. Every change goes through storeValue, which writes the preference. setValue, add and
 * increment also push the new value to the keyed listeners, while addSilently skips them.
 */
package app.reward;

import GameGDX.GDX;

import java.util.HashMap;
import java.util.Map;

public class PrefCounter {
    public int         value;
    public String      key;
    public Map<String, GDX.Runnable<Integer>> listeners = new HashMap<>();

    public PrefCounter(String key, int defValue) {
        this.key = key;
        this.value = GDX.GetPrefInteger(key, defValue);
    }

    public void increment() {
        add(1);
    }

    public void add(int amount) {
        setValue(value + amount);
    }

    public void addSilently(int amount) {
        storeValue(value + amount);
    }

    /**
     * Calls the listener at once with the current value; reusing a key replaces the earlier
     * listener.
     */
    public void addListener(String key, GDX.Runnable<Integer> listener) {
        listener.Run(value);
        listeners.put(key, listener);
    }

    public boolean atLeast(int amount) {
        return value >= amount;
    }

    public int getValue() {
        return value;
    }

    public void notifyListeners() {
        for (GDX.Runnable<Integer> listener : listeners.values()) {
            listener.Run(value);
        }
    }

    public void setValue(int value) {
        storeValue(value);
        notifyListeners();
    }

    public void storeValue(int value) {
        this.value = value;
        GDX.SetPrefInteger(key, value);
    }
}
