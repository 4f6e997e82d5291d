/*
 * Checks the rules that individual dialogs enforce by building each one on a bare Activity,
 * setting values on its exposed widgets and pressing its buttons with performClick. Each test then
 * checks three things: the bounds and start values the constructor chose, the text written into a
 * target TextView or reported to a listener, and whether the dialog dismissed itself. The timed
 * dialogs, voice recording and the self-closing toast, are driven by advancing Robolectric's main
 * looper clock instead of waiting in real time. Listeners are small recorders, either NumberLog or
 * lists and arrays captured by anonymous classes, that the assertions read afterwards.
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
import com.google.gson.reflect.TypeToken;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.bean.AmountStateEntity;
import com.telvafen.servicestaff.bean.ProviderEntity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The rules the dialogs carry: picker bounds, date and time ranges, choices and recording. */
@RunWith(RobolectricTestRunner.class)
public class DialogRulesTest {

    /**
     * JUnit creates a new test instance per method, so each test gets its own resumed host
     * activity and no dialog leaks between tests.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Keeps the last value a NumberPickerDialog reported. */
    private static class NumberLog implements NumberPickerDialog.OnNumberSetListener {
        /**
         * -1 means nothing was reported yet, because the picker's lowest value is 1.
         */
        int value = -1;
        String text;

        @Override
        public void numberSet(int value, String text) {
            this.value = value;
            this.text = text;
        }
    }

    @Test
    public void numberPickerOffersOneToTenStaffOrMoreWhenTheCountIsHigher() {
        // A count of 3 lies inside 1..MAX_COUNT, so the wheel keeps those bounds and starts at 3.
        NumberPickerDialog picker = new NumberPickerDialog(activity, 3, "服务人员数");
        assertEquals(1, picker.npNumber.getMinValue());
        assertEquals(NumberPickerDialog.MAX_COUNT, picker.npNumber.getMaxValue());
        assertEquals(3, picker.npNumber.getValue());

        // A count of 15 is above MAX_COUNT, so the top of the wheel becomes 15 and the start stays
        // reachable.
        NumberPickerDialog big = new NumberPickerDialog(activity, 15, "服务人员数");
        assertEquals(15, big.npNumber.getMaxValue());
        assertEquals(15, big.npNumber.getValue());

        // Text that is not a number and a count of 0 both start the wheel at its lowest value, 1.
        NumberPickerDialog fromText = new NumberPickerDialog(activity, "无", "服务人员数");
        assertEquals(1, fromText.npNumber.getValue());
        NumberPickerDialog zero = new NumberPickerDialog(activity, 0, "服务人员数");
        assertEquals(1, zero.npNumber.getValue());
    }

    @Test
    public void numberPickerOfTextsKeepsTheStartInRangeAndReportsValueAndText() {
        String[] hours = {"0.5", "1.0", "1.5", "2.0"};
        // 3.5 hours chosen before (value 7) but only 2.0 left: the wheel starts at the last entry.
        NumberPickerDialog picker = new NumberPickerDialog(activity, hours, 7, "选择工时数", "老人当前剩余2.3工时");
        // Values are 1-based positions into the texts array, so four texts give the range 1..4 and
        // the earlier value 7 is pulled down to 4.
        assertEquals(1, picker.npNumber.getMinValue());
        assertEquals(4, picker.npNumber.getMaxValue());
        assertEquals(4, picker.npNumber.getValue());
        NumberLog log = new NumberLog();
        picker.setOnNumberSetListener(log);
        picker.show();

        // Value 3 maps to hours[2], so sure reports 3 with "1.5" and then dismisses the dialog.
        picker.npNumber.setValue(3);
        picker.findViewById(R.id.btn_sure).performClick();

        assertEquals(3, log.value);
        assertEquals("1.5", log.text);
        assertFalse(picker.isShowing());
    }

    @Test
    public void pickerDialogOffersOnlyRealDatesAndNoFutureWhenAsked() {
        TextView date = new TextView(activity);
        date.setText("2020-02-30");
        // The date passed in does not exist, so the day wheel ends on the month's last day; the
        // confirmed date is written back into the same TextView.
        PickerDialog picker = new PickerDialog(activity, date.getText().toString(), true, date);
        // Setting the year range after construction moves the year wheel's bounds to 2010..2030.
        picker.setBeginYearAndEndYear(2010, 2030);
        assertEquals(2010, picker.npYear.getMinValue());
        assertEquals(2030, picker.npYear.getMaxValue());
        // February 2020 has 29 days.
        assertEquals(29, picker.npDay.getMaxValue());
        assertEquals(29, picker.npDay.getValue());

        // Turning off future times lowers the year wheel's top from 2030 to the current year.
        picker.setCanSetFutureTime(false);
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), picker.npYear.getMaxValue());

        picker.show();
        // Confirming writes yyyy-MM-dd with zero-padded month and day, here 2020-02-29.
        picker.findViewById(R.id.btn_sure).performClick();
        assertEquals("2020-02-29", date.getText().toString());
    }

    @Test
    public void serviceTimeDaysStartAtTheMonthGivenByTheOffsetAndEndWithNextMonth() {
        TextView time = new TextView(activity);
        // With offset -1 the days start on 1 February, one month before the shown 15 March, and
        // run to 30 April, the end of the month after it; Calendar months count from 0.
        ServiceObjectTimeDialog noSubsidy = new ServiceObjectTimeDialog(activity, "2024-03-15 10:20:00", time, -1);
        assertEquals(1, noSubsidy.days.get(0).get(Calendar.MONTH)); // February
        assertEquals(1, noSubsidy.days.get(0).get(Calendar.DAY_OF_MONTH));
        Calendar last = noSubsidy.days.get(noSubsidy.days.size() - 1);
        assertEquals(3, last.get(Calendar.MONTH)); // April
        assertEquals(30, last.get(Calendar.DAY_OF_MONTH));

        // With offset 0 the list starts in March, the month of the shown date itself.
        ServiceObjectTimeDialog withSubsidy = new ServiceObjectTimeDialog(activity, "2024-03-15 10:20:00", time, 0);
        assertEquals(2, withSubsidy.days.get(0).get(Calendar.MONTH)); // March
    }

    @Test
    public void serviceTimeStartsAtTheShownTimeAndWritesAndReportsTheChoice() {
        TextView time = new TextView(activity);
        // The three-argument form starts the wheels at the shown time; chosenTime gives it to the
        // minute, dropping the seconds.
        ServiceObjectTimeDialog dialog = new ServiceObjectTimeDialog(activity, "2024-03-15 10:20:00", time);
        final String[] reported = new String[1];
        dialog.setPickerDataOnClickListener(new ServiceObjectTimeDialog.PickerDataOnClickListener() {
            @Override
            public void onPickerData(String choice) {
                reported[0] = choice;
            }
        });
        dialog.show();
        assertEquals("2024-03-15 10:20", dialog.chosenTime());

        // Hour 9 and minute 5 come out zero-padded as 09:05, written both to the TextView and to
        // the listener.
        dialog.npHour.setValue(9);
        dialog.npMinute.setValue(5);
        dialog.findViewById(R.id.btn_sure).performClick();

        assertEquals("2024-03-15 09:05", time.getText().toString());
        assertEquals("2024-03-15 09:05", reported[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void overAmountNeedsAPayTypeAndAnAmountAboveZero() {
        // Two pay types are parsed from JSON, and the radio buttons built from them get ids 1 and
        // 2 in list order.
        List<AmountStateEntity.ListBean> types = new Gson().fromJson(
                "[{\"payCode\":\"xianjin\",\"payName\":\"现金\"},{\"payCode\":\"to_order_0\",\"payName\":\"计入订单\"}]",
                new TypeToken<List<AmountStateEntity.ListBean>>() { }.getType());
        final List<String> chosen = new ArrayList<>();
        // An empty amount string leaves the money field empty.
        OverAmountDialog dialog = new OverAmountDialog(activity, types, "");
        dialog.setOnClickDialogItemListener(new OverAmountDialog.OnClickDialogItemListener() {
            @Override
            public void onClickCombit(String payCode, double partMoney) {
                chosen.add(payCode + ":" + partMoney);
            }
        });
        dialog.show();

        // Sure checks the pay type first and the amount second; each failure only writes its tip,
        // and the listener is not called.
        dialog.findViewById(R.id.btn_sure).performClick();
        assertEquals("请选择支付方式", dialog.tvTip.getText().toString());

        // Id 2 is the second type, to_order_0.
        dialog.rgPayType.check(2);
        dialog.findViewById(R.id.btn_sure).performClick();
        assertEquals("请输入超出金额", dialog.tvTip.getText().toString());

        dialog.etMoney.setText("20.5");
        // "20.5" is read as a double and reported as to_order_0:20.5, once.
        dialog.findViewById(R.id.btn_sure).performClick();
        assertEquals(1, chosen.size());
        assertEquals("to_order_0:20.5", chosen.get(0));
    }

    @Test
    public void overAmountStartsFromTheTypeCheckedBefore() {
        List<AmountStateEntity.ListBean> types = new Gson().fromJson(
                "[{\"payCode\":\"xianjin\",\"payName\":\"现金\"},{\"payCode\":\"weixin\",\"payName\":\"微信\"}]",
                new TypeToken<List<AmountStateEntity.ListBean>>() { }.getType());
        // Marking the second type as checked makes the constructor check radio id 2 and fill the
        // amount passed in.
        types.get(1).setCheck(true);
        OverAmountDialog dialog = new OverAmountDialog(activity, types, "12.0");
        assertEquals(2, dialog.rgPayType.getCheckedRadioButtonId());
        assertEquals("12.0", dialog.etMoney.getText().toString());
    }

    /**
     * Parses a JSON array of providers whose keys are Id and name.
     */
    private static List<ProviderEntity.ListBean> providers(String json) {
        return new Gson().fromJson(json, new TypeToken<List<ProviderEntity.ListBean>>() { }.getType());
    }

    @Test
    public void choiceWaySendsTheChosenProviderWithTheReviewType() {
        final List<String> sent = new ArrayList<>();
        ChoiceWayDialog.OnClickDialogItemListener listener = new ChoiceWayDialog.OnClickDialogItemListener() {
            @Override
            public void onClickCombit(int providerId, String type) {
                sent.add(providerId + ":" + type);
            }
        };

        // With two providers none is preselected, so the jigou button only writes the tip and
        // sends nothing.
        ChoiceWayDialog two = new ChoiceWayDialog(activity, providers("[{\"Id\":7,\"name\":\"甲机构\"},{\"Id\":9,\"name\":\"乙机构\"}]"));
        two.setOnClickDialogItemListener(listener);
        two.show();
        two.findViewById(R.id.btn_jigou).performClick();
        assertTrue(sent.isEmpty());
        assertEquals("请选择服务机构", two.tvTip.getText().toString());
        // Radio id 2 is the provider with Id 9; the center button sends it with TYPE_CENTER and
        // closes.
        two.rgProvider.check(2);
        two.findViewById(R.id.btn_center).performClick();
        assertEquals("9:" + ChoiceWayDialog.TYPE_CENTER, sent.get(0));
        assertFalse(two.isShowing());

        // A single provider is chosen from the start.
        ChoiceWayDialog one = new ChoiceWayDialog(activity, providers("[{\"Id\":7,\"name\":\"甲机构\"}]"));
        one.setOnClickDialogItemListener(listener);
        one.show();
        one.findViewById(R.id.btn_jigou).performClick();
        // A single provider is already checked, so the jigou button sends Id 7 with that button's
        // own type string.
        assertEquals("7:wanchengfuwuJigou", sent.get(1));
    }

    @Test
    public void notPassNeedsAReason() {
        final List<String> reasons = new ArrayList<>();
        NotPassDialog dialog = new NotPassDialog(activity);
        dialog.setOnClickDialogItemListener(new NotPassDialog.OnClickDialogItemListener() {
            @Override
            public void onClickNoPass(String content) {
                reasons.add(content);
            }
        });
        dialog.show();

        // An empty reason sends nothing and leaves the dialog open.
        dialog.findViewById(R.id.btn_sure).performClick();
        assertTrue(reasons.isEmpty());
        assertTrue(dialog.isShowing());

        dialog.etReason.setText("照片不清晰");
        dialog.findViewById(R.id.btn_sure).performClick();
        assertEquals("照片不清晰", reasons.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void alertChoiceReportsItsIndexAndCloses() {
        final int[] picked = {-1};
        // With its buttons hidden, picking an item is the only way to answer this dialog.
        new AlertDialog(activity).builder().setTitle("更多")
                .setSingleChoiceItems(new String[]{"相机", "相册", "取消"}, (dialog, which) -> picked[0] = which)
                .setButtonGone()
                .show();
        Dialog shown = ShadowDialog.getLatestDialog();
        ListView items = (ListView) shown.findViewById(R.id.lv_alert_items);
        assertEquals(3, items.getAdapter().getCount());

        // Clicking position 1 reports which = 1 and closes the dialog.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);

        assertEquals(1, picked[0]);
        assertFalse(shown.isShowing());
    }

    @Test
    public void alertWithoutButtonsGetsASingleConfirm() {
        // When no button was set, the dialog shows the positive button alone and hides the
        // negative one; the positive button only closes it.
        new AlertDialog(activity).builder(false).setTitle("获取时间失败").show();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, shown.findViewById(R.id.btn_alert_pos).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.btn_alert_neg).getVisibility());
        shown.findViewById(R.id.btn_alert_pos).performClick();
        assertFalse(shown.isShowing());
    }

    @Test
    public void voiceDialogRecordsToAnAmrFileAndReportsItsLength() {
        VoiceDialog dialog = new VoiceDialog(activity, false);
        final List<String> recorded = new ArrayList<>();
        dialog.setOnRecordListener(new VoiceDialog.OnRecordListener() {
            @Override
            public void onRecordFinish(String filePath, int seconds) {
                recorded.add(filePath + "|" + seconds);
            }
        });
        // Created with false and given no click listener, the dialog handles its own buttons and
        // records.
        dialog.showVoiceDialog(null);

        // The first tap starts recording; idleFor runs the timer posts due within three seconds,
        // so the label reads 0:03 and the progress reads 3.
        dialog.img_playrecord.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("0:03", dialog.tv_voice_time.getText().toString());
        assertEquals(3, dialog.voice_progressbar.progress);
        // The second tap stops recording and reports the file path with the length in seconds.
        dialog.img_playrecord.performClick();

        assertEquals(1, recorded.size());
        // The path ends in .amr and the length is 3, joined as "path|3".
        assertTrue(recorded.get(0).endsWith(".amr|3"));
        assertTrue(recorded.get(0).contains("servicestaff"));
    }

    @Test
    public void closingVoiceDialogWhileRecordingDropsTheRecording() {
        VoiceDialog dialog = new VoiceDialog(activity, false);
        final List<String> recorded = new ArrayList<>();
        dialog.setOnRecordListener(new VoiceDialog.OnRecordListener() {
            @Override
            public void onRecordFinish(String filePath, int seconds) {
                recorded.add(filePath);
            }
        });
        dialog.showVoiceDialog(null);
        dialog.img_playrecord.performClick();

        // Closing mid-recording dismisses the dialog without calling onRecordFinish.
        dialog.img_close.performClick();

        assertFalse(dialog.isShowing());
        assertTrue(recorded.isEmpty());
    }

    @Test
    public void toastDialogClosesItself() {
        ToastDialog toast = new ToastDialog(activity, "收藏成功");
        toast.show();
        assertTrue(toast.isShowing());
        // Advancing the clock by exactly SHOW_MS runs the dialog's delayed dismiss.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ToastDialog.SHOW_MS));
        assertFalse(toast.isShowing());
    }
}
