/*
 * Checks the order details screen, OrderDetailsActivity, for orders in different states against a
 * signed-in backend rule, with user info loaded before every test. The open helper starts the
 * screen the way the order lists do, with the order id as a string plus a preview flag. It then
 * waits until the order number text ends with that id, which shows the load has arrived. Most
 * tests act through a dialog and then open the same order a second time, so each change is checked
 * in the backend and not only on the screen. restart edits the JSON seed through a callback,
 * restarts the backend and loads user info again.
 */
package com.telvafen.servicestaff.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telvafen.servicestaff.JobTestSupport;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.dialogs.VoiceDialog;
import com.telvafen.servicestaff.login.LoginActivity;
import com.telvafen.servicestaff.utils.ActivityUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

/** One order's details and the actions its status offers. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsJobTest {

    /**
     * The backend this rule provides starts signed in, and restart below replaces its data within
     * a test.
     */
    @Rule
    public final JobTestSupport.Backend backend = JobTestSupport.Backend.signedIn();

    /**
     * Runs before each test, so no screen is opened before user info is loaded.
     */
    @Before
    public void setUp() {
        JobTestSupport.loadUserInfo();
    }

    /** Starts over on a seed changed by seedEdit. */
    private void restart(Consumer<JsonObject> seedEdit) throws Exception {
        // The seed edit is applied before the backend starts again, and user info is then loaded
        // again, just as setUp did for the first start.
        backend.restart(seedEdit);
        JobTestSupport.loadUserInfo();
    }

    /** Opens an order as the lists do and waits for it to load. */
    private static OrderDetailsActivity open(int orderId, boolean preview) {
        // "" + orderId turns the int id into the string extra that the lists pass.
        Intent intent = new Intent().putExtra(ActivityUtils.EXTRA_STRING, "" + orderId)
                .putExtra(ActivityUtils.EXTRA_BOOLEAN, preview);
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        // The order number text may carry a label before the number, so the wait checks only its
        // end.
        JobTestSupport.waitFor(() -> details.tvOrderNumber.getText().toString().endsWith("" + orderId));
        return details;
    }

    private static String title(OrderDetailsActivity details) {
        return details.tvTitleName.getText().toString();
    }

    /**
     * Expects an alert to be showing and presses the positive button of the most recent one.
     */
    private static void confirmAlert() {
        JobTestSupport.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void aWorkingOrderShowsItsCustomerItemsAndActions() {
        OrderDetailsActivity details = open(4002, false);
        assertEquals("正在进行的服务", title(details));
        assertEquals("黄国强", details.tvCalendarName.getText().toString());
        // For a working order, the state area offers the cancel action.
        assertEquals("取消订单", details.tvOrderState.getText().toString());
        assertEquals(2, details.rlOrder.getAdapter().getItemCount());
        // The RecyclerView creates no child views until it is measured and laid out, so a fixed
        // 480 by 1600 pass is forced before the first row is read.
        details.rlOrder.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        details.rlOrder.layout(0, 0, 480, 1600);
        View item = details.rlOrder.getChildAt(0);
        assertEquals("健康监测", ((TextView) item.findViewById(R.id.tv_order_name)).getText().toString());
        // A working order shows both the complete-service action and the add-item action.
        assertEquals(View.VISIBLE, details.tvComplectdService.getVisibility());
        assertEquals(View.VISIBLE, details.tvAddItem.getVisibility());
    }

    @Test
    public void anItemTheServerSendsWithoutAfterPicturesIsListed() throws Exception {
        // Removes the afterPicture field from the first item of order 4002 in the seed, so the
        // server sends that item without it.
        restart(seed -> seed.getAsJsonArray("orders").forEach(order -> {
            if (order.getAsJsonObject().get("Id").getAsInt() == 4002) {
                order.getAsJsonObject().getAsJsonArray("items").get(0).getAsJsonObject().remove("afterPicture");
            }
        }));
        OrderDetailsActivity details = open(4002, false);
        details.rlOrder.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        details.rlOrder.layout(0, 0, 480, 1600);
        // The item still gets a row with its name, so a missing afterPicture does not drop it from
        // the list.
        assertEquals("健康监测", ((TextView) details.rlOrder.getChildAt(0).findViewById(R.id.tv_order_name)).getText().toString());
    }

    @Test
    public void theReviewerPassesAnOrder() {
        // Order 4009 is waiting for review by this user.
        OrderDetailsActivity details = open(4009, false);
        assertEquals("待审核订单", title(details));
        JobTestSupport.click(details.tvAdoptServe);
        confirmAlert();
        // a pass hands the order on to the centre's review
        JobTestSupport.waitFor(() -> "已完成订单".equals(title(details)));
        assertEquals("已提交中心审核", ShadowToast.getTextOfLatestToast());
        // When opened again, the order shows the next review stage.
        assertEquals("平台审核", open(4009, false).tvOrderState2.getText().toString());
    }

    @Test
    public void theReviewerFailsAnOrderWithAReason() {
        OrderDetailsActivity details = open(4009, false);
        JobTestSupport.click(details.tvUnadoptServe);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with an empty reason puts a tip in the dialog instead of submitting.
        JobTestSupport.click(dialog.findViewById(R.id.btn_sure));
        assertEquals("请输入不通过原因", ((TextView) dialog.findViewById(R.id.tv_tip)).getText().toString());

        ((EditText) dialog.findViewById(R.id.et_reason)).setText("照片模糊");
        JobTestSupport.click(dialog.findViewById(R.id.btn_sure));
        JobTestSupport.waitFor(() -> "未通过订单".equals(title(details)));
        // The typed reason is stored with the order and is shown when the order is opened again.
        assertEquals("照片模糊", open(4009, false).tvPassContent.getText().toString());
    }

    @Test
    public void theOperatorSubmitsAFailedOrderForReviewAgain() {
        OrderDetailsActivity details = open(4005, false);
        assertEquals("未通过订单", title(details));
        // The title bar's right button starts the resubmission with a confirm dialog, and a
        // provider choice dialog appears after it.
        JobTestSupport.click(details.findViewById(R.id.tv_right));
        JobTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        JobTestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rg_provider) != null);

        Dialog way = ShadowDialog.getLatestDialog();
        RadioGroup providers = (RadioGroup) way.findViewById(R.id.rg_provider);
        // The first provider offered is checked before submitting through btn_jigou.
        assertEquals("张丽", ((RadioButton) providers.getChildAt(0)).getText().toString());
        providers.check(providers.getChildAt(0).getId());
        JobTestSupport.click(way.findViewById(R.id.btn_jigou));

        // no evaluation recorded yet: the screen closes and the evaluation opens
        JobTestSupport.waitFor(details::isFinishing);
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(VoiceEvaluateActivity.class.getName(), next.getComponent().getClassName());
        // The evaluation screen receives the order number, not the numeric id.
        assertEquals("ZJ2024004005", next.getStringExtra(ActivityUtils.EXTRA_STRING));
        // The reopened order is back to waiting for review.
        assertEquals("待审核订单", title(open(4005, false)));
    }

    @Test
    public void submittingNeedsTheItemsPictures() {
        // Opened as a preview, the order offers the submit action.
        OrderDetailsActivity details = open(4002, true);
        assertEquals("服务订单预览", title(details));
        JobTestSupport.click(details.tvExamine);
        // Submitting stops at the first item without pictures, shows a toast naming that item, and
        // opens no dialog.
        assertEquals("服务项目一图片还未上传", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theServiceTimeOfANewOrderIsChanged() {
        OrderDetailsActivity details = open(4001, false);
        // Keeps the date part, the first ten characters, so the expected value is that date
        // followed by the new time.
        String day = details.tvCalendarTime.getText().toString().substring(0, 10);
        JobTestSupport.click(details.findViewById(R.id.lv_change_time));
        JobTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.np_hour) != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.np_hour)).setValue(15);
        ((NumberPicker) dialog.findViewById(R.id.np_minute)).setValue(30);
        // The flag is static and becomes true once the change goes through; clearing it first
        // means the wait passes only for this change.
        BaseApplication.isServiceOrderChange = false;
        JobTestSupport.click(dialog.findViewById(R.id.btn_sure));
        JobTestSupport.waitFor(() -> BaseApplication.isServiceOrderChange);
        // Hour 15 and minute 30 are saved as "15:30" on the same day.
        assertEquals(day + " 15:30", open(4001, false).tvCalendarTime.getText().toString());
    }

    @Test
    public void theServiceNumberIsChanged() {
        OrderDetailsActivity details = open(4005, false);
        JobTestSupport.click(details.tvEditCount);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.np_number)).setValue(3);
        JobTestSupport.click(dialog.findViewById(R.id.btn_sure));
        // The label shows the new count of 3 after saving, both on this screen and after
        // reopening.
        JobTestSupport.waitFor(() -> details.tvItemServeCount.getText().toString().equals("服务人员数：3"));
        assertEquals("服务人员数：3", open(4005, false).tvItemServeCount.getText().toString());
    }

    @Test
    public void theWorkNumberIsChangedAndAnEmptyOneRefused() {
        OrderDetailsActivity details = open(4005, false);
        // The copy button opens the work number dialog, filled with the current number.
        JobTestSupport.click(details.tvCopy);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText number = (EditText) dialog.findViewById(R.id.edit_number);
        assertEquals("GD20240315", number.getText().toString());
        number.setText("");
        JobTestSupport.click(dialog.findViewById(R.id.btn_yes));
        // An empty number is refused inside the dialog, which stays open.
        assertEquals("请输入工单号", ((TextView) dialog.findViewById(R.id.tv_error_msg)).getText().toString());

        // A number containing letters is accepted: the dialog closes, and both the screen and the
        // reopened order show the new number.
        number.setText("GD2024A7");
        JobTestSupport.click(dialog.findViewById(R.id.btn_yes));
        JobTestSupport.waitFor(() -> !dialog.isShowing());
        assertEquals("工单编号：GD2024A7", details.tvWorkNumber.getText().toString());
        assertEquals("工单编号：GD2024A7", open(4005, false).tvWorkNumber.getText().toString());
    }

    @Test
    public void theTotalMoneyIsChangedInAnAreaThatSetsIt() throws Exception {
        // The first staff record gets an area project code under which the total money can be
        // edited.
        restart(seed -> seed.getAsJsonArray("staff").get(0).getAsJsonObject().addProperty("areaProjectCode", "pingtan"));
        OrderDetailsActivity details = open(4005, false);
        JobTestSupport.click(details.tvEditMoney);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_number)).setText("88");
        JobTestSupport.click(dialog.findViewById(R.id.btn_yes));
        JobTestSupport.waitFor(() -> !dialog.isShowing());
        // The typed 88 is shown as 88.00 with the currency label.
        assertEquals("服务总金额：88.00元", details.tvTotalmoney.getText().toString());
        assertEquals("服务总金额：88.00元", open(4005, false).tvTotalmoney.getText().toString());
    }

    private void startWithVoice() throws Exception {
        restart(seed -> {
            // The order at index 5 of the seed gets a voice file and a length of 5; the voice
            // tests open order 4006, so that order has to sit at this index.
            JsonObject order = seed.getAsJsonArray("orders").get(5).getAsJsonObject();
            order.addProperty("voice", "@file:photo_finish_1.png");
            order.addProperty("voiceLength", 5);
        });
    }

    @Test
    public void theVoiceOpensInThePlayer() throws Exception {
        startWithVoice();
        OrderDetailsActivity details = open(4006, false);
        // With a voice on the order, the voice row is shown.
        assertEquals(View.VISIBLE, details.rlVoice.getVisibility());
        JobTestSupport.click(details.tvVoiceLength);
        Dialog player = ShadowDialog.getLatestDialog();
        // Tapping the length opens the VoiceDialog player, and the close icon dismisses it.
        assertTrue(player instanceof VoiceDialog && player.isShowing());
        assertEquals("播放录音", ((TextView) player.findViewById(R.id.tv_voice_title)).getText().toString());
        JobTestSupport.click(player.findViewById(R.id.img_close));
        assertFalse(player.isShowing());
    }

    @Test
    public void theVoiceIsDeleted() throws Exception {
        startWithVoice();
        OrderDetailsActivity details = open(4006, false);
        JobTestSupport.click(details.tvDelectVoice);
        confirmAlert();
        // The row hides once the delete is confirmed, and it stays hidden when the order is opened
        // again.
        JobTestSupport.waitFor(() -> details.rlVoice.getVisibility() == View.GONE);
        assertEquals(View.GONE, open(4006, false).rlVoice.getVisibility());
    }

    @Test
    public void staleLoginOpensTheLoginScreen() {
        // A token the backend rejects makes loading the order send the user to the login screen;
        // no preview flag is passed here.
        BaseApplication.token = "stale";
        Intent intent = new Intent().putExtra(ActivityUtils.EXTRA_STRING, "4002");
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        JobTestSupport.assertOpened(details, LoginActivity.class);
    }
}
