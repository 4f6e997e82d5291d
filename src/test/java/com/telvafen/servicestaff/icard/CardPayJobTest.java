/*
 * Drives the care-card payment flow end to end against a signed-in backend. An order is fetched
 * through the pay-details presenter and handed to the confirm screen, a subsidy is chosen, and the
 * intent that screen starts builds the pay screen. A card is presented by delivering a
 * tag-discovered intent to that screen, and the test then follows each started intent to the
 * result screen and, after a payment, to the order and payment details. Built without an order,
 * the same pay screen runs a card lookup, so each step depends on the intent taken from the step
 * before it.
 */
package com.telvafen.servicestaff.icard;

import static com.telvafen.servicestaff.JobTestSupport.text;
import static com.telvafen.servicestaff.icard.CardLookupJobTest.next;
import static com.telvafen.servicestaff.icard.CardLookupJobTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.telvafen.servicestaff.JobTestSupport;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.OrderDetailEntity;
import com.telvafen.servicestaff.icard.presenter.ICardContract;
import com.telvafen.servicestaff.icard.presenter.SubsidyCardPayDetailsPresenter;
import com.telvafen.servicestaff.order.OrderDetailsActivity;

import java.io.Serializable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Paying an order with a care card: the confirm screen and its subsidy choice, reading the card by
 * NFC, the pay result, and the card lookup by NFC from the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CardPayJobTest {

    @Rule
    public final JobTestSupport.Backend backend = JobTestSupport.Backend.signedIn();

    /** The order as the order details screen holds it when its card-pay button opens the confirm screen. */
    private static Intent confirmIntent(String orderId) {
        // A one-element array lets the anonymous callback store the order, because a captured
        // local must be effectively final; only the success callback writes it, so the wait below
        // is met only by a successful reply.
        final OrderDetailEntity[] order = new OrderDetailEntity[1];
        new SubsidyCardPayDetailsPresenter(BaseApplication.token, new ICardContract.payDetailView() {
            @Override
            public void getPayDetailsSuccess(OrderDetailEntity entity) {
                order[0] = entity;
            }

            @Override
            public void setPresenter(ICardContract.payDetails presenter) {
            }

            @Override
            public void displayPrompt(String msg) {
            }

            @Override
            public void showErrorToast(Exception e) {
            }

            @Override
            public void loginAgain() {
            }
        }).getPayDetails(orderId);
        JobTestSupport.waitFor(() -> order[0] != null);
        // The confirm screen reads the order from these two extras; the list is cast to
        // Serializable so that the Serializable overload of putExtra is chosen.
        return new Intent().putExtra("ORDERENTITY", order[0].getEntity())
                .putExtra("ORDERLIST", (Serializable) order[0].getList());
    }

    /** Picks the first subsidy offered on the confirm screen and presses pay. */
    private static Intent chooseSubsidyAndPay(IcardSureActivity sure) {
        // The subsidy choice opens as a dialog, so the test waits until a latest dialog exists
        // before reading it.
        JobTestSupport.click(sure.findViewById(R.id.ll_tip4));
        JobTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // RadioGroup.check takes a view id rather than a position, so the next line selects the
        // button whose id is 1 before the dialog's confirm button is pressed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioGroup) dialog.findViewById(R.id.rg_subsidy)).check(1);
        JobTestSupport.click(dialog.findViewById(R.id.btn_sure));
        JobTestSupport.click(sure.findViewById(R.id.tv_pay_sure));
        // Pressing pay starts the pay screen, and the started intent is returned so the caller can
        // build that screen from it.
        return next(sure, ICardPayActivity.class);
    }

    /** Holds the card with that chip id to the phone while the screen is in front. */
    private static void tapCard(ActivityController<ICardPayActivity> screen, String chipHex) {
        // Each pair of hex digits becomes one byte, so a 10-digit id gives 5 bytes and the pair
        // "A1" at i = 1 parses to 161, stored as -95 by the byte cast; a trailing odd digit is
        // dropped by the integer division.
        byte[] id = new byte[chipHex.length() / 2];
        for (int i = 0; i < id.length; i++) {
            id[i] = (byte) Integer.parseInt(chipHex.substring(2 * i, 2 * i + 2), 16);
        }
        // A mock tag with that id and no technologies is delivered through newIntent, which is how
        // a screen in front receives a discovered tag.
        Tag tag = Tag.createMockTag(id, new int[0], new Bundle[0], 0L);
        screen.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
    }

    @Test
    public void tappingTheHoldersCardPaysTheOrder() {
        IcardSureActivity sure = start(IcardSureActivity.class, confirmIntent("4011"));
        assertEquals("￥35.00", text(sure, R.id.tv_order_money));
        // Pay stays disabled until a subsidy has been chosen, which the next helper call does.
        assertFalse(sure.findViewById(R.id.tv_pay_sure).isEnabled());
        Intent payIntent = chooseSubsidyAndPay(sure);
        assertEquals("居家养老服务补贴", text(sure, R.id.tv_subsidy));

        ActivityController<ICardPayActivity> pay = Robolectric.buildActivity(ICardPayActivity.class, payIntent).setup();
        assertEquals("刷卡支付", text(pay.get(), R.id.tv_title_name));
        shadowOf(pay.get()).getNextStartedActivity(); // NFC settings, when NFC is off
        tapCard(pay, "04A1B2C3D4");
        // The pay screen finishes once the card reply is handled, and only after that is the
        // result screen's intent read from it.
        JobTestSupport.waitFor(() -> pay.get().isFinishing());
        PayResultActivity result = start(PayResultActivity.class, next(pay.get(), PayResultActivity.class));
        assertEquals("陈秀英 本次支付35.00元（居家养老服务补贴），余额465.00元", text(result, R.id.tv_result));

        // Confirming the success result opens the order details for the same order id, and the
        // payment details for that order then load a pay number.
        JobTestSupport.click(result.findViewById(R.id.bt_ok));
        assertEquals("4011", next(result, OrderDetailsActivity.class).getStringExtra("extra:string_key"));
        ICardPayDetailsActivity paid = start(ICardPayDetailsActivity.class,
                new Intent().putExtra("extra:string_key", "4011"));
        JobTestSupport.waitFor(() -> text(paid, R.id.tv_pay_no).startsWith("PAY"));
        assertEquals("居家养老服务补贴", text(paid, R.id.tv_subsidy_type));
    }

    @Test
    public void anotherPersonsCardIsRefusedWithTheHoldersDetails() {
        IcardSureActivity sure = start(IcardSureActivity.class, confirmIntent("4011"));
        ActivityController<ICardPayActivity> pay = Robolectric.buildActivity(ICardPayActivity.class,
                chooseSubsidyAndPay(sure)).setup();
        shadowOf(pay.get()).getNextStartedActivity();
        // This chip id differs from the one in the test above only in its last byte; the pay
        // screen still finishes, but it passes false under the boolean extra.
        tapCard(pay, "04A1B2C3D5");
        JobTestSupport.waitFor(() -> pay.get().isFinishing());
        Intent shown = next(pay.get(), PayResultActivity.class);
        assertFalse(shown.getBooleanExtra("extra:boolean_key", true));

        PayResultActivity result = start(PayResultActivity.class, shown);
        // On refusal the result screen shows the card holder's details, hides the success view and
        // shows the fixed failure text; confirming only closes the screen and starts nothing.
        assertEquals("黄国强 男 82岁", text(result, R.id.pay_fail));
        assertEquals(result.getString(R.string.pay_fail_result_text), text(result, R.id.tv_result));
        assertEquals(View.INVISIBLE, result.findViewById(R.id.pay_success).getVisibility());
        JobTestSupport.click(result.findViewById(R.id.bt_ok));
        assertTrue(result.isFinishing());
        assertNull(shadowOf(result).getNextStartedActivity());
    }

    @Test
    public void tappingACardFromTheHomeScreenOpensItsDetails() {
        // Built with the boolean extra set to false and no order, the screen runs a lookup, as its
        // title shows, so a tap opens the card details instead of paying.
        ActivityController<ICardPayActivity> scan = Robolectric.buildActivity(ICardPayActivity.class,
                new Intent().putExtra("extra:boolean_key", false)).setup();
        assertEquals("刷卡查询", text(scan.get(), R.id.tv_title_name));
        shadowOf(scan.get()).getNextStartedActivity();
        tapCard(scan, "04A1B2C3D7");
        ICardDetailsActivity details = start(ICardDetailsActivity.class, next(scan.get(), ICardDetailsActivity.class));
        JobTestSupport.waitFor(() -> "郑美玲".equals(text(details, R.id.tv_name)));
        assertEquals("XM0005", text(details, R.id.tv_card_no));
    }
}
