/*
 * Walks the care-card lookup screens against a signed-in, seeded backend: search, the results
 * list, card details, the status history, and a subsidy's records with the payment and recharge
 * screens they open. Each step builds the next activity from the intent the previous one started,
 * through the start and next helpers, so the extras passed between screens are the ones the app
 * set. cardNo opens details or the status list by card number, while one test opens details by an
 * internal code instead. One test restarts the backend with ten extra customers to check paging
 * after a failed load.
 */
package com.telvafen.servicestaff.icard;

import static com.telvafen.servicestaff.JobTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telvafen.servicestaff.JobTestSupport;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Looking up a care card: search by name, the card's details, its status history, a subsidy's
 * records and what a record opens (recharge or the payment of an order).
 */
@RunWith(RobolectricTestRunner.class)
public class CardLookupJobTest {

    @Rule
    public final JobTestSupport.Backend backend = JobTestSupport.Backend.signedIn();

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup runs the lifecycle through resume, so the screen begins loading straight away.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent next(Activity from, Class<?> expected) {
        // Takes the next started intent and removes it; checking the target class here makes a
        // wrong screen fail at this point rather than later.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The row view at a position, after laying the list out. */
    static View row(Activity screen, int listId, int position) {
        RecyclerView list = (RecyclerView) screen.findViewById(listId);
        // Measuring and laying out at exactly 1080 by 1920 gives the list a size, so rows near the
        // top get bound holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent cardNo(String card) {
        // The card number goes under the string key with the boolean key set to true, the form
        // these tests use to open a screen by card number.
        return new Intent().putExtra("extra:string_key", card).putExtra("extra:boolean_key", true);
    }

    @Test
    public void searchByNameListsTheCardAndOpensItsDetails() {
        PensionCardSearchActivity search = start(PensionCardSearchActivity.class, new Intent());
        ((EditText) search.findViewById(R.id.etw_search_content)).setText("陈秀");
        JobTestSupport.click(search.findViewById(R.id.tv_search));

        SearchResultActivity result = start(SearchResultActivity.class, next(search, SearchResultActivity.class));
        // tv_search_result shows the number of matches as text, 1 for this name.
        JobTestSupport.waitFor(() -> "1".equals(text(result, R.id.tv_search_result)));
        View first = row(result, R.id.lv_icard_search, 0);
        assertEquals("姓名：陈秀英", ((TextView) first.findViewById(R.id.tv_icard_name)).getText().toString());
        JobTestSupport.click(first);
        // Tapping a row passes on the card number, not the holder's name.
        assertEquals("XM0001", next(result, ICardDetailsActivity.class).getStringExtra("extra:string_key"));
    }

    @Test
    public void aResultPageThatFailedToLoadIsAskedForAgain() throws Exception {
        backend.restart(seed -> {
            JsonArray customers = seed.getAsJsonArray("customers");
            // Adds ten copies of the first customer with Ids 2100 to 2109, card numbers XM0110 to
            // XM0119 and an empty internal code each.
            for (int i = 0; i < 10; i++) {
                JsonObject copy = customers.get(0).getAsJsonObject().deepCopy();
                copy.addProperty("Id", 2100 + i);
                copy.addProperty("subsidyCard", "XM01" + (10 + i));
                copy.addProperty("internalCode", "");
                customers.add(copy);
            }
        });
        PensionCardSearchActivity search = start(PensionCardSearchActivity.class, new Intent());
        ((EditText) search.findViewById(R.id.etw_search_content)).setText("XM");
        JobTestSupport.click(search.findViewById(R.id.tv_search));
        SearchResultActivity result = start(SearchResultActivity.class, next(search, SearchResultActivity.class));
        RecyclerView list = result.findViewById(R.id.lv_icard_search);
        JobTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);
        // The count shows all 13 matches, the three seeded cards plus the ten copies, while the
        // first page holds 10 rows.
        assertEquals("13", text(result, R.id.tv_search_result));

        SmartRefreshLayout refresh = result.findViewById(R.id.sm_refresh);
        // The list reaches 13 rows only after a failed load-more and a repeated one, which shows
        // the missing page was asked for again.
        JobTestSupport.loadMoreAfterAFailedPull(refresh);
        JobTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 13);
    }

    @Test
    public void emptySearchIsRefused() {
        PensionCardSearchActivity search = start(PensionCardSearchActivity.class, new Intent());
        // Searching with the box left empty is refused before any screen opens.
        JobTestSupport.click(search.findViewById(R.id.tv_search));
        assertEquals("搜索内容不为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardDetailsShowTheHolderAndEachSubsidy() {
        ICardDetailsActivity details = start(ICardDetailsActivity.class, cardNo("XM0001"));
        JobTestSupport.waitFor(() -> "陈秀英".equals(text(details, R.id.tv_name)));
        assertEquals("XM0001", text(details, R.id.tv_card_no));
        LinearLayout subsidies = (LinearLayout) details.findViewById(R.id.list_card_status);
        // Card XM0001 has two subsidies, one child each in list_card_status.
        assertEquals(2, subsidies.getChildCount());
        assertEquals("使用中", ((TextView) subsidies.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("余额：￥500.00", ((TextView) subsidies.getChildAt(0).findViewById(R.id.tv_money)).getText().toString());

        // The check-card link opens the status history for the same card number.
        JobTestSupport.click(details.findViewById(R.id.tv_check_card));
        Intent status = next(details, ICardStatusListActivity.class);
        assertEquals("XM0001", status.getStringExtra("extra:string_key"));
        assertEquals("养老卡状态", text(start(ICardStatusListActivity.class, status), R.id.tv_title_name));
    }

    @Test
    public void unknownTappedCardShowsTheNoDataPage() {
        ICardDetailsActivity details = start(ICardDetailsActivity.class,
                new Intent().putExtra("internalCode", "107880900220900000000000FFFFFFFF"));
        JobTestSupport.waitFor(() -> details.findViewById(R.id.nfc_no_data).getVisibility() == View.VISIBLE);
        assertEquals("未查询到该养老卡信息", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, details.findViewById(R.id.scroll_card).getVisibility());
    }

    @Test
    public void staleLoginOpensTheLoginScreen() {
        // The same stale-token case as on the receive screen, here on the card details load.
        BaseApplication.token = "stale";
        ICardDetailsActivity details = start(ICardDetailsActivity.class, cardNo("XM0001"));
        JobTestSupport.assertOpened(details, LoginActivity.class);
    }

    @Test
    public void cardStatusListShowsTheNewestFirst() {
        ICardStatusListActivity status = start(ICardStatusListActivity.class, cardNo("XM0001"));
        // Any row means the load has finished; rows 0 and 1 then show the newest state first.
        JobTestSupport.waitFor(() -> ((RecyclerView) status.findViewById(R.id.rv_icard_status)).getAdapter().getItemCount() > 0);
        assertEquals("使用中", ((TextView) row(status, R.id.rv_icard_status, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("已绑定", ((TextView) row(status, R.id.rv_icard_status, 1).findViewById(R.id.tv_title)).getText().toString());
        // A card's status history hides the contract dates line, which the subsidy's history below
        // shows.
        assertEquals(View.GONE, status.findViewById(R.id.tv_contract_data).getVisibility());
    }

    @Test
    public void subsidyRecordsOpenTheRechargeAndTheOrderPayment() {
        ICardDetailsActivity details = start(ICardDetailsActivity.class, cardNo("XM0002"));
        JobTestSupport.waitFor(() -> "黄国强".equals(text(details, R.id.tv_name)));
        // Tapping the first subsidy child opens that subsidy's records.
        JobTestSupport.click(((LinearLayout) details.findViewById(R.id.list_card_status)).getChildAt(0));

        SubsidyDetailActivity subsidy = start(SubsidyDetailActivity.class, next(details, SubsidyDetailActivity.class));
        // The balance is read without a wait, while the records list below has to be awaited.
        assertEquals("￥35.00", text(subsidy, R.id.tv_subsidy_money));
        JobTestSupport.waitFor(() -> ((RecyclerView) subsidy.findViewById(R.id.rv_subsidy_detail)).getAdapter().getItemCount() == 2);
        View payment = row(subsidy, R.id.rv_subsidy_detail, 0);
        // Row 0 is the payment record, shown as a negative amount.
        assertEquals("-￥50.00", ((TextView) payment.findViewById(R.id.tv_item_money)).getText().toString());
        JobTestSupport.click(payment);
        ICardPayDetailsActivity paid = start(ICardPayDetailsActivity.class, next(subsidy, ICardPayDetailsActivity.class));
        // Payment details load asynchronously, so the test waits for the pay number before reading
        // the other fields.
        JobTestSupport.waitFor(() -> "PAY20240301100000".equals(text(paid, R.id.tv_pay_no)));
        assertEquals("ZJ2024004006", text(paid, R.id.tv_order_no));
        assertEquals("￥50.00", text(paid, R.id.tv_pay_amount));

        // Row 1 is the recharge record, whose screen shows its values with no wait.
        JobTestSupport.click(row(subsidy, R.id.rv_subsidy_detail, 1));
        RechargeDetailActivity recharge = start(RechargeDetailActivity.class, next(subsidy, RechargeDetailActivity.class));
        assertEquals("￥85.00", text(recharge, R.id.tv_money));
        assertEquals("补贴发放", text(recharge, R.id.tv_remark));

        // The subsidy state row reuses the status list screen, with a different title and the
        // contract dates shown.
        JobTestSupport.click(subsidy.findViewById(R.id.ll_subsidy_state));
        ICardStatusListActivity status = start(ICardStatusListActivity.class, next(subsidy, ICardStatusListActivity.class));
        // The dates are joined by 至, so its presence marks them as loaded.
        JobTestSupport.waitFor(() -> text(status, R.id.tv_contract_data).contains("至"));
        assertEquals("补贴状态", text(status, R.id.tv_title_name));
        assertEquals("2024-01-01至2030-12-31", text(status, R.id.tv_contract_data));
        assertEquals("启用", ((TextView) row(status, R.id.rv_icard_status, 0).findViewById(R.id.tv_title)).getText().toString());
    }
}
