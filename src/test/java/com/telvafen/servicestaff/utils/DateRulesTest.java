/*
 * Pins down the date and time helpers in MaDateUtil, StringUtils and FilesUtil with fixed inputs,
 * including what each returns for text it cannot parse. The millis helper turns a full server time
 * into epoch milliseconds. With it, offset and countdown tests pass a fixed now instead of reading
 * the clock; only the isToday test reads the real clock.
 */
package com.telvafen.servicestaff.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.ParseException;

/**
 * Date formatting, parsing and the comparisons used by the order, dispatch and calendar screens.
 */
public class DateRulesTest {

    /**
     * Full server time pattern, down to seconds.
     */
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    private static long millis(String fullTime) throws ParseException {
        return MaDateUtil.dateToStamp(fullTime, FULL);
    }

    @Test
    public void reformatsBetweenPatterns() {
        assertEquals("2024-03-05 09:30",
                MaDateUtil.getStringByFormat("2024-03-05 09:30:00", FULL, "yyyy-MM-dd HH:mm"));
        assertEquals("2024-03-05",
                MaDateUtil.getStringByFormat("2024-03-05 09:30", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"));
        assertEquals("09:30", MaDateUtil.getStringByFormat("2024-03-05 09:30:00", FULL, "HH:mm"));
    }

    @Test
    public void textThatDoesNotMatchGivesNull() {
        // An unparsable or null input gives null rather than an exception.
        assertNull(MaDateUtil.getStringByFormat("not a date", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"));
        assertNull(MaDateUtil.getStringByFormat(null, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"));
    }

    @Test
    public void twoArgumentFormReadsAFullServerTime() {
        // The two-argument form reads its input with the full pattern, seconds included.
        assertEquals("03-05 09:30", MaDateUtil.getStringByFormat("2024-03-05 09:30:00", "MM-dd HH:mm"));
        // Order lists send minutes only and append ":00" first.
        assertEquals("2024-03-05", MaDateUtil.getStringByFormat("2024-03-05 09:30" + ":00", "yyyy-MM-dd"));
        // Without seconds the text fails the full pattern, so the result is null.
        assertNull(MaDateUtil.getStringByFormat("2024-03-05 09:30", "yyyy-MM-dd"));
    }

    @Test
    public void weekdayIsChineseWhateverTheDeviceLocale() {
        // 2024-03-05 was a Tuesday.
        assertEquals("2024-03-05 周二", MaDateUtil.getStringByFormat("2024-03-05 09:30:00", "yyyy-MM-dd E"));
        // The expected texts hold 周二 and 周日 under any default locale; 2024-03-10 falls five days
        // after the Tuesday, on a Sunday.
        assertEquals("03-05 周二 09:30", MaDateUtil.getStringByFormat("2024-03-05 09:30:00", "MM-dd E HH:mm"));
        assertEquals("周二", MaDateUtil.getWeekdayName("2024-03-05 09:30", "yyyy-MM-dd HH:mm"));
        assertEquals("周日", MaDateUtil.getWeekdayName("2024-03-10 09:30", "yyyy-MM-dd HH:mm"));
    }

    @Test
    public void calendarPadsMonthAndDay() {
        // Single-digit month and day parse with M and d and come back zero-padded: 3 becomes 03
        // and 7 becomes 07.
        assertEquals("2024-03", MaDateUtil.getStringByFormat("2024-3", "yyyy-M", "yyyy-MM"));
        assertEquals("2024-03-07", MaDateUtil.getStringByFormat("2024-3-7", "yyyy-M-d", "yyyy-MM-dd"));
        assertEquals("2024年03月", MaDateUtil.getStringByFormat("2024年3月", "yyyy年M月", "yyyy年MM月"));
    }

    @Test
    public void millisecondsFormatBackToTheSameText() throws ParseException {
        // Parsing to milliseconds and formatting back returns the same text, seconds included.
        assertEquals("2024-03-05 09:30:15", MaDateUtil.getStringByFormat(millis("2024-03-05 09:30:15"), FULL));
    }

    @Test
    public void serviceDurationComesFromTwoTimestamps() {
        // date2TimeStamp gives seconds as a string. 11:05:30 minus 09:00:00 is 7530 seconds, which
        // formatTime shows as 2小时5分钟, dropping the 30 seconds; 300 seconds shows as 5分钟 with no
        // hour part.
        long finish = Long.valueOf(MaDateUtil.date2TimeStamp("2024-03-05 11:05:30", FULL));
        long start = Long.valueOf(MaDateUtil.date2TimeStamp("2024-03-05 09:00:00", FULL));
        assertEquals("2小时5分钟", MaDateUtil.formatTime((int) (finish - start)));
        assertEquals("5分钟", MaDateUtil.formatTime(300));
    }

    @Test
    public void offsetMinutesIsSignedWholeMinutes() throws ParseException {
        long serverTime = millis("2024-03-05 09:00:00");
        // Gives signed minutes truncated to whole minutes: 12 minutes 59 seconds later gives 12,
        // and exactly 12 minutes earlier gives -12.
        assertEquals(12, MaDateUtil.getOffectMinutes(serverTime, millis("2024-03-05 09:12:59")));
        assertEquals(-12, MaDateUtil.getOffectMinutes(serverTime, millis("2024-03-05 08:48:00")));
    }

    @Test
    public void isTodayComparesCalendarDays() {
        long now = System.currentTimeMillis();
        assertTrue(MaDateUtil.isToday(now));
        // Two days back is not today at any time of day, and epoch 0 is not today either.
        assertFalse(MaDateUtil.isToday(now - 2L * 24 * 60 * 60 * 1000));
        assertFalse(MaDateUtil.isToday(0));
    }

    @Test
    public void remainingTimeUnderAnHourIsInMinutes() throws ParseException {
        long now = millis("2024-03-05 09:00:00");
        // Under an hour, a part minute counts as a whole one: exactly 30 minutes gives 30分钟, and
        // 20 seconds gives 1分钟.
        assertEquals("30分钟后开始服务", MaDateUtil.formatDateStr2Desc("2024-03-05 09:30:00", now));
        assertEquals("1分钟后开始服务", MaDateUtil.formatDateStr2Desc("2024-03-05 09:00:20", now));
    }

    @Test
    public void remainingTimeOfHoursOrDaysHasNoMinutes() throws ParseException {
        long now = millis("2024-03-05 09:00:00");
        // Three hours ten minutes shows only 3小时, and two days one hour shows only 2天, with no
        // minutes part.
        assertEquals("3小时后开始服务", MaDateUtil.formatDateStr2Desc("2024-03-05 12:10:00", now));
        assertEquals("2天后开始服务", MaDateUtil.formatDateStr2Desc("2024-03-07 10:00:00", now));
        assertFalse(MaDateUtil.formatDateStr2Desc("2024-03-05 12:10:00", now).contains("分钟"));
    }

    @Test
    public void remainingTimeIsEmptyOncePassedOrUnreadable() throws ParseException {
        long now = millis("2024-03-05 09:00:00");
        // A start one minute in the past, or a time without seconds that the full pattern cannot
        // read, gives an empty string.
        assertEquals("", MaDateUtil.formatDateStr2Desc("2024-03-05 08:59:00", now));
        assertEquals("", MaDateUtil.formatDateStr2Desc("2024-03-05 09:30", now));
    }

    @Test
    public void dayDifferenceIsNegativeWhenStartIsAfterEnd() {
        // Counts calendar days as end minus start, so it is negative when start is later. 2024 is
        // a leap year, so 28 February to 1 March is 2 days.
        assertEquals(4, StringUtils.calDateDifferentDay("2024-03-01", "2024-03-05"));
        assertEquals(-4, StringUtils.calDateDifferentDay("2024-03-05", "2024-03-01"));
        assertEquals(0, StringUtils.calDateDifferentDay("2024-03-05", "2024-03-05"));
        assertEquals(2, StringUtils.calDateDifferentDay("2024-02-28", "2024-03-01"));
    }

    @Test
    public void dayDifferenceIsZeroWhenADateIsMissing() {
        // An empty or null date on either side gives 0 rather than an error.
        assertEquals(0, StringUtils.calDateDifferentDay("", "2024-03-05"));
        assertEquals(0, StringUtils.calDateDifferentDay("2024-03-05", null));
    }

    @Test
    public void voiceLengthTexts() {
        // timeParse takes milliseconds and gives m:ss. time takes seconds and gives 8" under a
        // minute, or 1'05" for 65 seconds.
        assertEquals("0:05", FilesUtil.timeParse(5000));
        assertEquals("1:05", FilesUtil.timeParse(65000));
        assertEquals("8\"", FilesUtil.time(8));
        assertEquals("1'05\"", FilesUtil.time(65));
    }
}
