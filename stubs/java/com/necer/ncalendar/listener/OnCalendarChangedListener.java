/*
 * Stand-in for the NCalendar library (com.necer.ncalendar), written for this project from the
 * calls the project makes. It is not that library.
 */
package com.necer.ncalendar.listener;

import org.joda.time.DateTime;

/**
 * Told about the day selected in an {@link com.necer.ncalendar.calendar.NCalendar}: the first
 * selection once the listener is set, a tapped day, a paged-to day and a day set with setDate.
 */
public interface OnCalendarChangedListener {

    void onCalendarChanged(DateTime dateTime);
}
