/*
 * Opens representative dialogs with the same arguments their screens pass, then checks that each
 * one's layout views are bound, filled from those arguments, and wired to listeners or dismissal.
 * The first test opens several dialogs in turn on one host activity; each is dismissed or closes
 * itself before the next, and the later ones are found through fields or ShadowDialog. Dialogs
 * whose views are bound by ButterKnife go through showAttached before any click. The summary test
 * swaps the static BaseApplication.entity for a login object and puts the earlier value back in a
 * finally block.
 */
package com.telvafen.servicestaff.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telvafen.servicestaff.JobTestSupport;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.LogineEntity;
import com.telvafen.servicestaff.bean.OrderDetailEntity;
import com.telvafen.servicestaff.bean.ServiceObjectEntity;
import com.telvafen.servicestaff.bean.SubsidyWayEntity;
import com.telvafen.servicestaff.widgets.ClickImageView;
import com.telvafen.servicestaff.widgets.EditTextWithDel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Representative dialogs opened the way their screens open them, each showing its layout's
 * views.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenDialogsTest {

    /**
     * JUnit builds a new instance per test method, so each test gets its own resumed host
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void idle() {
        // Runs only the main-looper tasks that are already due, such as posts made while a dialog
        // shows; delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Shows a dialog with ButterKnife-bound views and lets it attach them: a bound click re-enables
     * ButterKnife's shared click flag through View.post, which is lost if the view is detached when
     * clicked and the click dismisses the dialog before it ever attaches.
     */
    private static void showAttached(Dialog dialog) {
        dialog.show();
        idle();
    }

    @Test
    public void dialogsOpenFromTheirCallersCallsWithTheirLayouts() {
        // SearchCustomActivity, "选择预约": a three-column table of bookings, no buttons.
        new AlertDialog(activity).builder(true, 600, 5).setTitle("预约订单").setButtonGone()
                .setSingleChoiceItems(new String[]{"05月01日|09:00| 服务人员：王芳"}, "\\|", R.layout.item_dialog_table,
                        new int[]{R.id.first_item, R.id.second_item, R.id.third_item}, null)
                .show();
        // The builder's dialog isn't held by the test, so Robolectric's record of the last shown
        // dialog gives access to it.
        Dialog booking = ShadowDialog.getLatestDialog();
        assertTrue(booking.isShowing());
        assertEquals("预约订单", ((TextView) booking.findViewById(R.id.tv_alert_title)).getText().toString());
        // setButtonGone hides the whole button row, not just the buttons.
        assertEquals(View.GONE, booking.findViewById(R.id.ll_alert_buttons).getVisibility());
        // The row text is split on the regex \| (escaped, since a bare | means alternation), and
        // the three parts fill first_item, second_item and third_item in order.
        ListView rows = (ListView) booking.findViewById(R.id.lv_alert_items);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("05月01日", ((TextView) row.findViewById(R.id.first_item)).getText().toString());
        assertEquals("09:00", ((TextView) row.findViewById(R.id.second_item)).getText().toString());
        // The third part keeps its leading space, because only the separator is removed.
        assertEquals(" 服务人员：王芳", ((TextView) row.findViewById(R.id.third_item)).getText().toString());
        booking.dismiss();

        // OrderDetailsActivity, one phone number: a confirm with both buttons.
        new AlertDialog(activity).builder(false, false, 500, 5).setTitle("拨打电话").setNegativeButton()
                .setPositiveButton("确认", null)
                .setSingleChoiceItems(new CharSequence[]{"您确定要拨打电话吗？", "138****5678"}, null).show();
        Dialog call = ShadowDialog.getLatestDialog();
        // setNegativeButton() with no arguments still shows the negative button next to the
        // confirm button; tapping it closes the dialog.
        assertEquals(View.VISIBLE, call.findViewById(R.id.btn_alert_neg).getVisibility());
        assertEquals(View.VISIBLE, call.findViewById(R.id.btn_alert_pos).getVisibility());
        call.findViewById(R.id.btn_alert_neg).performClick();
        assertFalse(call.isShowing());

        // MoneyConfirmActivity, help: bound through MoneyIntroduceDialog_ViewBinding.
        MoneyIntroduceDialog introduce = new MoneyIntroduceDialog(activity);
        showAttached(introduce);
        // The close icon is a ClickImageView from the layout and is bound to the ivClose field.
        assertTrue(introduce.findViewById(R.id.iv_close) instanceof ClickImageView);
        assertTrue(introduce.isShowing());
        assertEquals(View.VISIBLE, introduce.ivClose.getVisibility());
        JobTestSupport.click(introduce.ivClose);
        assertFalse(introduce.isShowing());

        // OrderDetailsActivity, tv_copy: the work number editor.
        EditOrderNumberDialog workNumber = new EditOrderNumberDialog(activity, "A123", false);
        final List<String> edits = new ArrayList<>();
        workNumber.setOnClickDialogListener(new EditOrderNumberDialog.OnClickDialogListener() {
            @Override
            public void onEditNumber(String searchStr, TextView textView, boolean isPintan) {
                edits.add(searchStr + ":" + isPintan);
            }
        });
        showAttached(workNumber);
        assertEquals("修改工单号", workNumber.tvTitle.getText().toString());
        assertEquals("A123", workNumber.editNumber.getText().toString());
        JobTestSupport.click(workNumber.btnYes);
        // Yes reports the unchanged text together with the flag, as A123:false.
        assertEquals(Arrays.asList("A123:false"), edits);
        workNumber.dismiss();

        // The first commit's InputDialog.
        final List<String> inputs = new ArrayList<>();
        new InputDialog(activity).builder("修改工单号", new InputDialog.TextSubmitListener() {
            @Override
            public void onTextSubmit(String text) {
                inputs.add(text);
            }
        }).show();
        // InputDialog keeps its dialog in a static field, which is read right after show.
        Dialog input = InputDialog.dialog;
        assertTrue(input.isShowing());
        EditTextWithDel edit = (EditTextWithDel) input.findViewById(R.id.input_edit);
        edit.setText("B456");
        // Yes hands the edited text B456 to the listener and closes the dialog.
        input.findViewById(R.id.btn_yes).performClick();
        assertEquals(Arrays.asList("B456"), inputs);
        assertFalse(input.isShowing());

        // ServiceObjectFragment, tv_details: the object's details with the collect switch.
        ServiceObjectEntity.ObjectEntity object = new Gson().fromJson("{\"Id\":12,\"name\":\"张三\",\"sex\":\"男\","
                + "\"age\":\"80\",\"mobilePhone\":\"13812345678\",\"idCard\":\"350102194401011234\","
                + "\"historyServeCount\":6,\"bookList\":[],\"collection\":false,\"currentCity\":\"福州市\"}",
                ServiceObjectEntity.ObjectEntity.class);
        // The object is parsed from JSON with collection false, so the switch starts on 收藏.
        ServiceObjectDialog details = new ServiceObjectDialog(activity, object);
        final List<String> collects = new ArrayList<>();
        details.show();
        // The listener is set after show, and the tap below still reaches it.
        details.setOnClickDialogItemListener(new ServiceObjectDialog.OnClickDialogItemListener() {
            @Override
            public void onClickCollect(String customerId, TextView tvCollect, boolean isCollect) {
                collects.add(customerId + ":" + isCollect);
            }
        });
        assertEquals("张三", ((TextView) details.findViewById(R.id.tv_dialog_name)).getText().toString());
        assertEquals("80岁", ((TextView) details.findViewById(R.id.tv_dialog_age)).getText().toString());
        // 13812345678 is shown as 138****5678, with the first three and last four digits kept.
        assertEquals("138****5678", ((TextView) details.findViewById(R.id.tv_dialog_tel)).getText().toString());
        assertEquals("收藏", details.tvCollect.getText().toString());
        details.tvCollect.performClick();
        // The tap reports the Id as the string "12" along with the current state false, before any
        // change.
        assertEquals(Arrays.asList("12:false"), collects);
        details.dismiss();

        // IcardSureActivity: the subsidy ways, the one chosen before already checked.
        SubsidyWayEntity.ListBean way = new SubsidyWayEntity().new ListBean();
        way.setSubsidyName("居家养老补贴");
        way.setBalance("100.00");
        way.setSubsidyId(3);
        way.setCheck(true);
        // "30.00" is the order amount, shown as 订单金额：￥30.00; the way was checked before, so sure
        // can report it straight away.
        SubsidyWayDialog subsidy = new SubsidyWayDialog(activity, Arrays.asList(way), "30.00");
        final List<SubsidyWayEntity.ListBean> ways = new ArrayList<>();
        subsidy.show();
        subsidy.setOnClickDialogItemListener(new SubsidyWayDialog.OnClickDialogItemListener() {
            @Override
            public void onClickCombit(SubsidyWayEntity.ListBean entity) {
                ways.add(entity);
            }
        });
        assertEquals("订单金额：￥30.00", subsidy.tvOrderMoney.getText().toString());
        // Sure reports the checked way, whose subsidy id is 3.
        subsidy.findViewById(R.id.btn_sure).performClick();
        assertEquals(1, ways.size());
        assertEquals(3, ways.get(0).getSubsidyId());
        subsidy.dismiss();

        // OrderDetailsActivity, tv_voice_length: the player's views, driven by the caller.
        VoiceDialog voice = new VoiceDialog(activity, true);
        final List<Integer> taps = new ArrayList<>();
        voice.showVoiceDialog(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taps.add(v.getId());
            }
        });
        assertTrue(voice.isShowing());
        voice.voice_progressbar.setMaxProgress(8);
        voice.voice_progressbar.setProgress(2, 2);
        voice.tv_voice_time.setText("0:02");
        voice.img_playrecord.performClick();
        voice.img_close.performClick();
        // Each tap is passed to the caller with its view id, in the order tapped.
        assertEquals(Arrays.asList(R.id.img_playrecord, R.id.img_close), taps);
        voice.dismiss();

        // ServiceObjectFragment: the loading dialog.
        LoadingDialog loading = new LoadingDialog(activity, "加载数据中", R.mipmap.ic_dialog_loading);
        loading.show();
        assertEquals("加载数据中", ((TextView) loading.findViewById(R.id.tv_loading_msg)).getText().toString());
        loading.dismiss();
        assertFalse(loading.isShowing());
    }

    @Test
    public void orderSummaryOpensWithTheSubmitLayout() {
        // The summary is opened under a login whose areaProjectCode is set; the earlier static
        // value is put back in finally, so later tests in the same process see it unchanged.
        LogineEntity before = BaseApplication.entity;
        BaseApplication.entity = new Gson().fromJson("{\"areaProjectCode\":\"pingtan\"}", LogineEntity.class);
        try {
            openOrderSummary();
        } finally {
            BaseApplication.entity = before;
        }
    }

    private void openOrderSummary() {
        // The JSON keys match the entity's field names as they stand, workrNumber included.
        OrderDetailEntity.EntityBean order = new Gson().fromJson("{\"workrNumber\":\"W001\",\"serviceNumber\":2,"
                + "\"totalMoney\":\"120\",\"money\":\"100\",\"hoursSubsidyId\":0}", OrderDetailEntity.EntityBean.class);

        // OrderDetailsActivity, tv_examine: the summary before submitting.
        ComplectdSeveDialog summary = new ComplectdSeveDialog(activity, order, "3");
        final List<String> finished = new ArrayList<>();
        // This method sets the submit listener despite its name.
        summary.OnClickSubmitDialogListener(new ComplectdSeveDialog.OnClickSubmitDialogListener() {
            @Override
            public void onClickFinishServe() {
                finished.add("finish");
            }
        });
        showAttached(summary);

        assertEquals("服务工单：W001", summary.tvWorkNumber.getText().toString());
        assertEquals("服务人员数：2", summary.tvItemServeCount.getText().toString());
        assertEquals("服务数量：3", summary.tvItemCount.getText().toString());
        // For this order, with hoursSubsidyId 0, the hours row is hidden.
        assertEquals(View.GONE, summary.tvItemServeHours.getVisibility());
        // Sure calls onClickFinishServe once and dismisses the summary.
        JobTestSupport.click(summary.btnSure);
        assertEquals(Arrays.asList("finish"), finished);
        assertFalse(summary.isShowing());
    }
}
