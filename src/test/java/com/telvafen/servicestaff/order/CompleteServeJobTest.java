/*
 * Tests the finish-service screen in two modes, chosen by the extras:state extra: NEW records a
 * first completion and EDIT changes one already recorded. open() passes the order entity fetched
 * through StartServeKit as ActivityUtils.EXTRA_SERIALIZABLE. In NEW mode the test grants camera
 * and location, chooses the camera option, and answers the capture intent by copying a sample
 * photo to the file the screen named and returning RESULT_OK. It then enters a work number and
 * submits. Both tests reload the order afterwards to check the saved work number and the photo and
 * address fields.
 */
package com.telvafen.servicestaff.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telvafen.servicestaff.JobTestSupport;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.bean.OrderDetailEntity;
import com.telvafen.servicestaff.utils.ActivityUtils;
import com.telvafen.servicestaff.utils.FilesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Finishing a service: work-order photo from the camera, work number, and editing the record. */
@RunWith(RobolectricTestRunner.class)
public class CompleteServeJobTest {

    @Rule
    public final JobTestSupport.Backend backend = JobTestSupport.Backend.signedIn();

    /**
     * The screen is handed the full order entity as loaded now, not just its id.
     */
    private static ComplectdServeActivity open(int orderId, String state) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplectdServeActivity.class)
                .putExtra(ActivityUtils.EXTRA_SERIALIZABLE, StartServeKit.order(orderId).getEntity())
                .putExtra("extras:state", state);
        return Robolectric.buildActivity(ComplectdServeActivity.class, intent).setup().get();
    }

    @Test
    public void finishingWithACameraPhotoAndWorkNumberSubmitsTheOrder() throws Exception {
        // User info is loaded before the screen opens, as it is in the app after sign-in.
        JobTestSupport.loadUserInfo();
        ComplectdServeActivity finish = open(4002, "NEW");
        LinearLayout plate = finish.findViewById(R.id.ll_number_plate_image);
        // Camera and location are both granted before the tap, so no permission prompt stands
        // between it and the chooser.
        JobTestSupport.allowCamera();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        JobTestSupport.click(plate);
        // 相机 is the chooser entry that leads to the capture intent checked next.
        StartServeKit.choose("相机");
        Intent camera = shadowOf(finish).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The screen chooses the output file and passes its Uri as EXTRA_OUTPUT; the last segment
        // is the file name, and removing .jpg gives the name form that
        // FilesUtil.getPhotoFileAbsolutePath takes.
        String shot = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment();
        // No camera writes anything here, so the sample photo is placed at that path before the
        // result is delivered.
        Files.copy(Paths.get(StartServeKit.photo("shot")),
                new File(FilesUtil.getPhotoFileAbsolutePath(shot.replace(".jpg", ""))).toPath());
        // The data intent is null because, with ACTION_IMAGE_CAPTURE and EXTRA_OUTPUT, the image
        // is in the named file rather than in the result.
        shadowOf(finish).receiveResult(camera, Activity.RESULT_OK, null);
        // The photo is added asynchronously, so the plate row is polled until it has two children.
        JobTestSupport.waitFor(() -> plate.getChildCount() == 2);
        // A photo alone is not enough; submit also needs the work number.
        assertFalse(finish.getTvRight().isEnabled());

        ((EditText) finish.findViewById(R.id.et_number)).setText("GD20241216");
        assertTrue(finish.getTvRight().isEnabled());
        JobTestSupport.click(finish.getTvRight());
        // Success starts the details screen for a result; this is polled because submitting waits
        // for the upload first.
        JobTestSupport.waitFor(() -> shadowOf(finish).peekNextStartedActivityForResult() != null);

        Intent details = shadowOf(finish).getNextStartedActivityForResult().intent;
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The order id goes to the details screen as a string extra.
        assertEquals("4002", details.getStringExtra(ActivityUtils.EXTRA_STRING));
        OrderDetailEntity.EntityBean order = StartServeKit.order(4002).getEntity();
        assertEquals("GD20241216", order.getWorkrNumber());
        // The plate photo is saved as an uploaded localhost URL, and the finish time is filled in
        // by the submit.
        assertTrue(order.getFinshAddressPicture().startsWith("http://localhost:"));
        assertFalse(order.getFinshOrderTime().isEmpty());
    }

    @Test
    public void editingAFinishedRecordChangesTheWorkNumberAndKeepsThePhotos() {
        // Captured before editing, to show that editing keeps the existing photo and address.
        OrderDetailEntity.EntityBean before = StartServeKit.order(4005).getEntity();
        ComplectdServeActivity finish = open(4005, "EDIT");
        ((EditText) finish.findViewById(R.id.et_number)).setText("GD20241217");

        JobTestSupport.click(finish.getTvRight());
        // In EDIT mode the screen simply finishes instead of opening the details screen.
        JobTestSupport.waitFor(finish::isFinishing);

        OrderDetailEntity.EntityBean order = StartServeKit.order(4005).getEntity();
        assertEquals("GD20241217", order.getWorkrNumber());
        // Only the work number may change; the finish photo and address must stay as they were.
        assertEquals(before.getFinshAddressPicture(), order.getFinshAddressPicture());
        assertEquals(before.getFinshOrderAddress(), order.getFinshOrderAddress());
    }
}
