/*
 * Lists four spec kinds, each carrying a lowercase string that getSpecStr returns, e.g. WEEKLY
 * gives weekly.
 */
package com.renriza.pub.siteparsing;

public enum SpecType {
    CONTINUOUS("continuous"),
    DAILY("daily"),
    WEEKLY("weekly"),
    CRON("cron");

    private String specStr;

    private SpecType (String specStr) {
        this.specStr = specStr;
    }

    public String getSpecStr () {
        return this.specStr;
    }

}
