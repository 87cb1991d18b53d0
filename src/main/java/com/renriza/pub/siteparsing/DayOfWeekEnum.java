/*
 * Names the seven days with their cron day-of-week numbers, Sunday 0 to Saturday 6. It also builds
 * a public lookup map from each number to its day.
 */
package com.renriza.pub.siteparsing;

import java.util.HashMap;
import java.util.Map;

public enum  DayOfWeekEnum {
    SUNDAY(0),
    MONDAY(1),
    TUESDAY(2),
    WEDNESDAY(3),
    THURSDAY(4),
    FRIDAY(5),
    SATURDAY(6);

    private final  int cronValue;


    /**
     * Raw map keyed by boxed Integer, so get(3) returns WEDNESDAY as an Object that callers must
     * cast. A Long key finds nothing.
     */
    public static Map  cronToDay  = new HashMap();

    static {
        cronToDay.put(SUNDAY.getCronValue(),SUNDAY);
        cronToDay.put(MONDAY.getCronValue(),MONDAY);
        cronToDay.put(TUESDAY.getCronValue(),TUESDAY);
        cronToDay.put(WEDNESDAY.getCronValue(),WEDNESDAY);
        cronToDay.put(THURSDAY.getCronValue(),THURSDAY);
        cronToDay.put(FRIDAY.getCronValue(),FRIDAY);
        cronToDay.put(SATURDAY.getCronValue(),SATURDAY);
    }

    private  DayOfWeekEnum(int cronValue) {
        this.cronValue = cronValue;
    }

    public  int getCronValue () {
        return this.cronValue;
    }


}
