/*
 * Tests the cancel-order screen, which open() builds with the order number passed as
 * ActivityUtils.EXTRA_STRING. Typing a reason enables submit. Each successful case waits for the
 * screen to finish, then reloads the order with StartServeKit.order and checks its status, reason
 * and cancel picture. The photo case adds an album picture before submitting and expects its
 * uploaded URL as the cancel picture. The last case swaps BaseApplication.token for a stale value,
 * so that a rejected session ends at the login screen.
 */
package com.telvafen.servicestaff.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.telvafen.servicestaff.JobTestSupport;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.OrderDetailEntity;
import com.telvafen.servicestaff.login.LoginActivity;
import com.telvafen.servicestaff.utils.ActivityUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Cancelling an order with a reason, with or without photos, and a stale login. */
@RunWith(RobolectricTestRunner.class)
public class CancelOrderJobTest {

    @Rule
    public final JobTestSupport.Backend backend = JobTestSupport.Backend.signedIn();

    private static CancelOrderActivity open(String orderNumber) {
        // The order number is the only extra the screen is given here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CancelOrderActivity.class)
                .putExtra(ActivityUtils.EXTRA_STRING, orderNumber);
        return Robolectric.buildActivity(CancelOrderActivity.class, intent).setup().get();
    }

    @Test
    public void cancellingWithAReasonCancelsTheOrder() {
        CancelOrderActivity cancel = open("ZJ2024004001");
        // Submit stays disabled until a reason is typed, and enables as soon as one is.
        assertFalse(cancel.getTvRight().isEnabled());
        ((EditText) cancel.findViewById(R.id.et_cancel_content)).setText("老人临时外出");
        assertTrue(cancel.getTvRight().isEnabled());

        JobTestSupport.click(cancel.getTvRight());
        // Finishing is the sign that the cancel was accepted; only then is the order reloaded.
        JobTestSupport.waitFor(cancel::isFinishing);

        OrderDetailEntity.EntityBean order = StartServeKit.order(4001).getEntity();
        // yiquxiao is the status an order carries once cancelled.
        assertEquals("yiquxiao", order.getStatus());
        assertEquals("老人临时外出", order.getCancelReason());
        // With no photo attached, the cancel picture is stored as an empty string, not null.
        assertEquals("", order.getCancelPicture());
    }

    @Test
    public void cancellingWithAPhotoUploadsItFirst() throws Exception {
        CancelOrderActivity cancel = open("ZJ2024004002");
        // The photo goes in through the during-image row and is uploaded as part of the submit.
        StartServeKit.addAlbumPhoto(cancel, cancel.findViewById(R.id.ll_during_image), "door");
        ((EditText) cancel.findViewById(R.id.et_cancel_content)).setText("家中无人");

        JobTestSupport.click(cancel.getTvRight());
        JobTestSupport.waitFor(cancel::isFinishing);

        OrderDetailEntity.EntityBean order = StartServeKit.order(4002).getEntity();
        assertEquals("yiquxiao", order.getStatus());
        // A localhost URL shows the photo was uploaded and linked to the cancel.
        assertTrue(order.getCancelPicture().startsWith("http://localhost:"));
    }

    @Test
    public void aStaleLoginOpensTheLoginScreen() {
        CancelOrderActivity cancel = open("ZJ2024004001");
        // Replaced after the screen has opened, so only the submit request carries the stale
        // token.
        BaseApplication.token = "stale";
        ((EditText) cancel.findViewById(R.id.et_cancel_content)).setText("老人临时外出");

        JobTestSupport.click(cancel.getTvRight());
        // A rejected token must send the user to the login screen instead of finishing the cancel.
        JobTestSupport.assertOpened(cancel, LoginActivity.class);
    }
}
