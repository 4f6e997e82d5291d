/*
 * Exercises the home screen after sign-in: the calendar fragment's day list and day marks, the
 * service fragment's module grid, message dot, camera permission and photo stamp, the mine
 * fragment's profile, and a recreated activity. Most tests sign in, build MainActivity, switch
 * tabs by clicking a menu view, and wait for backend replies to fill the views. One test reseeds
 * the backend and attaches the service-object fragment by hand. Another starts with a token the
 * backend did not issue and expects the login screen.
 */
package com.telvafen.servicestaff.main;

import static com.telvafen.servicestaff.JobTestSupport.row;
import static com.telvafen.servicestaff.JobTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telvafen.servicestaff.JobTestSupport;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.login.LoginActivity;
import com.telvafen.servicestaff.main.fragment.ServiceObjectFragment;
import com.telvafen.servicestaff.utils.VisitRecordBitmapUtils;
import com.telvafen.servicestaff.widgets.AutoListView;

import org.joda.time.LocalDate;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;

/** The home screen and its tabs: the calendar's day list and marked days, the service modules, the profile. */
@RunWith(RobolectricTestRunner.class)
public class MainJobTest {

    @Rule
    public final JobTestSupport.Backend backend = JobTestSupport.Backend.signedOut();

    /** Whether the screen was started since the last look (the location permission request is started too). */
    private static boolean opened(MainActivity from, Class<?> screen) {
        // Started intents are taken off the queue one at a time until one targets the screen. Each
        // read removes an intent, so any intents before a match are gone, and intents without a
        // component are skipped.
        for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity()) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** The calendar cell of that day. */
    private static TextView cell(ViewGroup parent, LocalDate day) {
        // Searches depth-first for the child whose tag equals the day and returns null if none
        // does; RecyclerView subtrees are not entered.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (day.equals(child.getTag())) {
                return (TextView) child;
            }
            if (child instanceof ViewGroup && !(child instanceof RecyclerView)) {
                TextView found = cell((ViewGroup) child, day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void calendarListsTheDayAndMarksDaysWithOrders() {
        JobTestSupport.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View calendar = main.calendarFragment.getView();
        RecyclerView list = calendar.findViewById(R.id.rlv_ncalendar);
        ViewGroup month = calendar.findViewById(R.id.nc_ncalendar);
        LocalDate today = LocalDate.now();

        // The wait ends when today's list holds 3 rows and today's cell text carries the dot mark;
        // the cell two days ahead stays unmarked.
        JobTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3
                && cell(month, today).getText().toString().contains("•"));
        assertEquals("黄国强", text(row(list, 0), R.id.tv_calendar_name));
        assertEquals("平台派单", text(row(list, 1), R.id.tv_type));
        assertFalse(cell(month, today.plusDays(2)).getText().toString().contains("•"));

        // Clicking tomorrow's cell reloads the list for that day, which then holds a single row.
        JobTestSupport.click(cell(month, today.plusDays(1)));
        JobTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1
                && "陈秀英".equals(text(row(list, 0), R.id.tv_calendar_name)));
        assertEquals("已下单", text(row(list, 0), R.id.tv_calendar_state));
    }

    @Test
    public void serviceTabShowsModulesWithWaitingOrderCountAndMessageDot() {
        JobTestSupport.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JobTestSupport.click(main.findViewById(R.id.rl_menu_service));
        Fragment tab = main.mainFragment;
        // Each group is a title row followed by its 3 modules, so 3 × 4 = 12 rows. The first group
        // takes rows 0 to 3 and the second title is row 4, so row 5 is the second group's first
        // module, and its superscript shows the waiting-order count.
        RecyclerView modules = tab.getView().findViewById(R.id.app_recycler_view);

        // 3 groups of 3 modules, each under its title; "接单" is the first platform module
        // the modules and the unread-message count are two replies, in either order
        JobTestSupport.waitFor(() -> modules.getAdapter().getItemCount() == 12
                && "2".equals(text(row(modules, 5), R.id.superscrip))
                && tab.getView().findViewById(R.id.iv_message_dot).getVisibility() == View.VISIBLE);
        assertEquals("接单", text(row(modules, 5), R.id.text));
    }

    @Test
    public void aCameraPermissionDeniedForGoodIsNotAskedForAgain() {
        JobTestSupport.signIn();
        JobTestSupport.setPosition(24.4798, 118.0894);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JobTestSupport.click(main.findViewById(R.id.rl_menu_service));
        // The service tab's right-hand icon asks for the camera permission first.
        JobTestSupport.click(main.mainFragment.getView().findViewById(R.id.civ_right));
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);

        // with "don't ask again" chosen, the system answers at once, all denied, without asking
        int[] denied = new int[asked.requestedPermissions.length];
        // Every requested permission is marked denied, whatever the number of permissions
        // requested.
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // The answer carries the names and results under the extras that Activity reads back when
        // it dispatches a permission result.
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", denied);
        // dispatchRequestPermissionsResult is not public, so it is called by reflection with the
        // request's own code, as the system would deliver it.
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, asked.requestCode), ClassParameter.from(Intent.class, answer));
        assertEquals("“相机权限”未允许开启，无法使用相机功能", ShadowToast.getTextOfLatestToast());
        // The same request object is still the last one, which shows the toast came without a
        // second request.
        assertSame(asked, shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void aPhotoFromTheServiceTabIsStampedWithItsOwnServerTime() throws Exception {
        JobTestSupport.signIn();
        JobTestSupport.loadUserInfo();
        JobTestSupport.setPosition(24.4798, 118.0894);
        JobTestSupport.allowCamera();
        // The stamp text is kept in a private static field; clearing it first stops a value left
        // by an earlier test from meeting the wait at the end.
        Field stamped = VisitRecordBitmapUtils.class.getDeclaredField("mVisitTime");
        stamped.setAccessible(true);
        stamped.set(null, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JobTestSupport.click(main.findViewById(R.id.rl_menu_service));
        JobTestSupport.click(main.mainFragment.getView().findViewById(R.id.civ_right));
        // The camera is started for a result, and that same intent is answered later.
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        JobTestSupport.takePhoto(camera);
        // The fragment fetches a server time, and the photo result is delivered only once that
        // time is non-empty, so the stamp has a time to use.
        JobTestSupport.waitFor(() -> !main.mainFragment.getSeveTime().isEmpty());

        // Delivering RESULT_OK with no data starts the stamping; the expected text is the label
        // followed by the exact time read back from the fragment.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        String serverTime = main.mainFragment.getSeveTime();
        JobTestSupport.waitFor(() -> {
            try {
                return ("服务时间：" + serverTime).equals(stamped.get(null));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void aRecreatedHomeScreenShowsItsTabOnce() {
        JobTestSupport.signIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Waiting for replies before and after recreate lets fragment work triggered by them
        // finish before the container's children are counted.
        JobTestSupport.waitForReplies();
        controller.recreate();
        JobTestSupport.waitForReplies();
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.ll_content_fragment)).getChildCount());
    }

    @Test
    public void mineTabShowsTheSignedInUser() {
        JobTestSupport.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JobTestSupport.click(main.findViewById(R.id.rl_menu_mine));
        View mine = main.mineFragment.getView();

        // The profile fields are filled from a reply, so the name is awaited before the other
        // fields are read.
        JobTestSupport.waitFor(() -> "张丽".equals(text(mine, R.id.tv_role_name)));
        assertEquals("13800000001", text(mine, R.id.tv_tel));
        assertEquals("思明区居家养老服务中心", text(mine, R.id.tv_org));
        assertEquals("服务人员,机构审核员", text(mine, R.id.tv_role));
    }

    /** The service-object fragment (no screen shows it yet) shares its layout with the order's customer picker. */
    @Test
    public void serviceObjectFragmentShowsItsAllListAndOpensATappedRowsActions() throws IOException {
        // The backend restarts with its seed passed through copyCustomer with 20 before sign-in,
        // so the customer lists hold more than one page.
        backend.restart(seed -> JobTestSupport.copyCustomer(seed, 20));
        JobTestSupport.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServiceObjectFragment fragment = new ServiceObjectFragment();
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        main.getSupportFragmentManager().beginTransaction().add(R.id.ll_content_fragment, fragment).commitNow();
        ListView collect = fragment.getView().findViewById(R.id.al_collect_customer);
        ListView all = fragment.getView().findViewById(R.id.al_all_customer);
        // A count above 2 means rows have arrived beyond the list's header and footer.
        JobTestSupport.waitFor(() -> collect.getCount() > 2);

        // Switching to the all tab shows the all list and hides the collected list.
        JobTestSupport.click(fragment.getView().findViewById(R.id.rl_object_all));
        JobTestSupport.waitFor(() -> all.getCount() > 2);
        assertTrue(all.isShown());
        assertFalse(collect.isShown());
        // the list's first row is its refresh header
        all.performItemClick(all.getAdapter().getView(1, null, all), 1, 0);
        // After the tap, the adapter's view for position 1 is read again to find its action panel
        // visible.
        assertEquals(View.VISIBLE, all.getAdapter().getView(1, null, all).findViewById(R.id.ll_all).getVisibility());

        // 26 customers, 20 a page, between the list's header and footer; a page that failed to
        // load is asked for again by the next pull
        JobTestSupport.waitFor(() -> all.getCount() == 22);
        // The first page gives 20 + 2 = 22 entries. A pull made while the backend is offline
        // fails, and the next pull asks for the same page again, so all 26 customers plus header
        // and footer make 28.
        JobTestSupport.offline(((AutoListView) all)::onLoad);
        ((AutoListView) all).onLoad();
        JobTestSupport.waitFor(() -> all.getCount() == 28);
    }

    @Test
    public void staleTokenOpensTheLoginScreen() {
        // The backend did not issue this token, so its reply to the home screen opens the login
        // screen.
        BaseApplication.token = "not-issued";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        JobTestSupport.waitFor(() -> opened(main, LoginActivity.class));
    }
}
