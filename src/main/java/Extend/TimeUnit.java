/*
 * Wraps two of Java's time units to convert durations to milliseconds or seconds, and formats a
 * count of seconds as hours, minutes and seconds.
 */
package Extend;

/** The time units the rewards count in, and the countdown text. */
public enum TimeUnit {
    MILLISECONDS(java.util.concurrent.TimeUnit.MILLISECONDS),
    DAYS(java.util.concurrent.TimeUnit.DAYS);

    private final java.util.concurrent.TimeUnit unit;

    TimeUnit(java.util.concurrent.TimeUnit unit) {
        this.unit = unit;
    }

    public long toMillis(long duration) {
        return unit.toMillis(duration);
    }

    public long toSeconds(long duration) {
        return unit.toSeconds(duration);
    }

    /** 3725 gives "01:02:05". */
    public static String SecondToHHMMSS(long seconds) {
        // Hours are not wrapped, so 90000 gives "25:00:00".
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
