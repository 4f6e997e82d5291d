/*
 * Checks the after-service photo screen for a single order item, opened with the item, the order
 * number and a list position as extras. Two album photos are added through
 * StartServeKit.addAlbumPhoto, and the submit button is expected to enable only once the second
 * one is in. After submitting and waiting for the screen to finish, the item is fetched again with
 * StartServeKit.item and must hold two uploaded picture URLs. Its before-pictures and money must
 * match the copy taken before the change.
 */
package com.telvafen.servicestaff.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.telvafen.servicestaff.JobTestSupport;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.bean.OrderDetailEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The after-service photos of an order item: at least two, uploaded and saved on the item. */
@RunWith(RobolectricTestRunner.class)
public class AddItemImageJobTest {

    @Rule
    public final JobTestSupport.Backend backend = JobTestSupport.Backend.signedIn();

    @Test
    public void twoPhotosAreUploadedAndSavedOnTheItem() throws Exception {
        // Fetched before the change, so its before-pictures and money can be compared afterwards.
        OrderDetailEntity.OrderItem before = StartServeKit.item(4002, "健康监测");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddItemImageActivity.class)
                .putExtra("extras:orderitem_id", before)
                .putExtra("extras:edit_ordernimber", "ZJ2024004002")
                .putExtra("extras:position", 0);
        AddItemImageActivity photos = Robolectric.buildActivity(AddItemImageActivity.class, intent).setup().get();
        View add = photos.findViewById(R.id.ll_image_after);

        StartServeKit.addAlbumPhoto(photos, add, "after1");
        // One photo leaves submit disabled; the second enables it, which makes two the minimum.
        assertFalse(photos.getTvRight().isEnabled());
        StartServeKit.addAlbumPhoto(photos, add, "after2");
        assertTrue(photos.getTvRight().isEnabled());
        JobTestSupport.click(photos.getTvRight());
        JobTestSupport.waitFor(photos::isFinishing);

        OrderDetailEntity.OrderItem item = StartServeKit.item(4002, "健康监测");
        // The after-pictures are stored as one comma-separated string, so splitting gives one
        // entry per photo.
        String[] after = item.getAfterPicture().split(",");
        assertEquals(2, after.length);
        // Each entry must be a localhost URL, the address the uploaded files get in this setup,
        // not a path on the device.
        assertTrue(after[0].startsWith("http://localhost:") && after[1].startsWith("http://localhost:"));
        // Saving the after-photos must leave the item's other fields untouched.
        assertEquals(before.getBeforePicture(), item.getBeforePicture());
        assertEquals(before.getMoney(), item.getMoney());
    }
}
