/*
 * Converts between epoch-millisecond timestamps and threetenbp dates in the device's default zone,
 * and builds localized text for an age from a birthday and for the span between two moments. The
 * span methods split the gap into whole days, counted from the start's time of day, and a
 * remainder under one day. They then append each nonzero part using string resources from
 * BaseApplication.
 */
package com.h3c.babyrecorder.utils;

import android.text.format.DateFormat;

import com.h3c.babyrecorder.BaseApplication;
import com.h3c.babyrecorder.R;

import org.threeten.bp.Duration;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.Period;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.temporal.ChronoUnit;

public class DateHelper {
    private static final int SECONDS_PER_HOUR   = 60 * 60;
    private static final int SECONDS_PER_MINUTE = 60;
    private static final int MINUTES_PER_HOUR   = 60;

    /**
     * Reads the millisecond timestamp as an instant and takes its calendar date in the default
     * zone, so a moment just after local midnight belongs to the new day.
     */
    public static LocalDate toLocalDate(long time) {
        Instant instant = Instant.ofEpochMilli(time);
        ZonedDateTime zdt = instant.atZone(ZoneId.systemDefault());
        return zdt.toLocalDate();
    }

    public static LocalDateTime toLocalDateTime(long time) {
        Instant instant = Instant.ofEpochMilli(time);
        ZonedDateTime zdt = instant.atZone(ZoneId.systemDefault());
        return zdt.toLocalDateTime();
    }

    public static long localDateTimeToTimestamp(LocalDateTime ldt){
        ZonedDateTime zdt = ldt.atZone(ZoneId.systemDefault());
        return zdt.toInstant().toEpochMilli();
    }

    /**
     * Gives the first instant of that date in the default zone, which atStartOfDay finds even on a
     * day not starting at 00:00; milliseconds come out zero.
     */
    public static long localDateToTimestamp(LocalDate localDate) {
        ZoneId zoneId = ZoneId.systemDefault();
        return localDate.atStartOfDay(zoneId).toEpochSecond() * 1000L;
    }

    /**
     * 根据当前日期的下标返回对应时间的时间戳
     *
     * @return 当前日期的时间戳
     */
    public static long getTimeByHourAndMinute(int hourOfDay, int minute) {
        return getTimeByHourAndMinute(System.currentTimeMillis(), hourOfDay, minute);
    }

    /**
     * The given hour and minute on the local date of the timestamp day.
     */
    public static long getTimeByHourAndMinute(long day, int hourOfDay, int minute) {
        // Keeps only the date of day, dropping its time; for example, a timestamp at 18:40 with 7
        // and 5 gives 07:05 on that same local date.
        return localDateTimeToTimestamp(toLocalDate(day).atTime(hourOfDay, minute));
    }


    /**
     * 根据当前日期的下标返回对应时间的时间戳
     *
     * @return 当前日期的时间戳
     */
    public static long getTimeByMinuteAndSecond(int minute, int second) {
        // Puts the minute and second on today's midnight, so for 12 and 30 the result is today at
        // 00:12:30; a duration under an hour is thus stored as a time of day.
        LocalDateTime ldt = LocalDate.now().atTime(0, minute, second);
        return localDateTimeToTimestamp(ldt);
    }

    /**
     * 时间戳转为日期格式
     */
    public static String formatHHMM(long time) {
        // Formats with the device default zone in a fixed 24-hour pattern, so 14:05 stays 14:05
        // whatever the locale.
        return DateFormat.format("HH:mm", time).toString();
    }

    /**
     * 计算生日并格式化字符串
     */
    public static String getAge(long birthday) {
        return getAge(birthday, System.currentTimeMillis());
    }

    public static String getAge(long birthday, long date) {
        LocalDate birthdayLDT = toLocalDate(birthday);
        LocalDate todayLDT = toLocalDate(date);

        // Period.between counts whole years, then months, then days; when date is earlier than
        // birthday all three come out zero or negative.
        Period period = Period.between(birthdayLDT, todayLDT);

        int years = period.getYears();
        int months = period.getMonths();
        int days = period.getDays();

        if (years == 0 && months == 0 && days == 0) {
            return BaseApplication.getInstance().getString(R.string.born);
        } else {
            // Any negative part means date precedes the birthday, so beforeBirth is prefixed and
            // parts are shown as absolute values; zero parts are skipped, so one year and five
            // days gives xAge then xDays.
            return (years >= 0 && months >= 0 && days >= 0 ? "" : BaseApplication.getInstance().getString(R.string.beforeBirth)) +
                    (years != 0 ? BaseApplication.getInstance().getString(R.string.xAge, Math.abs(years)) : "") +
                    (months != 0 ? BaseApplication.getInstance().getString(R.string.xMonths, Math.abs(months)) : "") +
                    (days != 0 ? BaseApplication.getInstance().getString(R.string.xDays, Math.abs(days)) : "");
        }
    }

    public static String distanceTime(long startTime, long endTime) {
        return distanceTime(startTime, endTime, false, true);
    }

    /**
     * Whole years, months and days between the two moments, then the hours and minutes left after
     * them.
     */
    public static String distanceTime(long startTime, long endTime, boolean showSecond, boolean hasAfterAndBefore) {
        LocalDateTime startLDT = toLocalDateTime(startTime);
        LocalDateTime endLDT = toLocalDateTime(endTime);

        // The whole days between the two moments, from the start's time of day.
        LocalDateTime wholeDaysLDT = startLDT.plusDays(startLDT.until(endLDT, ChronoUnit.DAYS));
        // Only whole days feed the period; for a start at 10:00 and an end two days later at
        // 13:30, until gives 2, wholeDaysLDT is the end date at 10:00, and the period is 2 days.
        Period period = Period.between(startLDT.toLocalDate(), wholeDaysLDT.toLocalDate());

        int years = period.getYears();
        int months = period.getMonths();
        int days = period.getDays();

        Duration duration = Duration.between(wholeDaysLDT, endLDT);
        long seconds = duration.getSeconds();
        // Integer division and % truncate toward zero, so for an end before the start hours,
        // minutes and secs are all zero or negative, which is why each is printed through
        // Math.abs.
        long hours = seconds / SECONDS_PER_HOUR;
        long minutes = (seconds % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE;
        long secs = (seconds % SECONDS_PER_HOUR) % SECONDS_PER_MINUTE;

        // Within five minutes either way, seconds not counted, the span collapses to the justNow
        // text.
        if (years == 0 && months == 0 && days == 0 && hours == 0 && Math.abs(minutes) < 5) {
            return BaseApplication.getInstance().getString(R.string.justNow);
        }else {
            StringBuilder sb = new StringBuilder();
            if (years != 0) sb.append(BaseApplication.getInstance().getString(R.string.xYear, Math.abs(years)));
            if (months != 0) sb.append(BaseApplication.getInstance().getString(R.string.xMonths, Math.abs(months)));
            if (days != 0) sb.append(BaseApplication.getInstance().getString(R.string.xDays, Math.abs(days)));
            if (hours != 0) sb.append(BaseApplication.getInstance().getString(R.string.xHour, Math.abs(hours)));
            // The minute resource depends on whether seconds remain: xMin when secs is nonzero,
            // xMinute when it is zero.
            if (minutes != 0) sb.append(BaseApplication.getInstance().getString(secs != 0 ? R.string.xMin : R.string.xMinute, Math.abs(minutes)));
            if (showSecond && secs != 0) sb.append(BaseApplication.getInstance().getString(R.string.xSecond, Math.abs(secs)));

            if (hasAfterAndBefore) {
                return BaseApplication.getInstance().getString(endTime > startTime ? R.string.xAfter : R.string.xBefore, sb.toString());
            } else {
                return sb.toString();
            }
        }
    }

    /**
     * Computes the same parts as distanceTime but never shows seconds and always adds the after or
     * before phrase.
     */
    public static String distanceTimeHomepage(long startTime, long endTime) {
        LocalDateTime startLDT = toLocalDateTime(startTime);
        LocalDateTime endLDT = toLocalDateTime(endTime);

        // The whole days between the two moments, from the start's time of day.
        LocalDateTime wholeDaysLDT = startLDT.plusDays(startLDT.until(endLDT, ChronoUnit.DAYS));
        Period period = Period.between(startLDT.toLocalDate(), wholeDaysLDT.toLocalDate());

        int years = period.getYears();
        int months = period.getMonths();
        int days = period.getDays();

        Duration duration = Duration.between(wholeDaysLDT, endLDT);
        long seconds = duration.getSeconds();
        long hours = seconds / SECONDS_PER_HOUR;
        long minutes = (seconds % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE;
        long secs = (seconds % SECONDS_PER_HOUR) % SECONDS_PER_MINUTE;

        if (years == 0 && months == 0 && days == 0 && hours == 0 && Math.abs(minutes) < 5) {
            return BaseApplication.getInstance().getString(R.string.justNow);
        } else {
            StringBuilder sb = new StringBuilder();
            if (years != 0)
                sb.append(BaseApplication.getInstance().getString(R.string.xYear, Math.abs(years)));
            if (months != 0)
                sb.append(BaseApplication.getInstance().getString(R.string.xMonths, Math.abs(months)));
            if (days != 0)
                sb.append(BaseApplication.getInstance().getString(R.string.xDays, Math.abs(days)));


            // Beyond three days, or with any month or year, the hours and minutes are dropped; a
            // span of exactly 3 days 2 hours still shows the hours.
            if (Math.abs(years) > 0 || Math.abs(months) > 0 || Math.abs(days) > 3) {
                return BaseApplication.getInstance().getString(endTime > startTime ? R.string.xAfter : R.string.xBefore, sb.toString());
            } else {
                if (hours != 0)
                    sb.append(BaseApplication.getInstance().getString(R.string.xHour, Math.abs(hours)));
                if (minutes != 0)
                    sb.append(BaseApplication.getInstance().getString(secs != 0 ? R.string.xMin : R.string.xMinute, Math.abs(minutes)));
                return BaseApplication.getInstance().getString(endTime > startTime ? R.string.xAfter : R.string.xBefore, sb.toString());
            }
        }
    }
}
