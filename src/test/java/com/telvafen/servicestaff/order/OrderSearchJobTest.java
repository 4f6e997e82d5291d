/*
 * Checks order search, OrderSearchActivity, opened with "true" in EXTRA_STRING for self-built
 * orders or "false" for platform orders. The helpers move the year in a date dialog, pick an entry
 * from a choice dialog, and run a search and then lay out the result list so its first row exists.
 * Self-built results open the order details screen by id, while platform results open the dispatch
 * details screen with an "order_number" extra. Backward date ranges, empty results and a stale
 * login are checked as well.
 */
package com.telvafen.servicestaff.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.telvafen.servicestaff.JobTestSupport;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.dispatch.DispatchOrderDetailsActivity;
import com.telvafen.servicestaff.login.LoginActivity;
import com.telvafen.servicestaff.utils.ActivityUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Order search: self-built and platform orders by keyword, status and serve-day range. */
@RunWith(RobolectricTestRunner.class)
public class OrderSearchJobTest {

    @Rule
    public final JobTestSupport.Backend backend = JobTestSupport.Backend.signedIn();

    private static OrderSearchActivity open(String fromList) {
        // The list flag is passed as the string "true" or "false", not as a boolean.
        Intent intent = new Intent().putExtra(ActivityUtils.EXTRA_STRING, fromList);
        return Robolectric.buildActivity(OrderSearchActivity.class, intent).setup().get();
    }

    /** Picks a date in the date dialog the view opens, the given years away from the one shown. */
    private static void pickYear(TextView dateView, int years) {
        // Moves the year picker relative to its current value and confirms with the dialog's sure
        // button.
        JobTestSupport.click(dateView);
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker year = (NumberPicker) dialog.findViewById(R.id.np_year);
        year.setValue(year.getValue() + years);
        JobTestSupport.click(dialog.findViewById(R.id.btn_sure));
    }

    /** Chooses an entry of the choice dialog the view opens. */
    private static void choose(TextView filter, int index) {
        JobTestSupport.click(filter);
        ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_alert_items);
        // Both the position and the id are the index, and the row view comes straight from the
        // adapter.
        items.performItemClick(items.getAdapter().getView(index, null, items), index, index);
    }

    private static View searchAndWait(OrderSearchActivity search) {
        JobTestSupport.click(search.tvConfirmFilter);
        // The result area becomes visible only once results have arrived.
        JobTestSupport.waitFor(() -> search.llFilterResult.getVisibility() == View.VISIBLE);
        // The ListView creates no child views until it is measured and laid out, so a fixed pass
        // runs before getChildAt(0).
        search.lvOrderList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        search.lvOrderList.layout(0, 0, 480, 800);
        return search.lvOrderList.getChildAt(0);
    }

    @Test
    public void selfOrdersAreFoundByKeywordStatusAndDays() {
        OrderSearchActivity search = open("true");
        // Self-built search has no type filter.
        assertEquals(View.GONE, search.llType.getVisibility());
        // The start moves one year back and the end one year ahead, widening the serve-day range
        // on both sides.
        pickYear(search.tvCompleteTimeStart, -1);
        pickYear(search.tvCompleteTimeEnd, 1);
        search.etwSearchContent.setText("陈秀英");
        // Entry 0 of the state choices for self-built orders is "未完成".
        choose(search.tvFilterState, 0);
        assertEquals("未完成", search.tvFilterState.getText().toString());

        View row = searchAndWait(search);
        // There is one match, and its row state reads "已下单".
        assertEquals("1", search.tvFilterResult.getText().toString());
        assertEquals("已下单", ((TextView) row.findViewById(R.id.tv_order_state)).getText().toString());

        JobTestSupport.click(row);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4001", next.getStringExtra(ActivityUtils.EXTRA_STRING));
        // The default of true means a missing extra also fails; the order opens as a working
        // order, not a preview.
        assertFalse(next.getBooleanExtra(ActivityUtils.EXTRA_BOOLEAN, true));
    }

    @Test
    public void platformOrdersAreFoundByTheirStatus() {
        OrderSearchActivity search = open("false");
        assertEquals(View.VISIBLE, search.llType.getVisibility());
        // Type entry 1 is chosen, after which state entry 0 reads "已接单".
        choose(search.tvFilterType, 1);
        choose(search.tvFilterState, 0);
        assertEquals("已接单", search.tvFilterState.getText().toString());

        View row = searchAndWait(search);
        assertEquals("1", search.tvFilterResult.getText().toString());
        JobTestSupport.click(row);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(DispatchOrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        // Platform results pass "order_number" to the dispatch details screen instead of
        // EXTRA_STRING.
        assertEquals("5003", next.getStringExtra("order_number"));
    }

    @Test
    public void aSearchThatFindsNothingSaysSo() {
        OrderSearchActivity search = open("true");
        search.etwSearchContent.setText("查无此人");
        searchAndWait(search);
        // With no match, the count reads 0 and the no-data view is shown.
        assertEquals("0", search.tvFilterResult.getText().toString());
        assertEquals(View.VISIBLE, search.llNoData.getVisibility());
    }

    @Test
    public void aStartAfterTheEndIsRefusedWithoutACall() {
        OrderSearchActivity search = open("true");
        // Moving the start a year ahead of the unchanged end makes the range run backwards.
        pickYear(search.tvCompleteTimeStart, 1);
        JobTestSupport.click(search.tvConfirmFilter);
        assertEquals("开始日期不得高于结束日期", ShadowToast.getTextOfLatestToast());
        // The result area stays hidden, so no result was shown for the refused range.
        assertEquals(View.GONE, search.llFilterResult.getVisibility());
    }

    @Test
    public void staleLoginOpensTheLoginScreen() {
        // A token the backend rejects makes the search send the user to the login screen.
        BaseApplication.token = "stale";
        OrderSearchActivity search = open("true");
        JobTestSupport.click(search.tvConfirmFilter);
        JobTestSupport.assertOpened(search, LoginActivity.class);
    }
}
