/*
 * Result of a subsidy check: a status code to compare with the five constants, the remaining hours
 * as text, and the hours subsidy's name and id.
 */
package com.telvafen.servicestaff.bean;

public class SubsidyResult extends Result{

    public static final int NORMAL = 1;//正常
    public static final int NO_SUBSIDY = 2;//没有订阅
    public static final int STOP_SUBSIDY = 3;//停用
    public static final  int  BALANCE_NOT_ENOUGH = 4;//余额不足
    public static final int UNSTART_SUBBSIDY = 5;//开始时间未到



    /**
     * An unset field stays 0, which matches none of the constants.
     */
    private int subsidystatus; // 1.正常2.没有订阅3.停用4.余额不足5.开始时间未到

    /**
     * Kept as the string received, and nothing here parses it.
     */
    private String remainHours;

    private String hoursSubsidyName;

    private long hoursSubsidyId;

    public int getSubsidystatus() {
        return subsidystatus;
    }

    public void setSubsidystatus(int subsidystatus) {
        this.subsidystatus = subsidystatus;
    }

    public String getRemainHours() {
        return remainHours;
    }

    public void setRemainHours(String remainHours) {
        this.remainHours = remainHours;
    }

    public String getHoursSubsidyName() {
        return hoursSubsidyName;
    }

    public void setHoursSubsidyName(String hoursSubsidyName) {
        this.hoursSubsidyName = hoursSubsidyName;
    }

    public long getHoursSubsidyId() {
        return hoursSubsidyId;
    }

    public void setHoursSubsidyId(long hoursSubsidyId) {
        this.hoursSubsidyId = hoursSubsidyId;
    }
}
