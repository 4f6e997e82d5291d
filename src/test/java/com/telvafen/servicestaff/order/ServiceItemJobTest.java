/*
 * Checks how a catalogue service is added to an order on the add-item screen, which StartServeKit
 * opens with the extras the order details screen would pass. Each test waits for service rows,
 * taps a choice control, then waits for the screen to finish. It then reads the order back through
 * StartServeKit.item to check the stored price or hours. Order 4002 is priced in money and order
 * 4001 draws on an hours subsidy. One test restarts the backend with a smaller monthly allowance
 * to see the choice refused.
 */
package com.telvafen.servicestaff.order;

import static com.telvafen.servicestaff.JobTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.telvafen.servicestaff.JobTestSupport;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.bean.OrderDetailEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Adding a catalogue service to an order: categories, items and options, priced or by subsidy hours. */
@RunWith(RobolectricTestRunner.class)
public class ServiceItemJobTest {

    @Rule
    public final JobTestSupport.Backend backend = JobTestSupport.Backend.signedIn();

    /**
     * Services arrive after setup, so this waits for at least one row before any test reads the
     * lists.
     */
    private static AddServiceItemActivity open(int orderId) {
        AddServiceItemActivity add = StartServeKit.addServiceItem(orderId);
        JobTestSupport.waitFor(() -> serves(add).getAdapter().getItemCount() > 0);
        return add;
    }

    private static RecyclerView serves(AddServiceItemActivity add) {
        return add.findViewById(R.id.rl_service);
    }

    /**
     * A row of the options list for the selected service; the tests choose row 1.
     */
    private static View option(AddServiceItemActivity add, int row) {
        return JobTestSupport.row(add.findViewById(R.id.rl_service_options), row);
    }

    @Test
    public void choosingAPricedOptionAddsItToTheOrder() {
        AddServiceItemActivity add = open(4002);
        // Order 4002 shows four category tabs, with the first category's services listed.
        assertEquals(4, ((LinearLayout) add.findViewById(R.id.ll_category)).getChildCount());
        assertEquals("助浴服务", text(JobTestSupport.row(serves(add), 0), R.id.tv_serve_name));
        assertEquals("助浴及理发", text(option(add, 1), R.id.tv_options_name));
        assertEquals("¥80.00", text(option(add, 1), R.id.tv_options_price));

        JobTestSupport.click(option(add, 1).findViewById(R.id.tv_options_choice));
        JobTestSupport.waitFor(add::isFinishing);

        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The stored item is named service-option, and its money is the option price without the ¥
        // sign.
        assertEquals("80.00", StartServeKit.item(4002, "助浴服务-助浴及理发").getMoney());
    }

    @Test
    public void anotherCategoryShowsItsServicesAndAPlainServiceIsAdded() {
        AddServiceItemActivity add = open(4002);
        // Tapping the fourth tab reloads the services, so the test waits until the first row's
        // name changes. Here the price and choice come from the single tvOptionsPrice and
        // tvOptionsChoice fields, and the item is stored under the service name alone.
        JobTestSupport.click(((LinearLayout) add.findViewById(R.id.ll_category)).getChildAt(3));
        JobTestSupport.waitFor(() -> "陪伴聊天".equals(text(JobTestSupport.row(serves(add), 0), R.id.tv_serve_name)));
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_options_scroll_view).getVisibility());
        assertEquals("¥25.00", add.tvOptionsPrice.getText().toString());

        JobTestSupport.click(add.tvOptionsChoice);
        JobTestSupport.waitFor(add::isFinishing);

        assertEquals("25.00", StartServeKit.item(4002, "陪伴聊天").getMoney());
    }

    @Test
    public void anHoursSubsidyOrderPaysTheOptionByItsHours() {
        AddServiceItemActivity add = open(4001);
        // On an hours-subsidy order a working-hours tip is shown, and the option's price label
        // reads in hours, here 2.
        assertEquals(View.VISIBLE, add.findViewById(R.id.working_hours_tips).getVisibility());
        assertEquals("工时：2", text(option(add, 1), R.id.tv_options_price));

        JobTestSupport.click(option(add, 1).findViewById(R.id.tv_options_choice));
        JobTestSupport.waitFor(add::isFinishing);

        OrderDetailEntity.OrderItem item = StartServeKit.item(4001, "助浴服务-助浴及理发");
        // The item records the 2 hours used together with a money amount of 60.00.
        assertEquals("2", item.getHoursSubsidy());
        assertEquals("60.00", item.getMoney());
    }

    @Test
    public void anOptionNeedingMoreHoursThanAreLeftIsRefused() throws Exception {
        // Restarts the backend with the first hours subsidy's monthHours set to 2 before the
        // screen opens, so the hours left no longer cover this option.
        backend.restart(seed -> seed.getAsJsonArray("hoursSubsidies").get(0)
                .getAsJsonObject().addProperty("monthHours", 2));
        AddServiceItemActivity add = open(4001);

        JobTestSupport.click(option(add, 1).findViewById(R.id.tv_options_choice));

        // The refusal is an alert dialog titled with the balance message; the screen stays open
        // and order 4001 gains no item.
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        assertEquals("老人当前余额不足，无法选择该服务项目",
                text(refused.getWindow().getDecorView(), android.support.v7.appcompat.R.id.alertTitle));
        assertFalse(add.isFinishing());
        assertNull(StartServeKit.item(4001, "助浴服务-助浴及理发"));
    }
}
