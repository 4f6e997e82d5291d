/*
 * Drives the dispatched-order list screen against a signed-in, seeded backend. An integer extra
 * picks the unfinished (0) or finished (1) list, and each test waits for the seeded row count
 * before reading rows, dialogs or toasts. The rule edits order 5007's finish time before the
 * backend starts, and the state-filter test depends on that edit. The filter tests follow a fixed
 * order: the toolbar button, then a dialog choice, then the confirm button, which applies what the
 * dialogs left selected.
 */
package com.telvafen.servicestaff.dispatch;

import static com.telvafen.servicestaff.JobTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.telvafen.servicestaff.JobTestSupport;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.utils.ActivityUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** The staff member's dispatched orders: the unfinished list, the finished list and its filter. */
@RunWith(RobolectricTestRunner.class)
public class DispatchListJobTest {

    /** The evaluated order is finished today, so this month's default date range holds it. */
    @Rule
    public final JobTestSupport.Backend backend = JobTestSupport.Backend.signedIn(
            seed -> DispatchOrderDetailsJobTest.order(seed, 5007, o -> o.addProperty("fininshOrderTime", "@+0d 00:10")));

    /** Opens the unfinished (0) or finished (1) list and waits for that many rows. */
    private DispatchListActivity open(int type, int rows) {
        // The list type travels in the shared integer extra; 0 and 1 are the only values these
        // tests pass.
        Intent intent = new Intent().putExtra(ActivityUtils.EXTRA_INTEGER, type);
        DispatchListActivity activity = Robolectric.buildActivity(DispatchListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_dispatch_list);
        // Waiting for the exact row count, not just a non-empty adapter, makes sure the
        // asynchronous load has finished before any row is read.
        JobTestSupport.waitFor(() -> list.getAdapter().getItemCount() == rows);
        return activity;
    }

    @Test
    public void unfinishedListShowsAcceptedAndStartedOrdersByServeTime() {
        // Two seeded orders are unfinished; row 0 is the one served first, and here that is the
        // started order.
        DispatchListActivity activity = open(0, 2);
        View first = ReceiveJobTest.row(activity.findViewById(R.id.rv_dispatch_list), 0);
        assertEquals("康复理疗-按摩推拿", text(first, R.id.tv_order_subitem));
        assertEquals("开始服务", text(first, R.id.tv_order_type));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_not_completed_time).getVisibility());
        // The filter toolbar is hidden on the unfinished list.
        assertEquals(View.GONE, activity.findViewById(R.id.screen_toolbar).getVisibility());
    }

    @Test
    public void filteringTheFinishedListByStateShowsOnlyThoseOrders() {
        // The finished list first shows all eight finished orders of the default range.
        DispatchListActivity activity = open(1, 8);
        JobTestSupport.click(activity.findViewById(R.id.screen_btn));
        JobTestSupport.click(activity.findViewById(R.id.tv_filter_state));
        ListView states = ShadowDialog.getLatestDialog().findViewById(R.id.lv_alert_items);
        // Position 3 of the state choices is the evaluated state; performItemClick needs a row
        // view, so the adapter builds one with no convertView.
        states.performItemClick(states.getAdapter().getView(3, null, states), 3, 3);
        assertEquals("已评价", text(activity.getWindow().getDecorView(), R.id.tv_filter_state));
        JobTestSupport.click(activity.findViewById(R.id.tv_confirm_filter));

        RecyclerView list = activity.findViewById(R.id.rv_dispatch_list);
        // After confirming, the list reloads and only order 5007 matches.
        JobTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("已评价", text(ReceiveJobTest.row(list, 0), R.id.tv_complete_state));
        // the time the order was finished, not the time it was to be served (three days earlier)
        assertEquals(new SimpleDateFormat("MM-dd").format(new Date()) + " 00:10完成服务",
                text(ReceiveJobTest.row(list, 0), R.id.tv_complete_time));
        // The statistics line counts the filtered rows, here 1.
        assertEquals("筛选出1条记录", text(activity.getWindow().getDecorView(), R.id.tv_statistics));
    }

    @Test
    public void aStartDateAfterTheEndDateIsRefused() {
        DispatchListActivity activity = open(1, 8);
        JobTestSupport.click(activity.findViewById(R.id.screen_btn));
        JobTestSupport.click(activity.findViewById(R.id.tv_complete_time_start));
        NumberPicker year = ShadowDialog.getLatestDialog().findViewById(R.id.np_year);
        // One year past the current year puts the start after the default end date, whatever
        // today's date is.
        year.setValue(Calendar.getInstance().get(Calendar.YEAR) + 1);
        JobTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        JobTestSupport.click(activity.findViewById(R.id.tv_confirm_filter));

        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        // The refused filter leaves the list as it was, still with 8 rows.
        assertEquals(8, ((RecyclerView) activity.findViewById(R.id.rv_dispatch_list)).getAdapter().getItemCount());
    }
}
