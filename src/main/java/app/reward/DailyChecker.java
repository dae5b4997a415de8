/*
 * Checks whether at least a full day has passed since the last stored claim time; if so it stores
 * the new time and hands the next day number to the handler, otherwise it runs the same-day
 * callback.
 */
package app.reward;

import Extend.TimeUnit;

import GameGDX.GDX;

public class DailyChecker {
    public static void checkDaily(GDX.Runnable<Integer> handler, java.lang.Runnable sameDay) {
        long currentTime = System.currentTimeMillis();
        long past        = GDX.GetPrefLong("daily_past", 0);
        if (currentTime - past >= TimeUnit.DAYS.toMillis(1)) {
            GDX.SetPrefLong("daily_past", currentTime);

            int oldDay = GDX.GetPrefInteger("daily_day", 0);
            int newDay = oldDay + 1;

            handler.Run(newDay);

            // The handler has already received 7, and storing 0 makes the next claim report 1, so
            // days cycle 1 to 7; a first run with no stored time always counts as a new day.
            if (newDay >= 7)
                newDay = 0;

            GDX.SetPrefInteger("daily_day", newDay);
        } else {
            sameDay.run();
        }
    }
}
