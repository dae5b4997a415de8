/*
 * Tracks the available wheel spins, stored in preferences, and refills one spin after a fixed wait
 * once the stock reaches zero. spend lowers the count, stamps the spin time and schedules a
 * delayed tryRecharge. tryRecharge adds a spin once the wait has run out and tells the listeners
 * whether spins are available. The constructor registers itself as the shared instance.
 */
package app.reward;

import Extend.TimeUnit;

import GameGDX.GDX;

import java.util.HashMap;
import java.util.Map;

public class SpinStock {
    public static SpinStock instance;

    public int count = 1;
    public final int rechargeSeconds = 1 * 60;

    public Map<String, GDX.Runnable<Boolean>>  listeners = new HashMap<>();

    public SpinStock() {
        instance = this;

        count = GDX.GetPrefInteger("wheel_amount", count);

        tryRecharge();
        scheduleRecharge();
    }

    public void addListener(String key, GDX.Runnable<Boolean> listener) {
        listeners.put(key, listener);
        listener.Run(hasSpins());
    }

    public void tryRecharge() {
        // Recharging only starts from zero, so each recharge adds at most one spin.
        if (count > 0) return;

        if (remainingSeconds() <= 0L) {
            GDX.SetPrefInteger("wheel_amount", ++count);
            for (GDX.Runnable<Boolean> listener : listeners.values()) {
                listener.Run(hasSpins());
            }
        }
    }

    public final long elapsedSinceSpin() {
        long spin = GDX.GetPrefLong("wheel_spin", 0L);

        // With no stored spin time the elapsed time is zero, so remainingSeconds reports the full
        // 60 seconds.
        if (spin <= 0L)
            return 0L;

        long current = System.currentTimeMillis();
        return current - spin;
    }

    public long remainingSeconds() {
        long rechargingMillis = rechargeSeconds * 1000L;
        // Example: 45 s after a spin, 60000 - 45000 = 15000 ms remain, about 15 seconds.
        return TimeUnit.MILLISECONDS.toSeconds(rechargingMillis - elapsedSinceSpin());
    }

    public boolean hasSpins() {
        return count > 0;
    }

    public void spend() {
        GDX.SetPrefInteger("wheel_amount", --count);
        GDX.SetPrefLong("wheel_spin", System.currentTimeMillis());
        for (GDX.Runnable<Boolean> listener : listeners.values()) {
            listener.Run(hasSpins());
        }
        scheduleRecharge();
    }

    public final void scheduleRecharge() {
        if (count > 0)
            return;
        GDX.Delay(this::tryRecharge, remainingSeconds());
    }
}
