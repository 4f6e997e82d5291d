/*
 * Drives the message list screen with Robolectric under the signed-in rule and checks the row
 * markers, what tapping a message does, and a message whose order no longer exists. Each test gets
 * its screen from openList, which waits until the adapter holds seven rows. Rows are read through
 * the adapter's getView and getItem rather than laid-out children, so no measure or layout pass is
 * needed. Taps go through performItemClick with a freshly built row view, which fires the list's
 * item listener the way a touch would.
 */
package com.telvafen.servicestaff.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.telvafen.servicestaff.JobTestSupport;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.bean.MessageList;
import com.telvafen.servicestaff.order.OrderDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The message list: what it shows, reading a message (marked read, its order opened) and the refused ones. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobTest {

    /**
     * Per-test rule; the seven messages openList waits for are what every test here expects to
     * find under this signed-in session.
     */
    @Rule
    public final JobTestSupport.Backend backend = JobTestSupport.Backend.signedIn();

    /** Opens the list and waits for the signed-in staff member's seven messages, newest first. */
    private static MessageListActivity openList() {
        MessageListActivity screen = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        // Loading is asynchronous, so this polls; the tests below index rows 0 to 6 and need all
        // seven present first.
        JobTestSupport.waitFor(() -> list(screen).getAdapter().getCount() == 7);
        return screen;
    }

    private static ListView list(MessageListActivity screen) {
        return screen.findViewById(R.id.lv_message);
    }

    private static MessageList.ListBean item(ListView list, int position) {
        // Positions follow the list's newest-first order, so position 2 is the third newest and 6
        // the oldest.
        return (MessageList.ListBean) list.getAdapter().getItem(position);
    }

    private static void tap(ListView list, int position) {
        // Position is passed as both position and id, so a listener reading either gets the same
        // number.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void listShowsUnreadBadgeAndLastItemFooter() {
        ListView list = list(openList());
        // No convertView is passed, so each call inflates a fresh row that reflects the item's
        // current state.
        View first = list.getAdapter().getView(0, null, list);
        View last = list.getAdapter().getView(6, null, list);

        // The newest message is unread and shows its badge; the oldest is read, with the badge
        // hidden as INVISIBLE rather than GONE, and it carries the no-more footer because it is
        // the last row.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_is_read).getVisibility());
        assertEquals(View.INVISIBLE, last.findViewById(R.id.tv_is_read).getVisibility());
        assertEquals(View.VISIBLE, last.findViewById(R.id.tv_no_more).getVisibility());
    }

    @Test
    public void readingAMessageMarksItReadAndOpensItsOrder() {
        MessageListActivity screen = openList();
        // third newest: a self-built order sent for review
        assertEquals(3, item(list(screen), 2).getId());
        tap(list(screen), 2);

        // The order details screen must start from the tap itself.
        JobTestSupport.assertOpened(screen, OrderDetailsActivity.class);
        // A second openList builds a new screen, so this checks that the read flag outlived the
        // first screen's adapter.
        assertTrue(item(list(openList()), 2).isRead());
    }

    @Test
    public void messageOfADeletedOrderOpensNothing() {
        MessageListActivity screen = openList();
        // oldest: its order was deleted
        tap(list(screen), 6);

        // Polled rather than read once, since the refusal toast may appear after the tap returns.
        JobTestSupport.waitFor(() -> "该订单已经被删除".equals(ShadowToast.getTextOfLatestToast()));
        // No activity may be started, so the tap must end at the toast.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
