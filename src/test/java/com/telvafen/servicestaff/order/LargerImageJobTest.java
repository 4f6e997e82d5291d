/*
 * Checks LargerImageActivity, the picture pager, in its two uses. Opened from an order's
 * start-picture link, it only pages: the title shows the position and the total, and the delete
 * icon is hidden. Opened with local paths and the delete flag, it shows the icon and removes the
 * current picture on each confirmed delete. Once no pictures remain, it finishes with the empty
 * list and a deleted flag in its result Intent.
 */
package com.telvafen.servicestaff.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.telvafen.servicestaff.JobTestSupport;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.utils.ActivityUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** The picture viewer: paging through an order's pictures, deleting pictures being chosen. */
@RunWith(RobolectricTestRunner.class)
public class LargerImageJobTest {

    @Rule
    public final JobTestSupport.Backend backend = JobTestSupport.Backend.signedIn();

    @Test
    public void anOrdersStartPicturesArePagedThrough() throws Exception {
        // User info is loaded before the details screen opens.
        JobTestSupport.loadUserInfo();
        // The order id is passed as a string, and true asks for the preview form of the details
        // screen.
        Intent open = new Intent().putExtra(ActivityUtils.EXTRA_STRING, "4006").putExtra(ActivityUtils.EXTRA_BOOLEAN, true);
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, open).setup().get();
        // Waits until the link reads "查看图片", which happens only after the order has loaded, before
        // tapping it.
        JobTestSupport.waitFor(() -> "查看图片".equals(details.tvSelectStartPhoto.getText().toString()));
        JobTestSupport.click(details.tvSelectStartPhoto);

        Intent viewer = shadowOf(details).getNextStartedActivity();
        LargerImageActivity images = Robolectric.buildActivity(LargerImageActivity.class, viewer).setup().get();
        // The title is the picture name followed by the current position and the total, here 1 of
        // 2.
        assertEquals("开始服务照片1/2", images.tvTitleName.getText().toString());
        assertEquals(View.GONE, images.ivRight.getVisibility());
        // nothing is drawn here, so the page is turned without the glide
        images.vpImage.setCurrentItem(1, false);
        assertEquals("开始服务照片2/2", images.tvTitleName.getText().toString());
    }

    @Test
    public void deletingEveryPictureReturnsTheEmptyList() {
        // Two local paths are passed, starting at the first, with deleting allowed and a title
        // name.
        Intent intent = new Intent()
                .putStringArrayListExtra("extras:image_list", new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg")))
                .putExtra("extras:position", 0)
                .putExtra("extras:is_delete_image", true)
                .putExtra("image_name", "完成服务照片");
        LargerImageActivity images = Robolectric.buildActivity(LargerImageActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, images.ivRight.getVisibility());

        JobTestSupport.click(images.findViewById(R.id.civ_right));
        JobTestSupport.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // After one confirmed delete, the adapter holds one page.
        assertEquals(1, images.vpImage.getAdapter().getCount());
        JobTestSupport.click(images.findViewById(R.id.civ_right));
        JobTestSupport.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));

        // Deleting the last picture finishes the viewer without any further tap.
        assertTrue(images.isFinishing());
        Intent result = shadowOf(images).getResultIntent();
        assertTrue(result.getStringArrayListExtra("extras:image_list").isEmpty());
        // The boolean tells the caller that pictures were removed.
        assertTrue(result.getBooleanExtra("extras:image_isdelect", false));
    }
}
