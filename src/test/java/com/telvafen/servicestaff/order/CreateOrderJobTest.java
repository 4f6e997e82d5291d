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
import android.widget.TextView;

import com.telvafen.servicestaff.JobTestSupport;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.bean.OrderDetailEntity;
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

/** Creating a self-built order: picking the customer, the service address and the hours subsidy. */
@RunWith(RobolectricTestRunner.class)
public class CreateOrderJobTest {

    @Rule
    public final JobTestSupport.Backend backend = JobTestSupport.Backend.signedIn();

    /** Opens the screen as the home menu does and picks a favourite customer through its picker. */
    private static CreateServiceOrderActivity createFor(String name) {
        CreateServiceOrderActivity create = Robolectric.buildActivity(CreateServiceOrderActivity.class).setup().get();
        JobTestSupport.waitFor(() -> !"时间获取中".equals(text(create, R.id.tv_calendar_time)));
        assertFalse(create.getTvRight().isEnabled());

        JobTestSupport.click(create.findViewById(R.id.rl_service_object));
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        ChoiceServiceObjecActivity choice = Robolectric.buildActivity(ChoiceServiceObjecActivity.class, pick).setup().get();
        ListView rows = choice.findViewById(R.id.al_collect_customer);
        JobTestSupport.waitFor(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            TextView rowName = row.findViewById(R.id.tv_customer_name); // null on the list's header
            if (rowName != null && name.equals(rowName.getText().toString())) {
                assertEquals("选择对象", ((TextView) row.findViewById(R.id.tv_order)).getText().toString());
                JobTestSupport.click(row.findViewById(R.id.tv_order));
            }
        }
        assertTrue(choice.isFinishing());
        shadowOf(create).receiveResult(pick, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
        // the hours subsidy check for the picked customer runs behind the loading dialog
        Dialog checking = ShadowDialog.getLatestDialog();
        JobTestSupport.waitFor(() -> !checking.isShowing());
        return create;
    }

    /** Confirms and returns the new order as its details screen loads it. */
    private static OrderDetailEntity confirm(CreateServiceOrderActivity create) {
        JobTestSupport.click(create.getTvRight());
        return created(create);
    }

    private static OrderDetailEntity created(CreateServiceOrderActivity create) {
        JobTestSupport.waitFor(create::isFinishing);
        Intent details = shadowOf(create).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        return StartServeKit.order(Integer.parseInt(details.getStringExtra(ActivityUtils.EXTRA_STRING)));
    }

    @Test
    public void anOrderForAPickedCustomerUsesTheirHomeAndHoursSubsidy() {
        CreateServiceOrderActivity create = createFor("陈秀英");
        assertEquals("福建省厦门市思明区鹭江街道大同社区大同路128号3楼", text(create, R.id.tv_service_addr));
        assertEquals("XM0001", text(create, R.id.tv_old_men_card));
        assertTrue(text(create, R.id.tv_working_hours).matches("本月工时余额：[0-9.]+小时"));
        assertTrue(create.getTvRight().isEnabled());

        OrderDetailEntity order = confirm(create);

        assertEquals("yixiadan", order.getEntity().getStatus());
        assertEquals("陈秀英", order.getEntity().getMember().getName());
        assertEquals("福建省厦门市思明区鹭江街道大同社区大同路128号3楼", order.getEntity().getAddress());
        assertEquals(501, order.getEntity().getHoursSubsidyId());
    }

    /** Opens the address list from the screen, as its address row does. */
    private static ActivityController<ServiceAddressActivity> addresses(CreateServiceOrderActivity create, int rows) {
        JobTestSupport.click(create.findViewById(R.id.ll_objecr_addr));
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        ActivityController<ServiceAddressActivity> list = Robolectric.buildActivity(ServiceAddressActivity.class, pick).setup();
        JobTestSupport.waitFor(() -> ((RecyclerView) list.get().findViewById(R.id.rl_address)).getAdapter().getItemCount() == rows);
        return list;
    }

    private static View addressRow(ActivityController<ServiceAddressActivity> list, int row) {
        return JobTestSupport.row(list.get().findViewById(R.id.rl_address), row);
    }

    /** Hands the address list's result back to the screen. */
    private static void back(CreateServiceOrderActivity create, ActivityController<ServiceAddressActivity> list) {
        shadowOf(create).receiveResult(list.getIntent(), shadowOf(list.get()).getResultCode(), shadowOf(list.get()).getResultIntent());
    }

    @Test
    public void anOrderGoesToTheChosenServiceAddress() {
        CreateServiceOrderActivity create = createFor("陈秀英");
        ActivityController<ServiceAddressActivity> list = addresses(create, 2);
        JobTestSupport.click(addressRow(list, 1).findViewById(R.id.tv_address_choice));
        back(create, list);
        assertEquals("福建省厦门市思明区中华街道中华社区中山路56号(女儿家)", text(create, R.id.tv_service_addr));

        OrderDetailEntity order = confirm(create);

        assertEquals("福建省厦门市思明区中华街道中华社区中山路56号(女儿家)", order.getEntity().getAddress());
    }

    @Test
    public void aChosenAddressDeletedMeanwhileMustBeChosenAgain() {
        CreateServiceOrderActivity create = createFor("陈秀英");
        ActivityController<ServiceAddressActivity> list = addresses(create, 2);
        JobTestSupport.click(addressRow(list, 1).findViewById(R.id.tv_address_choice));
        back(create, list);
        // reopened, the list's 编辑 → 删除地址 removes the chosen address
        list = addresses(create, 2);
        JobTestSupport.click(addressRow(list, 1).findViewById(R.id.tv_address_updata));
        EditServiceAddressActivity edit = Robolectric.buildActivity(EditServiceAddressActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        JobTestSupport.click(edit.findViewById(R.id.del_address));
        JobTestSupport.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        JobTestSupport.waitFor(edit::isFinishing);
        ActivityController<ServiceAddressActivity> reloaded = list.pause().resume();
        JobTestSupport.waitFor(() -> ((RecyclerView) reloaded.get().findViewById(R.id.rl_address)).getAdapter().getItemCount() == 1);
        back(create, list);
        assertEquals("", text(create, R.id.tv_service_addr));

        JobTestSupport.click(create.getTvRight());

        assertEquals("请完善服务地址", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
    }

    @Test
    public void aStoppedHoursSubsidyAsksBeforeCreatingAnOrdinaryOrder() {
        CreateServiceOrderActivity create = createFor("郑美玲");
        assertEquals("工时服务已停用", ((TextView) create.findViewById(R.id.tv_working_hours)).getHint().toString());

        JobTestSupport.click(create.getTvRight());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("当前服务对象已被暂停使用工时补贴，无法创建工时补贴订单。可选择取消创建，或为其创建非工时订单。",
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        JobTestSupport.click(ask.getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals("郑美玲", created(create).getEntity().getMember().getName());
    }
}
