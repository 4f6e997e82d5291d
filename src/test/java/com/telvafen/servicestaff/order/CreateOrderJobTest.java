/*
 * Tests creating a self-built order in CreateServiceOrderActivity, mostly by driving the real
 * screens it hands off to and passing their results back with receiveResult. pick() opens the
 * customer picker, finds the named favourite, taps its row to reveal its 选择对象 action, returns the
 * result, and waits for the loading dialog of the hours subsidy check. addresses() and back() make
 * the same round trip with the address list. created() waits for the screen to finish and reloads
 * the new order by the id handed to the details screen. The cases cover the home-screen route, an
 * address deleted after being chosen, a stopped hours subsidy, and a picker page loaded again
 * after a failed pull.
 */
package com.telvafen.servicestaff.order;

import static com.telvafen.servicestaff.JobTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.telvafen.servicestaff.JobTestSupport;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.OrderDetailEntity;
import com.telvafen.servicestaff.main.MainActivity;
import com.telvafen.servicestaff.utils.ActivityUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Creating a self-built order: picking the customer, the service address and the hours subsidy. */
@RunWith(RobolectricTestRunner.class)
public class CreateOrderJobTest {

    @Rule
    public final JobTestSupport.Backend backend = JobTestSupport.Backend.signedIn();

    /** Opens the screen from the home screen's service tab, as a staff member does. */
    private static CreateServiceOrderActivity fromHomeScreen() {
        // The service tab's module grid fills asynchronously; the wait needs all twelve modules
        // and the loaded user info before any module is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JobTestSupport.click(main.findViewById(R.id.rl_menu_service));
        RecyclerView modules = main.findViewById(R.id.app_recycler_view);
        JobTestSupport.waitFor(() -> modules.getAdapter().getItemCount() == 12 && BaseApplication.userinfo != null);
        // RecyclerView binds view holders only during layout, so it is measured and laid out at
        // 1080×1920 here; otherwise findViewHolderForAdapterPosition below would have no holder to
        // return.
        modules.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        modules.layout(0, 0, 1080, 1920);
        // The create module is found by its label rather than a fixed position, so its place in
        // the grid does not matter.
        for (int i = 0; i < modules.getAdapter().getItemCount(); i++) {
            TextView module = JobTestSupport.row(modules, i).findViewById(R.id.text);
            if (module != null && "创建订单".equals(module.getText().toString())) {
                JobTestSupport.click(modules.findViewHolderForAdapterPosition(i).itemView);
            }
        }
        // Started intents queue in order, and the location permission request is ahead of the
        // create screen, so entries are skipped until the create screen's component appears.
        Intent next = shadowOf(main).getNextStartedActivity();
        while (next.getComponent() == null || !CreateServiceOrderActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(main).getNextStartedActivity(); // the location permission request comes first
        }
        // Built from the exact intent the home screen sent, so whatever extras it set reach the
        // screen.
        return Robolectric.buildActivity(CreateServiceOrderActivity.class, next).setup().get();
    }

    /** Opens the screen as the home menu does and picks a favourite customer through its picker. */
    private static CreateServiceOrderActivity createFor(String name) {
        return pick(Robolectric.buildActivity(CreateServiceOrderActivity.class).setup().get(), name);
    }

    /** Picks a favourite customer: the picker's row tap opens its action bar, whose 选择对象 returns them. */
    private static CreateServiceOrderActivity pick(CreateServiceOrderActivity create, String name) {
        // The serve time begins as a loading placeholder; waiting for it to change makes sure the
        // first load is done before checking that submit starts disabled.
        JobTestSupport.waitFor(() -> !"时间获取中".equals(text(create, R.id.tv_calendar_time)));
        assertFalse(create.getTvRight().isEnabled());

        JobTestSupport.click(create.findViewById(R.id.rl_service_object));
        // The picker is started for a result, and this same intent is used later to deliver its
        // answer.
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        ChoiceServiceObjecActivity choice = Robolectric.buildActivity(ChoiceServiceObjecActivity.class, pick).setup().get();
        ListView rows = choice.findViewById(R.id.al_collect_customer);
        // Favourites load asynchronously, so the list is polled until it has rows.
        JobTestSupport.waitFor(() -> rows.getCount() > 0);
        // Every row is scanned by name; the matching one is tapped with its real item id.
        for (int i = 0; i < rows.getCount(); i++) {
            if (name.equals(text(rows.getAdapter().getView(i, null, rows), R.id.tv_customer_name))) {
                rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, rows.getItemIdAtPosition(i));
                // A fresh view is built after the tap so the assertions see the row's state after
                // it: the action bar shown, with 选择对象 in it.
                View row = rows.getAdapter().getView(i, null, rows);
                assertEquals(View.VISIBLE, row.findViewById(R.id.ll_all).getVisibility());
                assertEquals("选择对象", text(row, R.id.tv_order));
                // Tapping 选择对象 sets the picker's result and finishes it.
                JobTestSupport.click(row.findViewById(R.id.tv_order));
            }
        }
        // If no row matched, nothing was chosen, and the picker is still open at this point.
        assertTrue(choice.isFinishing());
        // The picker's result code and intent go back to the create screen as its onActivityResult
        // would receive them.
        shadowOf(create).receiveResult(pick, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
        // the hours subsidy check for the picked customer runs behind the loading dialog
        Dialog checking = ShadowDialog.getLatestDialog();
        JobTestSupport.waitFor(() -> !checking.isShowing());
        return create;
    }

    private static OrderDetailEntity created(CreateServiceOrderActivity create) {
        JobTestSupport.waitFor(create::isFinishing);
        // The details screen is started plainly, not for a result.
        Intent details = shadowOf(create).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The new order's id comes back as a string extra and is parsed to reload the order.
        return StartServeKit.order(Integer.parseInt(details.getStringExtra(ActivityUtils.EXTRA_STRING)));
    }

    @Test
    public void anOrderCreatedFromTheHomeScreenOpensInItsDetails() {
        // Goes through the home-screen route, then picks the customer just as createFor does.
        CreateServiceOrderActivity create = pick(fromHomeScreen(), "陈秀英");
        // Picking the customer fills in their default address and card number, and a balance line
        // such as 本月工时余额：12.5小时 that matches the pattern below.
        assertEquals("福建省厦门市思明区鹭江街道大同社区大同路128号3楼", text(create, R.id.tv_service_addr));
        assertEquals("XM0001", text(create, R.id.tv_old_men_card));
        assertTrue(text(create, R.id.tv_working_hours).matches("本月工时余额：[0-9.]+小时"));
        assertTrue(create.getTvRight().isEnabled());
        // The customer has two addresses; row 1 is the second one, chosen in place of the default.
        ActivityController<ServiceAddressActivity> list = addresses(create, 2);
        JobTestSupport.click(addressRow(list, 1).findViewById(R.id.tv_address_choice));
        back(create, list);
        // After the result comes back, the screen shows the chosen address rather than the
        // default.
        assertEquals("福建省厦门市思明区中华街道中华社区中山路56号(女儿家)", text(create, R.id.tv_service_addr));
        JobTestSupport.click(create.findViewById(R.id.ll_service_time));
        Dialog time = ShadowDialog.getLatestDialog();
        ((NumberPicker) time.findViewById(R.id.np_hour)).setValue(15);
        ((NumberPicker) time.findViewById(R.id.np_minute)).setValue(30);
        JobTestSupport.click(time.findViewById(R.id.btn_sure));
        String serveTime = text(create, R.id.tv_calendar_time);
        assertTrue(serveTime.endsWith(" 15:30"));
        // The time change is followed by another loading dialog, which has to close before
        // submitting.
        Dialog checking = ShadowDialog.getLatestDialog();
        JobTestSupport.waitFor(() -> !checking.isShowing());

        JobTestSupport.click(create.getTvRight());

        JobTestSupport.waitFor(create::isFinishing);
        // The details screen is built from the intent the create screen started, so it loads the
        // order just created.
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class,
                shadowOf(create).getNextStartedActivity()).setup().get();
        // The details fill in asynchronously; once the name shows, the time and address must match
        // what was chosen.
        JobTestSupport.waitFor(() -> "陈秀英".equals(details.tvCalendarName.getText().toString()));
        assertEquals(serveTime, details.tvCalendarTime.getText().toString());
        assertEquals("福建省厦门市思明区中华街道中华社区中山路56号(女儿家)", details.tvCalendarAddress.getText().toString());
        // The created order must keep the hours subsidy id that the picked customer's check
        // supplied.
        assertEquals(501, StartServeKit.order(Integer.parseInt(details.getIntent()
                .getStringExtra(ActivityUtils.EXTRA_STRING))).getEntity().getHoursSubsidyId());
    }

    /** Opens the address list from the screen, as its address row does. */
    private static ActivityController<ServiceAddressActivity> addresses(CreateServiceOrderActivity create, int rows) {
        // The address list is started for a result; rows is the count to wait for before
        // returning.
        JobTestSupport.click(create.findViewById(R.id.ll_objecr_addr));
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        // The controller is returned instead of the activity, so callers can pause and resume the
        // list and read its start intent.
        ActivityController<ServiceAddressActivity> list = Robolectric.buildActivity(ServiceAddressActivity.class, pick).setup();
        JobTestSupport.waitFor(() -> ((RecyclerView) list.get().findViewById(R.id.rl_address)).getAdapter().getItemCount() == rows);
        return list;
    }

    private static View addressRow(ActivityController<ServiceAddressActivity> list, int row) {
        return JobTestSupport.row(list.get().findViewById(R.id.rl_address), row);
    }

    /** Hands the address list's result back to the screen. */
    private static void back(CreateServiceOrderActivity create, ActivityController<ServiceAddressActivity> list) {
        // list.getIntent() is the intent the list was started with, which pairs the result with
        // the create screen's request.
        shadowOf(create).receiveResult(list.getIntent(), shadowOf(list.get()).getResultCode(), shadowOf(list.get()).getResultIntent());
    }

    @Test
    public void aChosenAddressDeletedMeanwhileMustBeChosenAgain() {
        CreateServiceOrderActivity create = createFor("陈秀英");
        ActivityController<ServiceAddressActivity> list = addresses(create, 2);
        // Chooses the second address so that deleting it below empties the screen's choice.
        JobTestSupport.click(addressRow(list, 1).findViewById(R.id.tv_address_choice));
        back(create, list);
        // reopened, the list's 编辑 → 删除地址 removes the chosen address
        list = addresses(create, 2);
        JobTestSupport.click(addressRow(list, 1).findViewById(R.id.tv_address_updata));
        // The edit screen is built from the intent the list started for that row.
        EditServiceAddressActivity edit = Robolectric.buildActivity(EditServiceAddressActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        JobTestSupport.click(edit.findViewById(R.id.del_address));
        // Deleting asks for confirmation; the positive button carries out the delete, and the edit
        // screen then finishes.
        JobTestSupport.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        JobTestSupport.waitFor(edit::isFinishing);
        // Pausing and resuming the list makes it reload, down to one row; reloaded is the same
        // controller as list.
        ActivityController<ServiceAddressActivity> reloaded = list.pause().resume();
        JobTestSupport.waitFor(() -> ((RecyclerView) reloaded.get().findViewById(R.id.rl_address)).getAdapter().getItemCount() == 1);
        // Handing back the reloaded list's result clears the service address, because the chosen
        // address no longer exists.
        back(create, list);
        assertEquals("", text(create, R.id.tv_service_addr));

        // Submitting without an address is refused with a toast, and the screen stays open.
        JobTestSupport.click(create.getTvRight());

        assertEquals("请完善服务地址", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
    }

    @Test
    public void aStoppedHoursSubsidyAsksBeforeCreatingAnOrdinaryOrder() {
        // This customer's hours subsidy is stopped, which the working-hours field shows as its
        // hint rather than as a balance.
        CreateServiceOrderActivity create = createFor("郑美玲");
        assertEquals("工时服务已停用", ((TextView) create.findViewById(R.id.tv_working_hours)).getHint().toString());

        JobTestSupport.click(create.getTvRight());
        // Submitting does not create the order at once; a dialog first asks whether to create a
        // non-subsidy order instead.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("当前服务对象已被暂停使用工时补贴，无法创建工时补贴订单。可选择取消创建，或为其创建非工时订单。",
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // The positive button accepts creating an ordinary order.
        JobTestSupport.click(ask.getButton(DialogInterface.BUTTON_POSITIVE));

        OrderDetailEntity order = created(create);
        assertEquals("郑美玲", order.getEntity().getMember().getName());
        // An ordinary order is expected to carry hours subsidy id 0, not the customer's subsidy.
        assertEquals(0, order.getEntity().getHoursSubsidyId());
    }

    @Test
    public void aPickerPageThatFailedToLoadIsAskedForAgain() throws IOException {
        // Restarts the backend from a seed passed through JobTestSupport.copyCustomer(seed, 20);
        // the picker is then expected to show 20 favourites on its first page and 23 in all.
        backend.restart(seed -> JobTestSupport.copyCustomer(seed, 20));
        CreateServiceOrderActivity create = Robolectric.buildActivity(CreateServiceOrderActivity.class).setup().get();
        JobTestSupport.click(create.findViewById(R.id.rl_service_object));
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        ChoiceServiceObjecActivity choice = Robolectric.buildActivity(ChoiceServiceObjecActivity.class, pick).setup().get();
        ListView favourites = choice.findViewById(R.id.al_collect_customer);
        SmartRefreshLayout refresh = choice.findViewById(R.id.srl_collect);
        // Waits for both the full first page and an idle refresh layout, so the next load is not
        // started while a refresh is still running.
        JobTestSupport.waitFor(() -> favourites.getCount() == 20 && refresh.getState() == RefreshState.None);

        // A load-more follows a failed pull; the list must reach 23, so the page that failed has
        // to be requested again.
        JobTestSupport.loadMoreAfterAFailedPull(refresh);
        JobTestSupport.waitFor(() -> favourites.getCount() == 23);
    }
}
