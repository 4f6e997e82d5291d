/*
 * Checks the order item editor, EditOrderItemActivity, under Robolectric against a backend rule
 * that starts signed in. Each test opens the editor with an Intent shaped like the one its callers
 * build, then sets fields or picks values from dialogs. It taps the title bar's right button to
 * save, waits for the screen to finish, and reads the item back from the order through
 * StartServeKit. The edit helper adds the two hour extras only for orders with an hours subsidy,
 * and the subsidy test relies on these to reach the hours picker. The validation test instead
 * expects toasts and an editor that stays open.
 */
package com.telvafen.servicestaff.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.telvafen.servicestaff.JobTestSupport;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.bean.OrderDetailEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An order's own items: adding a custom item, changing one (also by subsidy hours), deleting one. */
@RunWith(RobolectricTestRunner.class)
public class EditOrderItemJobTest {

    /**
     * Every test runs against the backend this rule provides, and StartServeKit reads orders and
     * items from that same data.
     */
    @Rule
    public final JobTestSupport.Backend backend = JobTestSupport.Backend.signedIn();

    /** Opens an item the way the order details' edit button does. */
    private static EditOrderItemActivity edit(int orderId, String name) {
        // The order supplies the order number and the subsidy fields, and the item is passed
        // whole; this helper always sends position 0 and state false.
        OrderDetailEntity.EntityBean order = StartServeKit.order(orderId).getEntity();
        OrderDetailEntity.OrderItem item = StartServeKit.item(orderId, name);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditOrderItemActivity.class)
                .putExtra("extras:edit_orderitem", item)
                .putExtra("extras:edit_order_postion", 0)
                .putExtra("extras:edit_ordernimber", order.getOrderNumber())
                .putExtra("order_title_name", "正在进行的服务")
                .putExtra("extras:state", false)
                .putExtra("extras:extras_hours_subsidy_id", order.getHoursSubsidyId());
        // The hour extras are added only when the subsidy id is positive; both hour values are
        // stored as strings and parsed with Float.parseFloat, which throws NumberFormatException
        // on text that is not a number.
        if (order.getHoursSubsidyId() > 0) {
            intent.putExtra("extras:extras_working_hours", Float.parseFloat(order.getRemainHoursSubisdy()))
                    .putExtra("extras:extras_hoursSubsidy", Float.parseFloat(item.getHoursSubsidy()));
        }
        // setup() takes the activity through create, start and resume, so its views are ready when
        // it is returned.
        return Robolectric.buildActivity(EditOrderItemActivity.class, intent).setup().get();
    }

    /**
     * Sets the text directly, without key events, on any TextView, including the editor's EditText
     * fields.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    @Test
    public void aCustomItemIsPickedFromTheListAndAdded() {
        // Tapping the add screen's right button starts the editor for a result; the captured
        // Intent both builds the editor and later routes its result back.
        AddServiceItemActivity add = StartServeKit.addServiceItem(4002);
        JobTestSupport.click(add.getTvRight());
        Intent custom = shadowOf(add).getNextStartedActivityForResult().intent;
        EditOrderItemActivity item = Robolectric.buildActivity(EditOrderItemActivity.class, custom).setup().get();
        // Picks the name from the list the editor offers, and the name field then holds the chosen
        // entry.
        StartServeKit.choose("代购物品");
        assertEquals("代购物品", ((TextView) item.findViewById(R.id.tv_order_name)).getText().toString());
        type(item, R.id.et_order_count, "1");
        type(item, R.id.et_order_price, "20");

        JobTestSupport.click(item.getTvRight());
        JobTestSupport.waitFor(item::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(item).getResultCode());
        // Robolectric does not deliver an activity result on its own, so it is handed to the add
        // screen, which then finishes.
        shadowOf(add).receiveResult(custom, Activity.RESULT_OK, null);

        assertTrue(add.isFinishing());
        // The stored money is the typed price of 20, shown with two decimals.
        assertEquals("20.00", StartServeKit.item(4002, "代购物品").getMoney());
    }

    @Test
    public void aTypedItemNeedsACountOrTimeAndAChineseName() {
        // Only an order number is passed, so the editor opens for a new, empty item and first
        // shows a dialog that has to be dismissed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditOrderItemActivity.class)
                .putExtra("extras:edit_ordernimber", "ZJ2024004002");
        EditOrderItemActivity item = Robolectric.buildActivity(EditOrderItemActivity.class, intent).setup().get();
        JobTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().dismiss();
        type(item, R.id.tv_order_name, "abc");

        // The checks run in a fixed order: with neither a count nor a time the first toast
        // appears, and once the count is 1 the Latin name "abc" breaks the name rule.
        JobTestSupport.click(item.getTvRight());
        assertEquals("项目数量或项目时长必填一个", ShadowToast.getTextOfLatestToast());
        type(item, R.id.et_order_count, "1");
        JobTestSupport.click(item.getTvRight());
        assertEquals("项目名只能是汉字", ShadowToast.getTextOfLatestToast());
        assertFalse(item.isFinishing());
    }

    @Test
    public void changingAnItemSavesItsCountAndPrice() {
        EditOrderItemActivity item = edit(4002, "健康监测");
        // The stored price arrives already formatted with two decimals.
        assertEquals("30.00", ((TextView) item.findViewById(R.id.et_order_price)).getText().toString());
        type(item, R.id.et_order_count, "2");
        type(item, R.id.et_order_price, "60");

        JobTestSupport.click(item.getTvRight());
        JobTestSupport.waitFor(item::isFinishing);

        // A count of 2 with a price of 60 saves money as "60.00", so the stored money follows the
        // typed price, not count times price.
        OrderDetailEntity.OrderItem saved = StartServeKit.item(4002, "健康监测");
        assertEquals("2", saved.getCount());
        assertEquals("60.00", saved.getMoney());
    }

    @Test
    public void changingTheHoursOfASubsidyItemRepricesIt() {
        EditOrderItemActivity item = edit(4001, "助浴服务-上门助浴");
        JobTestSupport.click(item.findViewById(R.id.ll_working_hours));
        NumberPicker hours = ShadowDialog.getLatestDialog().findViewById(R.id.np_number);
        // The picker's labels are indexed by value minus one, so the current value maps to "1.5",
        // and setValue(4) selects the fourth label, which the save stores as "2.0" hours.
        assertEquals("1.5", hours.getDisplayedValues()[hours.getValue() - 1]);
        hours.setValue(4);
        JobTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        // The price field is recomputed after the picker closes, and the save is tapped only once
        // the field reads "60.0".
        JobTestSupport.waitFor(() -> "60.0".equals(((TextView) item.findViewById(R.id.et_order_price)).getText().toString()));

        JobTestSupport.click(item.getTvRight());
        JobTestSupport.waitFor(item::isFinishing);

        OrderDetailEntity.OrderItem saved = StartServeKit.item(4001, "助浴服务-上门助浴");
        assertEquals("2.0", saved.getHoursSubsidy());
        assertEquals("60.00", saved.getMoney());
    }

    @Test
    public void deletingAnItemRemovesItFromTheOrder() {
        EditOrderItemActivity item = edit(4002, "陪同就医");

        // Deleting asks for confirmation first; only the alert's positive button removes the item,
        // after which the lookup finds nothing.
        JobTestSupport.click(item.findViewById(R.id.tv_delect_order_item));
        JobTestSupport.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        JobTestSupport.waitFor(item::isFinishing);

        assertNull(StartServeKit.item(4002, "陪同就医"));
    }
}
