/*
 * Holds a scan schedule: its type, a cron string, a duration in hours, the days, a start hour and
 * minute, and a time zone. The cron constructor parses the minute, hour and day-of-week fields,
 * looking days up through DayOfWeekEnum.cronToDay. getScanSpecLabel turns the days, start time and
 * duration into readable text. getCronSpecFromInput goes the other way and rebuilds the cron
 * string from the days and start time, storing it in cronSpec.
 */
package com.renriza.pub.siteparsing;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScanSpec {

    private SpecType specType;
    private Date startDate;
    private String cronSpec;
    /**
     * Whole hours. The cron constructor derives it from seconds, and getScanSpecLabel compares it
     * with 24.
     */
    private Long durationInHours;
    /**
     * Days in cron order, read by getScanSpecLabel and getCronSpecFromInput; a day can appear more
     * than once, as with 0,7.
     */
    private List<DayOfWeekEnum> days;
    private List<String> daysStr;
    private int startHour;
    private int startMinute;
    private String timeZone;

    public ScanSpec() {};

    public ScanSpec(SpecType specType) {
        this.specType = specType;
    }

    /**
     * Takes the duration in seconds and a cron string split on single spaces into minute, hour,
     * two ignored fields and day of week. Integer division truncates, e.g. 5400 seconds gives 1
     * hour. Fewer than five fields, or a minute or hour that is not a number, throws. Only this
     * constructor sets timeZone, to GMT.
     */
    public ScanSpec(SpecType specType, String cronTab, long duration) {
        this.specType = specType;
        this.cronSpec = cronTab;
        this.durationInHours = duration/60/60;
        this.timeZone = "GMT";
        //break down cron spec to get hours, minutes and days
        String tokens [] = cronTab.split(" ");
        if ( tokens != null ) {

            this.startMinute = Integer.parseInt(tokens[0]);
            this.startHour = Integer.parseInt(tokens[1]);

            String dayStr[] = tokens[4].split(",");
            days = new ArrayList<DayOfWeekEnum>();
            for ( String day : dayStr ) {
                // "*" is every day and a range such as 1-5 adds each day in it; 7 is Sunday as well
                // as 0. A day number outside 0 to 7 stores null in the list.
                String range[] = ( "*".equals(day) ? "0-6" : day ).split("-");
                // A single value such as 3 splits into one element, so the loop adds exactly that
                // day. For 5-7 it adds FRIDAY, SATURDAY and then SUNDAY through 7.
                for ( int d = cronDay(range[0]); d <= cronDay(range[range.length-1]); d++ ) {
                    days.add((DayOfWeekEnum)DayOfWeekEnum.cronToDay.get(d == 7 ? 0 : d));
                }
            }

        }
    }

    // A day name such as MON or mon stands for its cron number.
    private static int cronDay(String day) {
        for ( DayOfWeekEnum d : DayOfWeekEnum.values() ) {
            if ( d.name().substring(0,3).equalsIgnoreCase(day) ) {
                return d.getCronValue();
            }
        }
        // Anything that does not match a three-letter prefix must be a number, so a full name such
        // as Wednesday throws NumberFormatException.
        return Integer.parseInt(day);
    }

    /**
     * Requires days to be set; an empty list gives an empty label.
     */
    public String getScanSpecLabel () {

        String retVal = "";
        int numWeekDays = 0;
        int numWeekEndDays = 0;
        //generate labels...
        String scanDays = "";
        if ( days.size() == 0 ) {
            return "";
        }
        if ( days.size() == 7) {
            scanDays = "Everyday";
        }
        else {

            // Every entry must be non-null, since switching on a null enum throws
            // NullPointerException.
            for ( DayOfWeekEnum day : days ) {
                switch (day) {
                    case SUNDAY: scanDays = scanDays + "Sunday, " ; numWeekEndDays++; break;
                    case MONDAY: scanDays = scanDays + "Monday, " ;numWeekDays++; break;
                    case TUESDAY: scanDays = scanDays + "Tuesday, " ;numWeekDays++; break;
                    case WEDNESDAY: scanDays = scanDays + "Wednesday, " ;numWeekDays++; break;
                    case THURSDAY: scanDays = scanDays + "Thursday, " ;numWeekDays++; break;
                    case FRIDAY: scanDays = scanDays + "Friday, " ;numWeekDays++; break;
                    case SATURDAY: scanDays = scanDays + "Saturday, " ;numWeekEndDays++; break;
                }
            }

            // Only a list of exactly the five weekdays collapses to Weekdays; adding Saturday
            // makes it list each day instead.
            if ( numWeekDays == 5 && numWeekDays == days.size() ) {
                scanDays = "Weekdays" ;
            }
            else if ( numWeekEndDays == 2 && numWeekEndDays == days.size() ) {
                scanDays = "Weekends";
            }
            else {
                // Trimming removes the trailing space and substring drops the final comma, e.g.
                // "Monday, Wednesday, " becomes "Monday, Wednesday".
                scanDays = scanDays.trim();
                scanDays = scanDays.substring(0,scanDays.length()-1);
            }
        }

        retVal  = "Days: " + scanDays + ": ";

        // The comparison unboxes durationInHours, so it must be non-null here. Exactly 24 prints
        // Anytime instead of a time range.
        if ( durationInHours == 24) {
            retVal = retVal + "Anytime";
        }
        else {
            String minStr = Integer.toString(startMinute);
            // Pads single-digit minutes, e.g. 5 becomes 05.
            if ( startMinute < 10) {
                minStr = "0" + minStr;
            }
            String startampm;
            String endampm;
            if ( startHour < 12 ) {
                startampm = " AM";
            }
            else {
                startampm = " PM";
            }
            // Hours become 12-hour values; e.g. start 22 with duration 4 gives ending 14, which
            // passes 12, so the end suffix turns from PM to AM.
            long startingHour = startHour %12;
            long endingHour = startingHour + durationInHours;

            // The end suffix flips only when the 12-hour sum lands in 12 to 23, e.g. start 9 with
            // duration 5 gives 14, so AM becomes PM. A sum of 24 or more keeps the start suffix.
            if ( endingHour < 24 && endingHour >= 12) {
                if ( startHour < 12 ) {
                    endampm = " PM";
                }
                else {
                    endampm = " AM";
                }
            }
            else {
                endampm = startampm;
            }
            endingHour = endingHour % 12;
            // Hour 0 on the 12-hour clock prints as 12, so a start hour of 0 reads 12 AM and a
            // start hour of 12 reads 12 PM.
            if ( startingHour == 0 ){
                startingHour = 12;
            }

            if (endingHour == 0 ){
                endingHour = 12;
            }
            // The end time always shows :00 minutes. E.g. start 9:30, duration 5, Monday to Friday
            // and GMT give "Days: Weekdays: 9:30 AM to 2:00 PM GMT".
            retVal = retVal+ startingHour + ":" + minStr +startampm +
                    " to " +endingHour +":00" +endampm +" "+timeZone;

        }
        return retVal;
    }


    public SpecType getSpecType() {
        return specType;
    }

    public void setSpecType(SpecType specType) {
        this.specType = specType;
    }

    /**
     * @return the startDate
     */
    public Date getStartDate() {
        return startDate;
    }

    /**
     * @param startDate
     *  the startDate to set
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * @return
     * The CRON Spec.
     */
    public String getCronSpec() {
        return cronSpec;
    }

    /**
     * @param cronSpec
     *  The CRON Spec.
     */
    public void setCronSpec(String cronSpec) {
        this.cronSpec = cronSpec;
    }

    /**
     * @return the durationInHours
     */
    public Long getDurationInHours() {
        return durationInHours;
    }

    /**
     * @param durationInHours  the durationInHours to set
     */
    public void setDurationInHours(Long durationInHours) {
        this.durationInHours = durationInHours;
    }

    public List<DayOfWeekEnum> getDays() {
        return days;
    }

    public void setDays(List<DayOfWeekEnum> days) {
        this.days = days;
    }

    public List<String> getDaysStr() {
        return daysStr;
    }

    public void setDaysStr(List<String> daysStr) {
        this.daysStr = daysStr;
    }


    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * Rebuilds a six-field cron string from startMinute, startHour and days, stores it in cronSpec
     * and returns it. E.g. minute 30, hour 9 and days MONDAY and FRIDAY give "30 9 * * 1,5 *". The
     * day of week lands in the fifth field, where the cron constructor reads it. days must be
     * non-empty, or the substring that drops the trailing comma throws.
     */
    public String getCronSpecFromInput () {
        String daysOfWeek = "";
        for ( DayOfWeekEnum day : days ) {
            daysOfWeek = daysOfWeek + day.getCronValue() +",";
        }

        daysOfWeek = daysOfWeek.substring(0,daysOfWeek.length()-1);

        this.cronSpec = this.startMinute + " "+this.startHour + " * * "+daysOfWeek+" *";

        return this.cronSpec;
    }
}
