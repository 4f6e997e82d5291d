/*
 * Drives the payment confirmation of started order 5004, reached through its details screen's
 * complete-service button against a signed-in, seeded backend. The main test enters an extra
 * count, an extra amount and one photo, then submits through a choice dialog. It then reopens the
 * details to check the stored count, total and photo. The other two tests check that an empty
 * extra count and an empty service number are each refused without moving past the current step.
 */
package com.telvafen.servicestaff.dispatch;

import static com.telvafen.servicestaff.JobTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telvafen.servicestaff.JobTestSupport;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.order.VoiceEvaluateActivity;
import com.telvafen.servicestaff.utils.ActivityUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Confirming the paid amount of a started dispatched order, with its extra count, extra amount and photos. */
@RunWith(RobolectricTestRunner.class)
public class MoneyConfirmJobTest {

    @Rule
    public final JobTestSupport.Backend backend = JobTestSupport.Backend.signedIn();

    @Before
    public void setUp() {
        // User info and position are set before anything opens, because open goes through the
        // details screen.
        JobTestSupport.loadUserInfo();
        JobTestSupport.setPosition(24.4798, 118.0894);
    }

    /** Opens the confirmation the way the started order's details open it. */
    private static MoneyConfirmActivity open() {
        // Order 5004 is the seeded started order, so its details offer the complete button.
        DispatchOrderDetailsActivity details = DispatchOrderDetailsJobTest.open("5004");
        JobTestSupport.click(details.findViewById(R.id.btn_complete_service));
        // The complete button starts a plain activity, and its intent builds the confirmation
        // screen with the same extras.
        return Robolectric.buildActivity(MoneyConfirmActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
    }

    /** Picks the row of a choice dialog (dialogs.AlertDialog) that shows the given text. */
    private static void choose(String choice) {
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.lv_alert_items);
        // Rows are matched on the adapter item's toString, so the choice must equal that text
        // exactly; a choice that matches no row fails the test.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (choice.equals(items.getAdapter().getItem(i).toString())) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                return;
            }
        }
        throw new AssertionError("no choice " + choice);
    }

    @Test
    public void confirmingWithExtrasAndAPhotoCompletesTheOrder() throws IOException {
        MoneyConfirmActivity activity = open();
        // Starting values: a ¥50 total, nothing paid yet, and the order's stored service number.
        assertEquals("¥50", text(activity, R.id.tv_aggregate_amount));
        assertEquals("¥0", text(activity, R.id.tv_amount_paid));
        assertEquals("FW0001", text(activity, R.id.et_number));

        JobTestSupport.click(activity.findViewById(R.id.tv_overstep_count));
        Dialog count = ShadowDialog.getLatestDialog();
        ((EditText) count.findViewById(R.id.et_number)).setText("1");
        JobTestSupport.click(count.findViewById(R.id.btn_sure));
        // An accepted count appears on its own row exactly as entered.
        assertEquals("1", text(activity, R.id.tv_overstep_count_value));

        JobTestSupport.click(activity.findViewById(R.id.tv_overstep_money));
        // The amount dialog is a new instance, so the wait is for the latest dialog to be a
        // different one from the count dialog.
        JobTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != count);
        Dialog cancelled = ShadowDialog.getLatestDialog();
        JobTestSupport.click(cancelled.findViewById(R.id.btn_cancel));
        // closed without a choice, the row opens the dialog again
        JobTestSupport.click(activity.findViewById(R.id.tv_overstep_money));
        // Comparing with the cancelled dialog makes sure a fresh dialog has opened.
        JobTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != cancelled);
        Dialog amount = ShadowDialog.getLatestDialog();
        RadioGroup types = amount.findViewById(R.id.rg_pay_type);
        // The dialog offers three pay types, and the first is chosen.
        assertEquals(3, types.getChildCount());
        types.check(types.getChildAt(0).getId());
        ((EditText) amount.findViewById(R.id.et_money)).setText("20");
        JobTestSupport.click(amount.findViewById(R.id.btn_sure));
        // Worked totals: the ¥50 base plus the ¥20 extra makes ¥70, and the paid amount becomes
        // the ¥20 entered under the first pay type.
        assertEquals("¥70", text(activity, R.id.tv_aggregate_amount));
        assertEquals("¥20", text(activity, R.id.tv_amount_paid));

        JobTestSupport.allowCamera();
        JobTestSupport.click(((ViewGroup) activity.findViewById(R.id.ll_add_image)).getChildAt(0).findViewById(R.id.iv_item));
        // The add-photo tap opens a choice dialog, and its 相机 row leads to the camera intent.
        choose("相机");
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        JobTestSupport.takePhoto(camera);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        ViewGroup photos = activity.findViewById(R.id.ll_add_image);
        // Two children mean one photo beside the add slot.
        JobTestSupport.waitFor(() -> photos.getChildCount() == 2);

        JobTestSupport.click(activity.findViewById(R.id.btn_money_sure));
        // Submitting asks for confirmation in a choice dialog whose row text is the
        // order_sure_apply string.
        choose(activity.getString(R.string.order_sure_apply));
        JobTestSupport.waitFor(activity::isFinishing);
        // Once it finishes, the screen opens the evaluation for this order's full number.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VoiceEvaluateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PT2024005004", next.getStringExtra(ActivityUtils.EXTRA_STRING));

        DispatchOrderDetailsActivity details = DispatchOrderDetailsJobTest.open("5004");
        assertEquals("完成服务", text(details, R.id.tv_orderdetails_state));
        // The details show the extra count as (1) and the confirmed money as ¥70.00, the 50 plus
        // the 20 with two decimals.
        assertEquals("(1)", text(details, R.id.tv_sum));
        assertEquals("¥70.00", text(details, R.id.tv_sure_money));
        View timeline = details.findViewById(R.id.lv_order_state);
        // The finish photo count is in tv_service_photo_number, not in the view ending in 2 that
        // holds start photos.
        assertEquals("1张", ((TextView) timeline.findViewById(R.id.tv_service_photo_number)).getText().toString());
    }

    @Test
    public void anEmptyExtraCountIsRefusedInTheDialog() {
        MoneyConfirmActivity activity = open();
        JobTestSupport.click(activity.findViewById(R.id.tv_overstep_count));
        Dialog count = ShadowDialog.getLatestDialog();
        // Confirming with the count field empty keeps the dialog open and shows a tip.
        JobTestSupport.click(count.findViewById(R.id.btn_sure));
        assertEquals("请输入数量", ((TextView) count.findViewById(R.id.tv_tip)).getText().toString());
        // No count was accepted, so the extra-count row stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_over_count).getVisibility());
    }

    @Test
    public void confirmingWithoutAServiceNumberIsRefused() {
        MoneyConfirmActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_number)).setText("");
        // The latest dialog is saved before the tap so the test can show that no confirmation
        // dialog opened.
        Dialog before = ShadowDialog.getLatestDialog();
        JobTestSupport.click(activity.findViewById(R.id.btn_money_sure));
        assertEquals("请输入服务工单号", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowDialog.getLatestDialog());
    }
}
