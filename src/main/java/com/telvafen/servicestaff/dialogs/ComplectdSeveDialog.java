/*
 * Shows a summary of a finished service order before the user confirms it: work order number,
 * service duration, number of staff, item count, amount and, when present, a hours subsidy. The
 * constructor stores the order entity and count and then calls initView. initView binds the views,
 * fills them through setView and fixes the dialog width. Clicks from both buttons reach onClick
 * through the generated binding. Confirm dismisses the dialog and then calls the listener stored
 * by OnClickSubmitDialogListener, so that listener must be registered before confirm is pressed.
 */
package com.telvafen.servicestaff.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.OrderDetailEntity;
import com.telvafen.servicestaff.utils.MaDateUtil;
import com.telvafen.servicestaff.utils.MaDensityUtils;
import com.telvafen.servicestaff.utils.MaStringUtil;

public class ComplectdSeveDialog extends Dialog {
    TextView tvWorkNumber;
    TextView tvItemTime;
    TextView tvTotalMoney;
    TextView tvItemServeCount;
    TextView tvItemCount;
    TextView tvItemServeHours;
    Button btnClose;
    Button btnSure;
    LinearLayout llBottom;
    LinearLayout llDialog;


    private OnClickSubmitDialogListener onClickDialogItemListener;
    private OrderDetailEntity.EntityBean entityBeen;
    private String count;

    /**
     * Both fields are assigned before initView because setView reads entityBeen and count while
     * the dialog is being built.
     */
    public ComplectdSeveDialog(Context context, OrderDetailEntity.EntityBean entityBean, String count) {
        super(context, R.style.CommonDialog);
        this.entityBeen = entityBean;
        this.count = count;
        initView(context);
    }

    /**
     * 设置xml页面
     */
    public void initView(Context context) {
        View customerView = LayoutInflater.from(context).inflate(R.layout.dialog_submit_info, null);
        // Binding must come before setView, since the TextView fields stay null until the binding
        // assigns them.
        ButterKnife.bind(this, customerView);
        setContentView(customerView);
        setView();
        // The width is fixed at 300dp converted to pixels, and the height wraps the content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(MaDensityUtils.dp2px(context, 300.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        llDialog.setLayoutParams(layoutParams);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                dismiss();
                break;

            case R.id.btn_sure:
                dismiss();
                onClickDialogItemListener.onClickFinishServe();
                break;
        }
    }

    /**
     * 设置数据
     */
    public void setView() {

        String duration="";
        // Duration stays empty unless both timestamps are non-empty; each is parsed with the same
        // date pattern, and the difference is narrowed to int before formatting.
        if (!MaStringUtil.isEmpty(entityBeen.getFinshOrderTime()) &&!MaStringUtil.isEmpty(entityBeen.getStartOrderTime())){
            long finshTime =Long.valueOf(MaDateUtil.date2TimeStamp(entityBeen.getFinshOrderTime(),"yyyy-MM-dd HH:mm:ss"));
            long statTime =Long.valueOf(MaDateUtil.date2TimeStamp(entityBeen.getStartOrderTime(),"yyyy-MM-dd HH:mm:ss"));
            duration = MaDateUtil.formatTime((int) (finshTime-statTime));
        }

        // One span instance colours the value part of every line below.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
        // When serviceNumber is judged empty by jsonIsEmpty after String.valueOf, the text shows
        // "1".
        SpannableString spannableString = new SpannableString("服务人员数："+(MaStringUtil.jsonIsEmpty(String.valueOf(entityBeen.getServiceNumber()))?"1":entityBeen.getServiceNumber()));
        // Each span starts at its label's length, so only the value is coloured: "服务人员数：" is 6
        // characters and the other labels are 5.
        spannableString.setSpan(colorSpan, 6, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableString spannableCount = new SpannableString("服务数量：" + "" + count);
        spannableCount.setSpan(colorSpan, 5, spannableCount.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableString spannableTime = new SpannableString("服务时长：" +duration);
        spannableTime.setSpan(colorSpan, 5, spannableTime.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableString spannableNum = new SpannableString("服务工单：" + "" + entityBeen.getWorkrNumber());
        spannableNum.setSpan(colorSpan, 5, spannableNum.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // The amount is totalMoney when the application entity's area project code equals
        // "pingtan", and money otherwise; it is passed to consumeFormat with 2.
        SpannableString spannableMoney = new SpannableString("服务金额: " + (MaStringUtil.consumeFormat("pingtan".equals(BaseApplication.entity.getAreaProjectCode())?entityBeen.getTotalMoney():entityBeen.getMoney(), 2)) + "元");
        spannableMoney.setSpan(colorSpan, 5, spannableMoney.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableString spannableHours = new SpannableString("服务工时：" + entityBeen.getHoursSubsidy());
        spannableHours.setSpan(colorSpan, 5, spannableHours.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The hours line is shown only for a positive hoursSubsidyId; GONE removes it from the
        // layout so it takes no space.
        if (entityBeen.getHoursSubsidyId() > 0) {
            tvItemServeHours.setVisibility(View.VISIBLE);
            tvItemServeHours.setText(spannableHours);
        } else {
            tvItemServeHours.setVisibility(View.GONE);
        }

        tvItemCount.setText(spannableCount);
        tvItemTime.setText(spannableTime);
        tvItemServeCount.setText(spannableString);
        tvWorkNumber.setText(spannableNum);
        tvTotalMoney.setText(spannableMoney);
    }


    /**
     * Stores the callback that the confirm button invokes after dismissing.
     */
    public void OnClickSubmitDialogListener(OnClickSubmitDialogListener onClickDialogItemListener) {
        this.onClickDialogItemListener = onClickDialogItemListener;
    }

    public interface OnClickSubmitDialogListener {
        void onClickFinishServe();
    }
}
