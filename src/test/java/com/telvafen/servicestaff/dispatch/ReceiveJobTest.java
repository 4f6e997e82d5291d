/*
 * Checks the screen listing orders waiting to be accepted, against a signed-in backend seeded with
 * two such orders. Its open and row helpers are shared with the dispatch tests. open waits until
 * the row count matches and the pull-to-refresh has settled, and row lays the list out at a fixed
 * size so that row holders exist. Each test acts through a row's button or the switch, then checks
 * what the screen starts, shows or toasts. Two tests also read or set static fields of
 * BaseApplication.
 */
package com.telvafen.servicestaff.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.telvafen.servicestaff.JobTestSupport;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.login.LoginActivity;
import com.telvafen.servicestaff.main.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Orders the platform dispatched to the staff member: the list to accept, accept, refuse, the accept switch. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveJobTest {

    @Rule
    public final JobTestSupport.Backend backend = JobTestSupport.Backend.signedIn();

    @Before
    public void setUp() {
        JobTestSupport.loadUserInfo();
    }

    /** Opens the screen and waits until the list holds that many orders and the refresh is over. */
    public static ReceiveActivity open(int orders) {
        ReceiveActivity activity = Robolectric.buildActivity(ReceiveActivity.class).setup().get();
        waitForList(activity, orders);
        return activity;
    }

    private static void waitForList(ReceiveActivity activity, int orders) {
        RecyclerView list = activity.findViewById(R.id.lv_order);
        SmartRefreshLayout refresh = activity.findViewById(R.id.sm_refresh);
        // Checking the refresh state as well keeps a refresh that is still running from changing
        // the list after the wait returns.
        JobTestSupport.waitFor(() -> list.getAdapter().getItemCount() == orders && refresh.getState() == RefreshState.None);
    }

    /** The laid-out row of the list at that position. */
    public static View row(RecyclerView list, int position) {
        // A RecyclerView has no size until it is measured; an exact 1080 by 4000 layout binds the
        // few seeded rows, so a holder exists at the positions these tests use.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listShowsTheOrdersWaitingToBeAccepted() {
        ReceiveActivity activity = open(2);
        View first = row(activity.findViewById(R.id.lv_order), 0);
        assertEquals("居家保洁-两小时保洁", ((TextView) first.findViewById(R.id.tv_serve_content)).getText().toString());
        assertEquals("平台补贴10元", ((TextView) first.findViewById(R.id.tv_tip)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_remark).getVisibility());
        // The screen also stores the count of waiting orders in BaseApplication.receiveNumber,
        // here 2.
        assertEquals(2, BaseApplication.receiveNumber);
    }

    @Test
    public void acceptingAnOrderOpensItsDayInTheCalendar() {
        ReceiveActivity activity = open(2);
        JobTestSupport.click(row(activity.findViewById(R.id.lv_order), 0).findViewById(R.id.tv_receive));

        // Accepting calls the backend first, so the test waits for the next started activity.
        JobTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The calendar opens at the day the screen stored in BaseApplication.toOrderTime.
        assertEquals(BaseApplication.toOrderTime, next.getStringExtra("extras:receive_to_calendar"));
        // Reopening shows one waiting order left, so the acceptance was stored.
        open(1);
    }

    @Test
    public void refusingAnOrderTakesItOffTheList() {
        ReceiveActivity activity = open(2);
        JobTestSupport.click(row(activity.findViewById(R.id.lv_order), 1).findViewById(R.id.tv_refuse));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The refusal is confirmed with the platform AlertDialog's positive button.
        JobTestSupport.click(((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));

        waitForList(activity, 1);
        // Row 1 was refused, so the former first order is now the only row.
        assertEquals("居家保洁-两小时保洁", ((TextView) row(activity.findViewById(R.id.lv_order), 0)
                .findViewById(R.id.tv_serve_content)).getText().toString());
    }

    @Test
    public void turningTheSwitchOffStopsTakingOrders() {
        ReceiveActivity activity = open(2);
        JobTestSupport.click(activity.findViewById(R.id.switchCompat));

        JobTestSupport.waitFor(() -> "已关闭接单".equals(ShadowToast.getTextOfLatestToast()));
        // Once taking orders is off, the state label reads 否.
        assertEquals("否", ((TextView) activity.findViewById(R.id.tv_state)).getText().toString());
    }

    @Test
    public void anAccountOfSeveralAreasCannotAcceptOrders() throws Exception {
        // The backend restarts with the first staff member marked as not single-project, and user
        // info is loaded again so the change is picked up.
        backend.restart(seed -> seed.getAsJsonArray("staff").get(0)
                .getAsJsonObject().addProperty("singleProject", false));
        JobTestSupport.loadUserInfo();
        ReceiveActivity activity = open(2);
        JobTestSupport.click(row(activity.findViewById(R.id.lv_order), 0).findViewById(R.id.tv_receive));

        assertEquals(activity.getString(R.string.error_single_project), ShadowToast.getTextOfLatestToast());
        // No calendar is started, and reopening the screen still lists both orders.
        assertNull(shadowOf(activity).getNextStartedActivity());
        open(2);
    }

    @Test
    public void staleLoginOpensTheLoginScreen() {
        // With a token the backend does not accept, the screen's first request ends at the login
        // screen.
        BaseApplication.token = "stale";
        ReceiveActivity activity = Robolectric.buildActivity(ReceiveActivity.class).setup().get();
        JobTestSupport.assertOpened(activity, LoginActivity.class);
    }
}
