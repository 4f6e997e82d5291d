package com.telvafen.servicestaff.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.telvafen.servicestaff.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a date with year, month and day wheels, starting at the date the TextView shows (today
 * when it shows none), and writes the choice back into that TextView as "yyyy-MM-dd" ("yyyy-MM"
 * without the day wheel). Years run from setBeginYearAndEndYear's begin to end (default ten years
 * either side of this one); after setCanSetFutureTime(false) nothing later than today can be
 * picked. The month and day wheels follow the chosen year and month, so only real dates are
 * offered.
 */
public class PickerDialog extends Dialog implements View.OnClickListener, NumberPicker.OnValueChangeListener {

    private static final int DEFAULT_YEARS_AROUND = 10;

    NumberPicker npYear;
    NumberPicker npMonth;
    NumberPicker npDay;
    private final TextView textView;
    private final boolean showDay;
    private final Calendar today;
    private int beginYear;
    private int endYear;
    private boolean canSetFutureTime = true;
    /**
     * The date to start at, as read from the TextView.
     */
    private final int[] start;

    /**
     * date is the text now shown (yyyy-MM-dd, yyyy-M-d or empty); showDay adds the day wheel.
     */
    public PickerDialog(Context context, String date, boolean showDay, TextView textView) {
        super(context, R.style.CommonDialog);
        this.textView = textView;
        this.showDay = showDay;
        this.today = Calendar.getInstance();
        beginYear = today.get(Calendar.YEAR) - DEFAULT_YEARS_AROUND;
        endYear = today.get(Calendar.YEAR) + DEFAULT_YEARS_AROUND;

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_picker, new FrameLayout(context), false);
        npYear = (NumberPicker) view.findViewById(R.id.np_year);
        npMonth = (NumberPicker) view.findViewById(R.id.np_month);
        npDay = (NumberPicker) view.findViewById(R.id.np_day);
        if (!showDay) {
            npDay.setVisibility(View.GONE);
            view.findViewById(R.id.tv_day_unit).setVisibility(View.GONE);
        }
        npYear.setWrapSelectorWheel(false);
        npMonth.setWrapSelectorWheel(false);
        npDay.setWrapSelectorWheel(false);
        npYear.setOnValueChangedListener(this);
        npMonth.setOnValueChangedListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_sure).setOnClickListener(this);

        start = parseDate(date);
        setRanges(start[0], start[1], start[2]);
        // The layout's own width is kept (setContentView(View) alone would stretch it).
        setContentView(view, view.getLayoutParams());
    }

    /**
     * Limits the year wheel to begin..end; the wheels go back to the start date, brought into the
     * new range.
     */
    public void setBeginYearAndEndYear(int beginYear, int endYear) {
        this.beginYear = beginYear;
        this.endYear = endYear;
        setRanges(start[0], start[1], start[2]);
    }

    /**
     * false keeps every date after today out of the wheels; the wheels go back to the start date,
     * brought into the new range.
     */
    public void setCanSetFutureTime(boolean canSetFutureTime) {
        this.canSetFutureTime = canSetFutureTime;
        setRanges(start[0], start[1], start[2]);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        setRanges(npYear.getValue(), npMonth.getValue(), npDay.getValue());
    }

    /**
     * Sets every wheel's range from the limits and the chosen year and month, then the wheels'
     * values, each brought into its range.
     */
    private void setRanges(int year, int month, int day) {
        int lastYear = endYear;
        if (!canSetFutureTime) {
            lastYear = Math.min(lastYear, today.get(Calendar.YEAR));
        }
        int firstYear = Math.min(beginYear, lastYear);
        npYear.setMinValue(firstYear);
        npYear.setMaxValue(lastYear);
        year = clamp(year, firstYear, lastYear);
        npYear.setValue(year);

        int lastMonth = 12;
        if (!canSetFutureTime && year == today.get(Calendar.YEAR)) {
            lastMonth = today.get(Calendar.MONTH) + 1;
        }
        npMonth.setMinValue(1);
        npMonth.setMaxValue(lastMonth);
        month = clamp(month, 1, lastMonth);
        npMonth.setValue(month);

        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (!canSetFutureTime && year == today.get(Calendar.YEAR) && month == today.get(Calendar.MONTH) + 1) {
            lastDay = today.get(Calendar.DAY_OF_MONTH);
        }
        npDay.setMinValue(1);
        npDay.setMaxValue(lastDay);
        npDay.setValue(clamp(day, 1, lastDay));
    }

    private static int clamp(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    /**
     * Year, month and day of a "yyyy-M-d" text; today for anything else.
     */
    private int[] parseDate(String date) {
        int[] result = {today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)};
        if (date == null) {
            return result;
        }
        String[] parts = date.trim().split("-");
        try {
            if (parts.length >= 2) {
                result[0] = Integer.parseInt(parts[0].trim());
                result[1] = Integer.parseInt(parts[1].trim());
                result[2] = parts.length >= 3 ? Integer.parseInt(parts[2].trim()) : 1;
            }
        } catch (NumberFormatException e) {
            return new int[]{today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)};
        }
        return result;
    }

    /**
     * The chosen date as written into the TextView.
     */
    String chosenDate() {
        if (showDay) {
            return String.format(Locale.US, "%04d-%02d-%02d", npYear.getValue(), npMonth.getValue(), npDay.getValue());
        }
        return String.format(Locale.US, "%04d-%02d", npYear.getValue(), npMonth.getValue());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_sure:
                textView.setText(chosenDate());
                dismiss();
                break;
        }
    }
}
