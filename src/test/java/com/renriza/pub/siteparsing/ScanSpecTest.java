/*
 * Checks the label and the cron string that a CRON ScanSpec derives from a five-field cron
 * expression and a duration in seconds. The label names the days as a group or a list and gives a
 * GMT range whose end is start plus duration; for example, 9:05 plus 28800 seconds (8 hours) gives
 * 5:00 PM.
 */
package com.renriza.pub.siteparsing;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ScanSpecTest {

    private static String label(String cron, long seconds) {
        return new ScanSpec(SpecType.CRON, cron, seconds).getScanSpecLabel();
    }

    @Test
    public void labelsWeekdaysAndRebuildsSixFieldCron() {
        ScanSpec spec = new ScanSpec(SpecType.CRON, "5 9 * * 1,2,3,4,5", 28800);
        assertEquals("Days: Weekdays: 9:05 AM to 5:00 PM GMT", spec.getScanSpecLabel());
        // The rebuilt cron string gains a sixth field, *.
        assertEquals("5 9 * * 1,2,3,4,5 *", spec.getCronSpecFromInput());
    }

    @Test
    public void labelsWeekendsAcrossMidnight() {
        // 22:00 plus 14400 seconds (4 hours) passes midnight to 2:00 AM, and days 0 and 6 are
        // labelled Weekends.
        assertEquals("Days: Weekends: 10:00 PM to 2:00 AM GMT", label("0 22 * * 0,6", 14400));
    }

    @Test
    public void labelsListOfDays() {
        assertEquals("Days: Monday, Wednesday: 11:00 AM to 1:00 PM GMT", label("0 11 * * 1,3", 7200));
    }

    @Test
    public void labelsEveryDayAndTwentyFourHoursAsAnytime() {
        // A full 86400-second span on all seven days is labelled Anytime instead of a time range.
        assertEquals("Days: Everyday: Anytime", label("0 0 * * 0,1,2,3,4,5,6", 86400));
    }

    @Test
    public void readsWildcardRangeAndDayNames() {
        assertEquals("Days: Everyday: 9:00 AM to 5:00 PM GMT", label("0 9 * * *", 28800));
        assertEquals("Days: Weekdays: 9:00 AM to 5:00 PM GMT", label("0 9 * * 1-5", 28800));
        assertEquals("Days: Monday, Wednesday: 9:00 AM to 5:00 PM GMT", label("0 9 * * MON,wed", 28800));
    }

    @Test
    public void readsSevenAsSunday() {
        // 7 is read as Sunday, so 6,7 gives the same days as 0,6.
        assertEquals("Days: Weekends: 10:00 PM to 2:00 AM GMT", label("0 22 * * 6,7", 14400));
    }
}
