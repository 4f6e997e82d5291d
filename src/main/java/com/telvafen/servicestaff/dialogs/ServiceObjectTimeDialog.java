package com.telvafen.servicestaff.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.telvafen.servicestaff.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Picks the service time of an order with day, hour and minute wheels. openTime is the server's
 * time now; the days offered run from the first day of its month moved by monthOffset months (-1:
 * the month before, 0: its own month) to the last day of the month after it. The wheels start at
 * the time the TextView shows, or at openTime, brought into that range. Confirming writes the
 * time into the TextView as "yyyy-MM-dd HH:mm", hands the same text to the listener and closes
 * the dialog.
 */
public class ServiceObjectTimeDialog extends Dialog implements View.OnClickListener {

    static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    NumberPicker npDate;
    NumberPicker npHour;
    NumberPicker npMinute;
    /**
     * Midnight of every day offered, in order.
     */
    final List<Calendar> days = new ArrayList<>();
    private final TextView textView;
    private PickerDataOnClickListener pickerDataOnClickListener;

    /**
     * Offers days from the month before openTime's month.
     */
    public ServiceObjectTimeDialog(Context context, String openTime, TextView textView) {
        this(context, openTime, textView, -1);
    }

    public ServiceObjectTimeDialog(Context context, String openTime, TextView textView, int monthOffset) {
        super(context, R.style.CommonDialog);
        this.textView = textView;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_service_object_time, new FrameLayout(context), false);
        npDate = (NumberPicker) view.findViewById(R.id.np_date);
        npHour = (NumberPicker) view.findViewById(R.id.np_hour);
        npMinute = (NumberPicker) view.findViewById(R.id.np_minute);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_sure).setOnClickListener(this);

        Calendar now = parse(openTime);
        if (now == null) {
            now = Calendar.getInstance();
        }
        Calendar first = (Calendar) now.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        first.set(Calendar.HOUR_OF_DAY, 0);
        first.set(Calendar.MINUTE, 0);
        first.set(Calendar.SECOND, 0);
        first.set(Calendar.MILLISECOND, 0);
        Calendar last = (Calendar) first.clone();
        first.add(Calendar.MONTH, monthOffset);
        last.add(Calendar.MONTH, 2);
        String[] labels;
        List<String> dayLabels = new ArrayList<>();
        for (Calendar day = (Calendar) first.clone(); day.before(last); day.add(Calendar.DAY_OF_MONTH, 1)) {
            days.add((Calendar) day.clone());
            dayLabels.add((day.get(Calendar.MONTH) + 1) + "月" + day.get(Calendar.DAY_OF_MONTH) + "日 "
                    + WEEK[day.get(Calendar.DAY_OF_WEEK) - 1]);
        }
        labels = dayLabels.toArray(new String[0]);
        npDate.setDisplayedValues(null);
        npDate.setMinValue(0);
        npDate.setMaxValue(labels.length - 1);
        npDate.setDisplayedValues(labels);
        npDate.setWrapSelectorWheel(false);
        npHour.setMinValue(0);
        npHour.setMaxValue(23);
        npHour.setFormatter(TWO_DIGITS);
        npMinute.setMinValue(0);
        npMinute.setMaxValue(59);
        npMinute.setFormatter(TWO_DIGITS);

        Calendar start = parse(textView.getText().toString());
        if (start == null) {
            start = now;
        }
        setStart(start);
        // The layout's own width is kept (setContentView(View) alone would stretch it).
        setContentView(view, view.getLayoutParams());
    }

    private static final NumberPicker.Formatter TWO_DIGITS = new NumberPicker.Formatter() {
        @Override
        public String format(int value) {
            return String.format(Locale.US, "%02d", value);
        }
    };

    /**
     * Sets the wheels to this time, or to the nearest end of the offered days.
     */
    private void setStart(Calendar start) {
        int index = 0;
        if (!start.before(days.get(0))) {
            index = days.size() - 1;
            for (int i = 0; i < days.size(); i++) {
                Calendar day = days.get(i);
                if (day.get(Calendar.YEAR) == start.get(Calendar.YEAR)
                        && day.get(Calendar.DAY_OF_YEAR) == start.get(Calendar.DAY_OF_YEAR)) {
                    index = i;
                    break;
                }
            }
        }
        npDate.setValue(index);
        npHour.setValue(start.get(Calendar.HOUR_OF_DAY));
        npMinute.setValue(start.get(Calendar.MINUTE));
    }

    /**
     * The time of "yyyy-MM-dd HH:mm" (seconds may follow) or of a plain "yyyy-MM-dd"; null for
     * any other text.
     */
    private static Calendar parse(String time) {
        if (time == null) {
            return null;
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", TIME_FORMAT, "yyyy-MM-dd"};
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            try {
                Date date = format.parse(time.trim());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                return calendar;
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }

    /**
     * The time the wheels show, as written into the TextView.
     */
    String chosenTime() {
        Calendar chosen = (Calendar) days.get(npDate.getValue()).clone();
        chosen.set(Calendar.HOUR_OF_DAY, npHour.getValue());
        chosen.set(Calendar.MINUTE, npMinute.getValue());
        return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).format(chosen.getTime());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_sure:
                String time = chosenTime();
                textView.setText(time);
                dismiss();
                if (pickerDataOnClickListener != null) {
                    pickerDataOnClickListener.onPickerData(time);
                }
                break;
        }
    }

    public void setPickerDataOnClickListener(PickerDataOnClickListener listener) {
        this.pickerDataOnClickListener = listener;
    }

    /**
     * Told the chosen time, "yyyy-MM-dd HH:mm".
     */
    public interface PickerDataOnClickListener {
        void onPickerData(String time);
    }
}
