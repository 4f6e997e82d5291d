/*
 * Stand-in for the NCalendar library (com.necer.ncalendar), written for this project from the
 * calls the project makes. It is not that library: a plain month calendar with only the members
 * the project uses.
 */
package com.necer.ncalendar.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.necer.ncalendar.listener.OnCalendarChangedListener;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;

import java.util.HashMap;
import java.util.Map;

/**
 * Month calendar: a week-day header, a grid of up to six weeks (Sunday first) and a handle that
 * folds the grid to the week of the selected day and back. Tapping a day selects it; every
 * selection is reported to the {@link OnCalendarChangedListener}. Days outside the interval set
 * with {@link #setDateInterval} cannot be selected, and days given to {@link #setPoint} get a dot.
 * Child views declared inside it in a layout follow below the calendar.
 */
public class NCalendar extends LinearLayout {

    /**
     * 100 while the whole month is shown, 200 while the calendar is folded to one week. Shared by
     * all calendars; the handle switches it and then calls {@link refreshAdapter#refresh()}.
     */
    public static int STATE = 100;

    /**
     * Told after the calendar is folded or unfolded, so a list depending on {@link #STATE} can
     * redraw.
     */
    public interface refreshAdapter {
        void refresh();
    }

    private static final int SELECTED_COLOR = Color.parseColor("#F5A623");
    private static final int DAY_COLOR = Color.parseColor("#333333");
    private static final int OTHER_MONTH_COLOR = Color.parseColor("#AAAAAA");
    private static final int DISABLED_COLOR = Color.parseColor("#DDDDDD");
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private final LinearLayout[] rows = new LinearLayout[6];
    private final TextView[] cells = new TextView[42];
    private TextView handle;

    private LocalDate selected = LocalDate.now();
    private LocalDate startDate;
    private LocalDate endDate;
    private Map<String, CalendarPointEntity.PointEntity> points = new HashMap<>();
    private OnCalendarChangedListener onCalendarChangedListener;
    private refreshAdapter adapterRefresher;

    public NCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int cellHeight = dp(44);

        LinearLayout header = new LinearLayout(context);
        for (String weekDay : WEEK_DAYS) {
            TextView tv = new TextView(context);
            tv.setText(weekDay);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(OTHER_MONTH_COLOR);
            header.addView(tv, new LayoutParams(0, dp(32), 1));
        }
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        OnClickListener dayClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                select((LocalDate) v.getTag());
            }
        };
        for (int r = 0; r < rows.length; r++) {
            rows[r] = new LinearLayout(context);
            for (int c = 0; c < 7; c++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setOnClickListener(dayClick);
                cells[r * 7 + c] = cell;
                rows[r].addView(cell, new LayoutParams(0, cellHeight, 1));
            }
            addView(rows[r], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        handle = new TextView(context);
        handle.setGravity(Gravity.CENTER);
        handle.setTextColor(OTHER_MONTH_COLOR);
        handle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                STATE = STATE == 200 ? 100 : 200;
                render();
                if (adapterRefresher != null) {
                    adapterRefresher.refresh();
                }
            }
        });
        addView(handle, new LayoutParams(LayoutParams.MATCH_PARENT, dp(24)));
        render();
    }

    /**
     * Limits the selectable days to start..end, both "yyyy-MM-dd" and included.
     */
    public void setDateInterval(String start, String end) {
        startDate = LocalDate.parse(start);
        endDate = LocalDate.parse(end);
        selected = clamp(selected);
        render();
    }

    /**
     * Sets the listener and reports the current selection to it once the view is attached.
     */
    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        onCalendarChangedListener = listener;
        post(new Runnable() {
            @Override
            public void run() {
                notifyChanged();
            }
        });
    }

    public void setRefreshAdapter(refreshAdapter refreshAdapter) {
        adapterRefresher = refreshAdapter;
    }

    /**
     * Selects the day given as "yyyy-MM-dd" and reports it.
     */
    public void setDate(String date) {
        select(LocalDate.parse(date));
    }

    /**
     * Selects the same day one month (one week while folded) before the given day and reports it.
     */
    public void toLastPager(DateTime dateTime) {
        LocalDate day = dateTime.toLocalDate();
        select(STATE == 200 ? day.minusWeeks(1) : day.minusMonths(1));
    }

    /**
     * Selects the same day one month (one week while folded) after the given day and reports it.
     */
    public void toNextPager(DateTime dateTime) {
        LocalDate day = dateTime.toLocalDate();
        select(STATE == 200 ? day.plusWeeks(1) : day.plusMonths(1));
    }

    /**
     * Marks the days whose "yyyy-MM-dd" text is a key of the map; earlier marks are dropped.
     */
    public void setPoint(Map<String, CalendarPointEntity.PointEntity> pointMap) {
        points = new HashMap<>(pointMap);
        render();
    }

    private void select(LocalDate day) {
        selected = clamp(day);
        render();
        notifyChanged();
    }

    private void notifyChanged() {
        if (onCalendarChangedListener != null) {
            onCalendarChangedListener.onCalendarChanged(selected.toDateTimeAtStartOfDay());
        }
    }

    private LocalDate clamp(LocalDate day) {
        if (startDate != null && day.isBefore(startDate)) {
            return startDate;
        }
        if (endDate != null && day.isAfter(endDate)) {
            return endDate;
        }
        return day;
    }

    private boolean inInterval(LocalDate day) {
        return (startDate == null || !day.isBefore(startDate)) && (endDate == null || !day.isAfter(endDate));
    }

    private void render() {
        LocalDate firstOfMonth = selected.withDayOfMonth(1);
        LocalDate lastOfMonth = firstOfMonth.plusMonths(1).minusDays(1);
        // Joda numbers Monday 1 to Sunday 7; the grid starts on the Sunday on or before the 1st.
        LocalDate gridStart = firstOfMonth.minusDays(firstOfMonth.getDayOfWeek() % 7);
        LocalDate today = LocalDate.now();
        for (int i = 0; i < cells.length; i++) {
            LocalDate day = gridStart.plusDays(i);
            TextView cell = cells[i];
            cell.setTag(day);
            boolean marked = points.containsKey(day.toString("yyyy-MM-dd"));
            cell.setText(day.getDayOfMonth() + (marked ? "\n•" : "\n "));
            boolean enabled = inInterval(day);
            cell.setEnabled(enabled);
            if (day.equals(selected)) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(SELECTED_COLOR);
                cell.setBackground(circle);
                cell.setTextColor(Color.WHITE);
            } else {
                cell.setBackground(null);
                if (!enabled) {
                    cell.setTextColor(DISABLED_COLOR);
                } else if (day.getMonthOfYear() != selected.getMonthOfYear()) {
                    cell.setTextColor(OTHER_MONTH_COLOR);
                } else if (day.equals(today)) {
                    cell.setTextColor(SELECTED_COLOR);
                } else {
                    cell.setTextColor(DAY_COLOR);
                }
            }
        }
        int selectedRow = Days.daysBetween(gridStart, selected).getDays() / 7;
        for (int r = 0; r < rows.length; r++) {
            boolean inMonth = !gridStart.plusDays(r * 7).isAfter(lastOfMonth);
            boolean shown = STATE == 200 ? r == selectedRow : inMonth;
            rows[r].setVisibility(shown ? VISIBLE : GONE);
        }
        handle.setText(STATE == 200 ? "▼" : "▲");
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
