/*
 * Stand-in for the NCalendar library (com.necer.ncalendar), written for this project from the
 * calls the project makes. It is not that library.
 */
package com.necer.ncalendar.calendar;

import java.util.List;

/**
 * Server reply (read with Gson) listing the days to mark in an {@link NCalendar}: the usual
 * success / loginFlag / message fields and the list of marked days.
 */
public class CalendarPointEntity {

    private boolean success;
    private int loginFlag;
    private String message;
    private List<PointEntity> list;

    public boolean getSuccess() {
        return success;
    }

    public int getLoginFlag() {
        return loginFlag;
    }

    public String getMessage() {
        return message;
    }

    public List<PointEntity> getList() {
        return list;
    }

    /**
     * One marked day; date is "yyyy-MM-dd".
     */
    public static class PointEntity {

        private String date;

        public String getDate() {
            return date;
        }
    }
}
