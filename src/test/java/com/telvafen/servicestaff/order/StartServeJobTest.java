/*
 * Drives the start-service screen, opening each order with its entity as the serializable extra,
 * read back through StartServeKit.order. For order 4001, which is not yet started, save is enabled
 * only after a door-plate photo is added from the album. Saving that order asks for confirmation
 * and stores it as started with the uploaded photo. For order 4002, which is already started,
 * saving changes the remark without asking and keeps both stored pictures.
 */
package com.telvafen.servicestaff.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.telvafen.servicestaff.JobTestSupport;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.bean.OrderDetailEntity;
import com.telvafen.servicestaff.utils.ActivityUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Starting a service: the door-plate photo, the remark, and editing a started order's record. */
@RunWith(RobolectricTestRunner.class)
public class StartServeJobTest {

    @Rule
    public final JobTestSupport.Backend backend = JobTestSupport.Backend.signedIn();

    /**
     * The entity is loaded from the test backend the way the details screen loads it, so the
     * screen sees the current order state.
     */
    private static StartServeActivity open(int orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartServeActivity.class)
                .putExtra(ActivityUtils.EXTRA_SERIALIZABLE, StartServeKit.order(orderId).getEntity());
        return Robolectric.buildActivity(StartServeActivity.class, intent).setup().get();
    }

    @Test
    public void startingUploadsThePlatePhotoAndStartsTheOrder() throws Exception {
        StartServeActivity start = open(4001);
        // Save stays disabled until a plate photo has been added.
        assertFalse(start.getTvRight().isEnabled());
        StartServeKit.addAlbumPhoto(start, start.findViewById(R.id.ll_number_plate_image), "plate");
        assertTrue(start.getTvRight().isEnabled());
        ((EditText) start.findViewById(R.id.et_remark)).setText("老人在家，精神好");

        JobTestSupport.click(start.getTvRight());
        // Starting asks for confirmation, and the positive button sends the photo and the remark.
        JobTestSupport.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        JobTestSupport.waitFor(start::isFinishing);

        OrderDetailEntity.EntityBean order = StartServeKit.order(4001).getEntity();
        // Status becomes kaishifuwu, and the plate picture becomes a URL on the local test
        // backend; the second picture, never added, is stored as an empty string.
        assertEquals("kaishifuwu", order.getStatus());
        assertEquals("老人在家，精神好", order.getStartServeRemark());
        assertTrue(order.getStartAddressPicture().startsWith("http://localhost:"));
        assertEquals("", order.getStartObjectPicture());
    }

    @Test
    public void editingAStartedOrderKeepsItsPhotosWithoutAsking() {
        OrderDetailEntity.EntityBean before = StartServeKit.order(4002).getEntity();
        StartServeActivity start = open(4002);
        // Order 4002 is already started, so save is enabled as soon as the screen opens.
        assertTrue(start.getTvRight().isEnabled());
        ((EditText) start.findViewById(R.id.et_remark)).setText("改为下午服务");

        JobTestSupport.click(start.getTvRight());
        JobTestSupport.waitFor(start::isFinishing);

        // No confirmation appears in edit mode, and the toast reads 修改成功.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        OrderDetailEntity.EntityBean order = StartServeKit.order(4002).getEntity();
        assertEquals("改为下午服务", order.getStartServeRemark());
        // Both pictures equal the values read before opening, so an edit neither resends nor
        // clears them.
        assertEquals(before.getStartAddressPicture(), order.getStartAddressPicture());
        assertEquals(before.getStartObjectPicture(), order.getStartObjectPicture());
    }
}
