/*
 * Drives the customer service-address screens under Robolectric against the signed-in backend that
 * the JUnit rule supplies, and checks each flow through the views a user would touch. Each test
 * opens the address list for a customer id, passed as a string extra, and waits until its
 * RecyclerView holds the expected number of rows. It then either picks a row and reads the
 * activity result, or builds the edit screen from the intent the list started. After the edit
 * screen finishes, the test pauses and resumes the list controller and waits again for the changed
 * rows. Region pickers are driven through StartServeKit.choose, which clicks rows in the app's
 * list dialogs.
 */
package com.telvafen.servicestaff.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telvafen.servicestaff.JobTestSupport;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.bean.ServiceAddressEntity;
import com.telvafen.servicestaff.utils.ActivityUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A customer's service addresses: choosing, adding (region pickers), editing and deleting. */
@RunWith(RobolectricTestRunner.class)
public class ServiceAddressJobTest {

    /**
     * Each test starts signed in against this rule's backend; the row counts and address texts
     * asserted below depend on what that backend holds for customers 2001 and 2003.
     */
    @Rule
    public final JobTestSupport.Backend backend = JobTestSupport.Backend.signedIn();

    /**
     * Builds the list with the customer id as the string extra and runs setup, which takes it
     * through create, start and resume. The rows are not checked straight after setup: the helper
     * waits until the adapter reaches the given count. It returns the controller so callers can
     * pause and resume the list later.
     */
    private static ActivityController<ServiceAddressActivity> list(String customerId, int rows) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceAddressActivity.class)
                .putExtra(ActivityUtils.EXTRA_STRING, customerId);
        ActivityController<ServiceAddressActivity> list = Robolectric.buildActivity(ServiceAddressActivity.class, intent).setup();
        JobTestSupport.waitFor(() -> rows(list.get()).getAdapter().getItemCount() == rows);
        return list;
    }

    private static RecyclerView rows(ServiceAddressActivity list) {
        return list.findViewById(R.id.rl_address);
    }

    /**
     * Reads one row's label, which joins region, street, community, detail and a bracketed source
     * tag such as (现居地址) or (APP地址), as the assertions below show.
     */
    private static String address(ServiceAddressActivity list, int row) {
        return ((TextView) JobTestSupport.row(rows(list), row).findViewById(R.id.tv_address)).getText().toString();
    }

    /** Opens the edit screen the way the list's 编辑 button does. */
    private static EditServiceAddressActivity edit(ServiceAddressActivity list, int row) {
        // Clicking a row's edit control only records a start intent in the shadow, so the edit
        // activity is built from that intent and gets whatever extras the list put in it.
        JobTestSupport.click(JobTestSupport.row(rows(list), row).findViewById(R.id.tv_address_updata));
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(EditServiceAddressActivity.class, intent).setup().get();
    }

    @Test
    public void choosingAnAddressReturnsItToTheCaller() {
        // Customer 2001 has two addresses: row 0 carries the (现居地址) tag, and row 1 the (APP地址)
        // tag.
        ServiceAddressActivity list = list("2001", 2).get();
        View home = JobTestSupport.row(rows(list), 0);
        assertEquals("福建省厦门市思明区鹭江街道大同社区大同路128号3楼(现居地址)", address(list, 0));
        // The row-0 address hides its edit control, so only the app row can be opened for editing.
        assertEquals(View.GONE, home.findViewById(R.id.tv_address_updata).getVisibility());
        assertEquals("福建省厦门市思明区中华街道中华社区中山路56号(女儿家)(APP地址)", address(list, 1));

        JobTestSupport.click(JobTestSupport.row(rows(list), 1).findViewById(R.id.tv_address_choice));

        // Choosing finishes the list with RESULT_OK and puts the entity in a serializable extra.
        // The entity's address lacks the (APP地址) tag, which only the row's label shows.
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        ServiceAddressEntity.AddressEntity chosen = (ServiceAddressEntity.AddressEntity)
                shadowOf(list).getResultIntent().getSerializableExtra("extras:address_entity");
        assertEquals("福建省厦门市思明区中华街道中华社区中山路56号(女儿家)", chosen.getAddress());
    }

    @Test
    public void addingAnAddressPicksItsRegionsAndListsIt() {
        // Customer 2003 starts with one address, so the new one is expected as row 1.
        ActivityController<ServiceAddressActivity> list = list("2003", 1);
        JobTestSupport.click(list.get().findViewById(R.id.tv_create_address));
        Intent intent = shadowOf(list.get()).getNextStartedActivity();
        EditServiceAddressActivity add = Robolectric.buildActivity(EditServiceAddressActivity.class, intent).setup().get();
        // In add mode the delete control is INVISIBLE rather than GONE, so it still keeps its
        // space in the layout.
        assertEquals(View.INVISIBLE, add.findViewById(R.id.del_address).getVisibility());

        // The street picker refuses with a toast while no area is set. The area picker then takes
        // province, city and district in three dialogs, one after another.
        JobTestSupport.click(add.findViewById(R.id.tv_street));
        assertEquals("请先完善上级区域", ShadowToast.getTextOfLatestToast());
        JobTestSupport.click(add.findViewById(R.id.tv_area));
        StartServeKit.choose("福建省");
        StartServeKit.choose("厦门市");
        StartServeKit.choose("思明区");
        assertEquals("福建省厦门市思明区", ((TextView) add.findViewById(R.id.tv_area)).getText().toString());
        // Street and community are picked in that order, each from its own list dialog.
        JobTestSupport.click(add.findViewById(R.id.tv_street));
        StartServeKit.choose("鹭江街道");
        JobTestSupport.click(add.findViewById(R.id.tv_community));
        StartServeKit.choose("鹭江社区");
        // Save stays disabled with every region chosen until the detail field has text.
        assertFalse(add.getTvRight().isEnabled());
        ((TextView) add.findViewById(R.id.et_address)).setText("鹭江道100号");
        assertTrue(add.getTvRight().isEnabled());

        // Saving finishes the edit screen and shows a success toast. The new row reads region,
        // street, community, the typed detail and the (APP地址) tag.
        JobTestSupport.click(add.getTvRight());
        JobTestSupport.waitFor(add::isFinishing);

        assertEquals("地址添加成功", ShadowToast.getTextOfLatestToast());
        // The list is expected to show the new row only after a pause and resume, which is what
        // returning from the edit screen looks like to it.
        list.pause().resume();
        JobTestSupport.waitFor(() -> rows(list.get()).getAdapter().getItemCount() == 2);
        assertEquals("福建省厦门市思明区鹭江街道鹭江社区鹭江道100号(APP地址)", address(list.get(), 1));
    }

    @Test
    public void editingAnAppAddressChangesItsDetail() {
        ActivityController<ServiceAddressActivity> list = list("2001", 2);
        EditServiceAddressActivity edit = edit(list.get(), 1);
        // The edit screen opens with only the detail part in its field, without the region prefix.
        assertEquals("中山路56号(女儿家)", ((TextView) edit.findViewById(R.id.et_address)).getText().toString());
        ((TextView) edit.findViewById(R.id.et_address)).setText("中山路58号");

        JobTestSupport.click(edit.getTvRight());
        JobTestSupport.waitFor(edit::isFinishing);

        // The test waits on the new text rather than on the count, because an edit keeps both
        // rows.
        list.pause().resume();
        JobTestSupport.waitFor(() -> address(list.get(), 1).contains("中山路58号"));
        assertEquals("福建省厦门市思明区中华街道中华社区中山路58号(APP地址)", address(list.get(), 1));
    }

    @Test
    public void deletingAnAppAddressRemovesIt() {
        ActivityController<ServiceAddressActivity> list = list("2001", 2);
        EditServiceAddressActivity edit = edit(list.get(), 1);

        // Delete asks for confirmation in an alert dialog; its positive button sends the delete,
        // after which the list drops to one row.
        JobTestSupport.click(edit.findViewById(R.id.del_address));
        JobTestSupport.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        JobTestSupport.waitFor(edit::isFinishing);

        list.pause().resume();
        JobTestSupport.waitFor(() -> rows(list.get()).getAdapter().getItemCount() == 1);
    }
}
