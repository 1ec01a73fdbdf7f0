// Part of the stand-in for the native database engine, used by the tests and the example only (stubs/README.md).
package stub;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

/**
 * Stand-in engine: the packed forms of dates and times, the inverses of the wrapper's unpackers.
 * A date is a day number (14 December 1973 is 100000); a datetime is the day number less 72988
 * plus the fraction of the day, the fraction taking the sign of the day part; a time is seconds
 * since midnight, a time with milliseconds milliseconds. Day numbers are exact from 1 March 1700
 * (day 1) to the end of 2899, the range the wrapper's DateUnpack reads back unchanged.
 */
final class Dates {

    private Dates() {
    }

    /** Day number minus epoch day */
    private static final long DAY_BASE = 100000 - LocalDate.of(1973, 12, 14).toEpochDay();
    /** The day number of datetime 0 */
    static final long DATETIME_BASE = 72988;
    private static final long MS_PER_DAY = 86_400_000L;

    /** The day number of a date. */
    static long day(LocalDate d) {
        return d.toEpochDay() + DAY_BASE;
    }

    /** The date of a day number. */
    static LocalDate date(long day) {
        return LocalDate.ofEpochDay(day - DAY_BASE);
    }

    /** The date of year, month and day, or null when there is no such date or no day number. */
    static LocalDate date(int year, int month, int day) {
        try {
            LocalDate d = LocalDate.of(year, month, day);
            return day(d) >= 1 ? d : null;
        } catch (java.time.DateTimeException e) {
            return null;
        }
    }

    /** The time of hour, minute, second and millisecond, or null when out of range. */
    static LocalTime time(int hour, int minute, int second, int millisecond) {
        if (hour < 0 || hour > 23 || minute < 0 || minute > 59 || second < 0 || second > 59
                || millisecond < 0 || millisecond > 999) return null;
        return LocalTime.of(hour, minute, second, millisecond * 1_000_000);
    }

    /** The code of the first part of a time that is out of range, 0 when none. */
    static int timeError(int hour, int minute, int second, int millisecond) {
        if (hour < 0 || hour > 23) return Codes.INVHOUR;
        if (minute < 0 || minute > 59) return Codes.INVMINUTE;
        if (second < 0 || second > 59) return Codes.INVSECOND;
        if (millisecond < 0 || millisecond > 999) return Codes.INVMILLISECOND;
        return 0;
    }

    /** Packs a datetime. */
    static double pack(LocalDateTime t) {
        long days = day(t.toLocalDate()) - DATETIME_BASE;
        double fraction = (double) millis(t.toLocalTime()) / MS_PER_DAY;
        return days >= 0 ? days + fraction : days - fraction;
    }

    /** Unpacks a datetime, to the millisecond. */
    static LocalDateTime unpack(double packed) {
        long days = (long) packed;
        long ms = Math.round(Math.abs(packed - days) * MS_PER_DAY);
        if (ms >= MS_PER_DAY) ms = MS_PER_DAY - 1;
        return date(days + DATETIME_BASE).atStartOfDay().plusNanos(ms * 1_000_000);
    }

    /** Milliseconds since midnight. */
    static long millis(LocalTime t) {
        return t.toNanoOfDay() / 1_000_000;
    }

    /** The time of milliseconds since midnight, or null when out of range. */
    static LocalTime ofMillis(long ms) {
        return ms >= 0 && ms < MS_PER_DAY ? LocalTime.ofNanoOfDay(ms * 1_000_000) : null;
    }
}
