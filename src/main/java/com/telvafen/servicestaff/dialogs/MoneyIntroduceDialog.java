package com.telvafen.servicestaff.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.widgets.ClickImageView;

/**
 * Help for the money confirm screen: explains the extra amount, the extra count and the amount
 * received. The close image dismisses it.
 */
public class MoneyIntroduceDialog extends Dialog {
    ClickImageView ivClose;
    LinearLayout llDialog;

    public MoneyIntroduceDialog(Context context) {
        super(context, R.style.CommonDialog);
        View customerView = LayoutInflater.from(context).inflate(R.layout.dialog_money_introduce, new FrameLayout(context), false);
        // MoneyIntroduceDialog_ViewBinding fills ivClose and llDialog and routes iv_close to onClick.
        ButterKnife.bind(this, customerView);
        // The layout's own width is kept (setContentView(View) alone would stretch it).
        setContentView(customerView, customerView.getLayoutParams());
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
}
