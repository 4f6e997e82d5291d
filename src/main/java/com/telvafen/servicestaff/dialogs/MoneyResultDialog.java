/*
 * Confirmation dialog opened from MoneyConfirmActivity. It shows two caller-supplied texts and a
 * fixed notice that another payment method will be used if the subsidy balance is insufficient.
 * Close only dismisses; confirm passes etidResultMoney to the registered listener and then
 * dismisses. The width is fixed at 290dp.
 */
package com.telvafen.servicestaff.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.dispatch.MoneyConfirmActivity;
import com.telvafen.servicestaff.utils.MaDensityUtils;

public class MoneyResultDialog extends Dialog {
    TextView tvMoneyTip1;
    TextView tvMoneyTip2;
    Button btnClose;
    Button btnSure;
    LinearLayout llBottom;
    LinearLayout llDialog;
    TextView tvBalance;
    String etidMoney = "";
    String etidResultMoney = "";
    /**
     * The constructor accepts only MoneyConfirmActivity, so this dialog cannot be built from
     * another context type.
     */
    MoneyConfirmActivity context;
    private OnClickDialogListener onClickDialogListener;

    /**
     * Both texts are stored before initView, which writes them into the bound views.
     */
    public MoneyResultDialog(MoneyConfirmActivity context, String etidMoney, String etidResultMoney) {
        super(context, R.style.CommonDialog);
        this.context = context;
        this.etidMoney = etidMoney;
        this.etidResultMoney = etidResultMoney;

        initView(context);
    }

    public void initView(Context context) {
        View customerView = LayoutInflater.from(context).inflate(R.layout.dialog_later_money, null);
        // Binding must come before the setText calls below, since the TextViews are null until
        // bound.
        ButterKnife.bind(this, customerView);
        setContentView(customerView);

        tvMoneyTip1.setText(etidMoney);
        tvMoneyTip2.setText(etidResultMoney);
        tvBalance.setText("若补贴余额不足，将自动更换支付方式");
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(MaDensityUtils.dp2px(context, 290.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        llDialog.setLayoutParams(layoutParams);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                dismiss();
                break;

            // The listener runs before dismiss and must be set first, or confirm fails.
            case R.id.btn_sure:
                onClickDialogListener.onClickCombit(etidResultMoney);
                dismiss();
                break;
        }
    }

    public interface OnClickDialogListener {
        void onClickCombit(String money);
    }

    public void setOnClickDialogListener(MoneyResultDialog.OnClickDialogListener listener) {
        this.onClickDialogListener = listener;
    }
}
