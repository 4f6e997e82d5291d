package com.telvafen.servicestaff.main;

import static com.telvafen.servicestaff.JobTestSupport.row;
import static com.telvafen.servicestaff.JobTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

import org.joda.time.LocalDate;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home screen and its tabs: the calendar's day list and marked days, the service modules, the profile. */
@RunWith(RobolectricTestRunner.class)
public class MainJobTest {

    @Rule
    public final JobTestSupport.Backend backend = JobTestSupport.Backend.signedOut();

    /** Whether the screen was started since the last look (the location permission request is started too). */
    private static boolean opened(MainActivity from, Class<?> screen) {
        for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity()) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** The calendar cell of that day. */
    private static TextView cell(ViewGroup parent, LocalDate day) {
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

        JobTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3
                && cell(month, today).getText().toString().contains("•"));
        assertEquals("黄国强", text(row(list, 0), R.id.tv_calendar_name));
        assertEquals("平台派单", text(row(list, 1), R.id.tv_type));
        assertFalse(cell(month, today.plusDays(2)).getText().toString().contains("•"));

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
        RecyclerView modules = tab.getView().findViewById(R.id.app_recycler_view);

        // 3 groups of 3 modules, each under its title; "接单" is the first platform module
        // the modules and the unread-message count are two replies, in either order
        JobTestSupport.waitFor(() -> modules.getAdapter().getItemCount() == 12
                && "2".equals(text(row(modules, 5), R.id.superscrip))
                && tab.getView().findViewById(R.id.iv_message_dot).getVisibility() == View.VISIBLE);
        assertEquals("接单", text(row(modules, 5), R.id.text));
    }

    @Test
    public void mineTabShowsTheSignedInUser() {
        JobTestSupport.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JobTestSupport.click(main.findViewById(R.id.rl_menu_mine));
        View mine = main.mineFragment.getView();

        JobTestSupport.waitFor(() -> "张丽".equals(text(mine, R.id.tv_role_name)));
        assertEquals("13800000001", text(mine, R.id.tv_tel));
        assertEquals("思明区居家养老服务中心", text(mine, R.id.tv_org));
        assertEquals("服务人员,机构审核员", text(mine, R.id.tv_role));
    }

    /** The service-object fragment (no screen shows it yet) shares its layout with the order's customer picker. */
    @Test
    public void serviceObjectFragmentShowsItsAllListAndOpensATappedRowsActions() {
        JobTestSupport.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServiceObjectFragment fragment = new ServiceObjectFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.ll_content_fragment, fragment).commitNow();
        ListView collect = fragment.getView().findViewById(R.id.al_collect_customer);
        ListView all = fragment.getView().findViewById(R.id.al_all_customer);
        JobTestSupport.waitFor(() -> collect.getCount() > 2);

        JobTestSupport.click(fragment.getView().findViewById(R.id.rl_object_all));
        JobTestSupport.waitFor(() -> all.getCount() > 2);
        assertTrue(all.isShown());
        assertFalse(collect.isShown());
        // the list's first row is its refresh header
        all.performItemClick(all.getAdapter().getView(1, null, all), 1, 0);
        assertEquals(View.VISIBLE, all.getAdapter().getView(1, null, all).findViewById(R.id.ll_all).getVisibility());
    }

    @Test
    public void staleTokenOpensTheLoginScreen() {
        BaseApplication.token = "not-issued";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        JobTestSupport.waitFor(() -> opened(main, LoginActivity.class));
    }
}
