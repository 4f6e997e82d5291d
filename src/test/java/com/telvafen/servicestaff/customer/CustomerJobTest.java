/*
 * Drives the customer search screen and the details screen it opens, against a backend rule that
 * is already signed in, using Robolectric. The helpers build on each other. open waits for the
 * history list, search types a keyword and waits for a given number of results, and details runs
 * both and then follows the intent fired by a result row's details button. Every helper waits on
 * adapter counts rather than sleeping, because the lists fill only after the backend replies. A
 * test that needs other data calls restart on the rule before opening a screen.
 */
package com.telvafen.servicestaff.customer;

import static com.telvafen.servicestaff.JobTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.telvafen.servicestaff.JobTestSupport;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.bean.ServiceObjectEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Customer search: the history, searching by keyword, a customer's details and collecting them. */
@RunWith(RobolectricTestRunner.class)
public class CustomerJobTest {

    /**
     * The counts the tests wait for, such as two history entries or five phone matches, depend on
     * the data this rule's backend serves; a test that reseeds it must reseed before the first
     * screen is built.
     */
    @Rule
    public final JobTestSupport.Backend backend = JobTestSupport.Backend.signedIn();

    /** Opens the search screen and waits for its history of opened customers. */
    private static SearchCustomActivity open(int historySize) {
        // setup() takes the activity through create, start and resume, so the history request is
        // already sent; the wait then polls until the adapter holds exactly historySize rows.
        SearchCustomActivity screen = Robolectric.buildActivity(SearchCustomActivity.class).setup().get();
        ListView history = screen.findViewById(R.id.lv_history_search);
        JobTestSupport.waitFor(() -> history.getAdapter().getCount() == historySize);
        return screen;
    }

    /**
     * Puts the keyword in the search field, taps search and waits until the results adapter holds
     * exactly found rows; a search returning more or fewer rows keeps the wait going.
     */
    private static ListView search(SearchCustomActivity screen, String keyword, int found) {
        ((EditText) screen.findViewById(R.id.et_customer_search)).setText(keyword);
        JobTestSupport.click(screen.findViewById(R.id.tv_search));
        ListView results = screen.findViewById(R.id.lv_customer_search);
        JobTestSupport.waitFor(() -> results.getAdapter().getCount() == found);
        return results;
    }

    private static String name(ListView list, int position) {
        // Reads the customer's name from the adapter item, which works for both the history and
        // result lists because both hold ObjectEntity items.
        return ((ServiceObjectEntity.ObjectEntity) list.getAdapter().getItem(position)).getName();
    }

    /** Searches one customer by name and opens their details from the result row. */
    private static ServerObjectDetailsActivity details(String customer, int historySize) {
        SearchCustomActivity screen = open(historySize);
        ListView results = search(screen, customer, 1);
        // Builds the first result row straight from the adapter, with no recycled view, so its
        // details button can be tapped without the list laying out its children.
        View row = results.getAdapter().getView(0, null, results);
        JobTestSupport.click(row.findViewById(R.id.tv_details));
        // The tap only starts an intent, which Robolectric records instead of launching, so the
        // details screen is built from that same intent.
        Intent next = shadowOf(screen).getNextStartedActivity();
        return Robolectric.buildActivity(ServerObjectDetailsActivity.class, next).setup().get();
    }

    @Test
    public void historyListsRecentlyOpenedCustomers() {
        SearchCustomActivity screen = open(2);

        // Position 0 holds the most recently opened customer, the same order
        // openedCustomerShowsDetailsAndJoinsTheHistory relies on when a new customer appears
        // first.
        assertEquals("黄国强", name(screen.findViewById(R.id.lv_history_search), 0));
        assertEquals(screen.getString(R.string.customer_history_search_record), ((TextView) screen.findViewById(R.id.tv_search_record)).getText().toString());
    }

    @Test
    public void searchListsCustomersMatchingThePhoneDigits() {
        SearchCustomActivity screen = open(2);
        // Ten phone digits match five customers; the count label shows 5, the history list is
        // hidden, and the first result is 陈秀英.
        ListView results = search(screen, "1390000000", 5);

        assertEquals("5", ((TextView) screen.findViewById(R.id.tv_search_result)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.lv_history_search).getVisibility());
        assertEquals("陈秀英", name(results, 0));
    }

    @Test
    public void aResultPageThatFailedToLoadIsAskedForAgain() throws IOException {
        // Reseeds with twenty extra copies of a customer, so the name matches more than fit on the
        // first page of 20; loading more must bring the list to 21.
        backend.restart(seed -> JobTestSupport.copyCustomer(seed, 20));
        SearchCustomActivity screen = open(2);
        ListView results = search(screen, "李桂兰", 20);
        SmartRefreshLayout refresh = screen.findViewById(R.id.sm_refresh);
        // Waits for the refresh layout to go idle after the first page, so the load-more gesture
        // below starts from a settled state.
        JobTestSupport.waitFor(() -> refresh.getState() == RefreshState.None);

        // The helper makes one load-more request fail and then pulls again; reaching 21 rows shows
        // that the failed page was requested a second time.
        JobTestSupport.loadMoreAfterAFailedPull(refresh);
        JobTestSupport.waitFor(() -> results.getAdapter().getCount() == 21);
    }

    @Test
    public void openedCustomerShowsDetailsAndJoinsTheHistory() {
        // details expects exactly one match for the name and two history entries before it opens
        // the customer.
        ServerObjectDetailsActivity details = details("蔡文辉", 2);

        assertEquals("蔡文辉", text(details, R.id.tv_dialog_name));
        assertEquals("71岁", text(details, R.id.tv_dialog_age));
        // The phone number is shown masked, with its middle four digits replaced by stars.
        assertEquals("139****0006", text(details, R.id.tv_dialog_tel));
        // the tap on 详情 reported the customer as opened, in a call whose reply shows nothing;
        // a history loaded before the server took it would still list two
        JobTestSupport.waitForReplies();
        // A fresh screen must now list three entries, with the customer just opened in position 0.
        assertEquals("蔡文辉", name(open(3).findViewById(R.id.lv_history_search), 0));
    }

    @Test
    public void collectingFromDetailsIsKept() {
        ServerObjectDetailsActivity details = details("黄国强", 2);
        // Before the tap the label offers collecting; after it, the label switches to the cancel
        // text once the backend's reply has been handled.
        assertEquals(details.getString(R.string.service_object_collect_tip), text(details, R.id.tv_collect));
        JobTestSupport.click(details.findViewById(R.id.tv_collect));
        String collected = details.getString(R.string.service_object_cancle_collect_tip);
        JobTestSupport.waitFor(() -> collected.equals(text(details, R.id.tv_collect)));

        // Opening the same customer again from a new search screen still shows the cancel text, so
        // the collection was stored by the backend, not only on the old screen.
        assertEquals(collected, text(details("黄国强", 2), R.id.tv_collect));
    }

    @Test
    public void emptySearchIsRefusedWithoutACall() {
        SearchCustomActivity screen = open(2);
        // The search field is left empty, so tapping search only shows the empty-content toast.
        JobTestSupport.click(screen.findViewById(R.id.tv_search));

        assertEquals(screen.getString(R.string.customer_search_content_empty), ShadowToast.getTextOfLatestToast());
        // The result block stays hidden, because no search results were ever shown.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_search_result).getVisibility());
    }
}
