/*
 * Checks the order list screen, OrderListActivity, which has one tab and fragment per status
 * group. The open helper waits until the unfinished-orders fragment lists rows. The tests then
 * switch tabs and compare each tab label with its row count, open an order from a row, page
 * through the ended list, and send a stale login to the login screen. The rows helper returns null
 * until a fragment has its view, so every wait checks for null before counting.
 */
package com.telvafen.servicestaff.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.telvafen.servicestaff.JobTestSupport;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.login.LoginActivity;
import com.telvafen.servicestaff.utils.ActivityUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The order list: one tab per status group with its count, paging, opening an order. */
@RunWith(RobolectricTestRunner.class)
public class OrderListJobTest {

    @Rule
    public final JobTestSupport.Backend backend = JobTestSupport.Backend.signedIn();

    private OrderListActivity open() {
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        // The unfinished tab loads when the screen opens, so its rows are the sign that the list
        // is ready.
        JobTestSupport.waitFor(() -> rows(list.orderUnfinishFragment) != null && rows(list.orderUnfinishFragment).getCount() > 0);
        return list;
    }

    private static ListView rows(Fragment page) {
        // A fragment that has not been shown yet has no view, so the helper returns null instead
        // of throwing.
        return page.getView() == null ? null : (ListView) page.getView().findViewById(R.id.lv_order_list);
    }

    @Test
    public void eachTabListsItsStatusGroupWithItsCount() {
        OrderListActivity list = open();
        // Each label is the group name followed by its count in brackets.
        assertEquals("未完成(2)", list.tvNotCompleted.getText().toString());
        assertEquals("审核中(2)", list.tvInAudit.getText().toString());
        assertEquals("未通过(1)", list.tvNotApodt.getText().toString());
        assertEquals("已完结(4)", list.tvEnd.getText().toString());
        assertEquals("待审核(1)", list.tvAudit.getText().toString());

        View[] tabs = {list.rlInAudit, list.llNotApodt, list.llEnd, list.llAudit};
        Fragment[] pages = {list.orderInAuditFragment, list.orderUnApodtFragment, list.orderEndFragment, list.orderAuditFragment};
        // The counts line up index by index with the tabs and the pages.
        int[] counts = {2, 1, 4, 1};
        for (int i = 0; i < tabs.length; i++) {
            JobTestSupport.click(tabs[i]);
            // A lambda needs effectively final values, so the page and count for this pass are
            // copied into locals instead of reading the loop index.
            Fragment page = pages[i];
            int count = counts[i];
            JobTestSupport.waitFor(() -> rows(page) != null && rows(page).getCount() == count);
        }
        // the audit tab shows the order another staff member handed to this reviewer
        ListView audit = rows(list.orderAuditFragment);
        // getView builds the first row straight from the adapter, so no layout pass is needed.
        View row = audit.getAdapter().getView(0, null, audit);
        assertEquals("待审核", ((TextView) row.findViewById(R.id.tv_order_state)).getText().toString());
        assertEquals("郑美玲", ((TextView) row.findViewById(R.id.tv_order_name)).getText().toString());
    }

    @Test
    public void tappingAnOrderOpensItsDetails() {
        OrderListActivity list = open();
        ListView lv = rows(list.orderUnfinishFragment);
        // performItemClick with the row view, position 0 and id 0 fires the list's item click
        // handler.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);

        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        // the earliest unfinished order (started today) opens as a working order, not a preview
        assertEquals("4002", next.getStringExtra(ActivityUtils.EXTRA_STRING));
        // The default of true makes this assertion fail if the extra is missing, so it proves that
        // false was actually passed.
        assertFalse(next.getBooleanExtra(ActivityUtils.EXTRA_BOOLEAN, true));
    }

    @Test
    public void loadingMoreAppendsPagesUpToTheServersCount() throws Exception {
        backend.restart(seed -> {
            JsonArray orders = seed.getAsJsonArray("orders");
            // The order at index 5 is copied 11 times, with ids 4100 to 4110 and order numbers
            // ZJ2024004110 to ZJ2024004120, and every copy lands in the ended group.
            JsonObject model = orders.get(5).getAsJsonObject();
            for (int i = 0; i < 11; i++) {
                JsonObject copy = model.deepCopy();
                copy.addProperty("Id", 4100 + i);
                copy.addProperty("orderNumber", "ZJ20240041" + (10 + i));
                orders.add(copy);
            }
        });
        OrderListActivity list = open();
        JobTestSupport.click(list.llEnd);
        // The first page holds 10 rows, while the tab label already counts 4 plus 11, that is 15.
        JobTestSupport.waitFor(() -> rows(list.orderEndFragment) != null && rows(list.orderEndFragment).getCount() == 10);
        assertEquals("已完结(15)", list.tvEnd.getText().toString());

        SmartRefreshLayout refresh = (SmartRefreshLayout) list.orderEndFragment.getView().findViewById(R.id.smartRefreshLayout);
        // Waits for the refresh layout to become idle before pulling.
        JobTestSupport.waitFor(() -> refresh.getState() == RefreshState.None);
        // a page that failed to load is asked for again by the next pull
        JobTestSupport.loadMoreAfterAFailedPull(refresh);
        // The next page adds the remaining 5 rows, making 15 in all.
        JobTestSupport.waitFor(() -> rows(list.orderEndFragment).getCount() == 15);
        ListView lv = rows(list.orderEndFragment);
        View last = lv.getAdapter().getView(14, null, lv);
        // The last row, at index 14, shows the no-more marker once the server's count has been
        // reached.
        assertEquals(View.VISIBLE, last.findViewById(R.id.tv_no_more).getVisibility());
    }

    @Test
    public void staleLoginOpensTheLoginScreen() {
        BaseApplication.token = "stale";
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        JobTestSupport.assertOpened(list, LoginActivity.class);
        // The list screen finishes after handing over to the login screen.
        assertTrue(list.isFinishing());
    }
}
