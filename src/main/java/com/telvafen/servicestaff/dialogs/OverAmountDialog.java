package com.telvafen.servicestaff.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.bean.AmountStateEntity;

import java.util.List;

/**
 * Asks how the amount over the order is paid and how much it is. The pay type checked last time
 * and the last amount are shown from the start. Confirming needs a pay type and an amount above 0;
 * otherwise it only shows a prompt. A valid choice goes to the listener, which closes the dialog.
 */
public class OverAmountDialog extends Dialog implements View.OnClickListener {

    RadioGroup rgPayType;
    EditText etMoney;
    TextView tvTip;
    private final List<AmountStateEntity.ListBean> list;
    private OnClickDialogItemListener onClickDialogItemListener;

    /**
     * partMoney is the amount chosen before, or "" when there is none.
     */
    public OverAmountDialog(Context context, List<AmountStateEntity.ListBean> list, String partMoney) {
        super(context, R.style.CommonDialog);
        this.list = list;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_over_amount, new FrameLayout(context), false);
        rgPayType = (RadioGroup) view.findViewById(R.id.rg_pay_type);
        etMoney = (EditText) view.findViewById(R.id.et_money);
        tvTip = (TextView) view.findViewById(R.id.tv_tip);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_sure).setOnClickListener(this);
        for (int i = 0; i < list.size(); i++) {
            ChoiceRadios.add(rgPayType, i, list.get(i).getPayName(), list.get(i).isCheck());
        }
        etMoney.setText(partMoney);
        etMoney.setSelection(etMoney.getText().length());
        // The layout's own width is kept (setContentView(View) alone would stretch it).
        setContentView(view, view.getLayoutParams());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // closing without a choice tells the dialog's cancel listener, as the back key does
                cancel();
                break;
            case R.id.btn_sure:
                int checked = ChoiceRadios.checkedIndex(rgPayType, list.size());
                if (checked < 0) {
                    tvTip.setText("请选择支付方式");
                    return;
                }
                double money;
                try {
                    money = Double.parseDouble(etMoney.getText().toString().trim());
                } catch (NumberFormatException e) {
                    money = 0;
                }
                if (money <= 0) {
                    tvTip.setText("请输入超出金额");
                    return;
                }
                tvTip.setText("");
                if (onClickDialogItemListener != null) {
                    onClickDialogItemListener.onClickCombit(list.get(checked).getPayCode(), money);
                }
                break;
        }
    }

    public void setOnClickDialogItemListener(OnClickDialogItemListener listener) {
        this.onClickDialogItemListener = listener;
    }

    public interface OnClickDialogItemListener {
        void onClickCombit(String payCode, double partMoney);
    }
}
