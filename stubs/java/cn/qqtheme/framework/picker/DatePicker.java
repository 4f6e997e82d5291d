/*
 * Stand-in for the AndroidPicker library (cn.qqtheme.framework.picker), written for this project
 * from the calls the project makes. It is not that library: it hands on to Android's own
 * DatePickerDialog.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker that opens Android's date dialog on today's date and reports the chosen day as
 * text: year "yyyy", month "MM" and day "dd", zero-padded.
 */
public class DatePicker {

    /**
     * Base type of the pick listeners.
     */
    public interface OnDatePickListener {
    }

    /**
     * Gets year ("yyyy"), month ("MM") and day ("dd") of the chosen date.
     */
    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    private final Activity activity;
    private OnDatePickListener onDatePickListener;

    public DatePicker(Activity activity) {
        this.activity = activity;
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        onDatePickListener = listener;
    }

    public void show() {
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
                if (onDatePickListener instanceof OnYearMonthDayPickListener) {
                    ((OnYearMonthDayPickListener) onDatePickListener).onDatePicked(
                            String.valueOf(year),
                            String.format(Locale.US, "%02d", month + 1),
                            String.format(Locale.US, "%02d", dayOfMonth));
                }
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }
}
