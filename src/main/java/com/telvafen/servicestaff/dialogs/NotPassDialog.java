package com.telvafen.servicestaff.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telvafen.servicestaff.R;

/**
 * Asks for the reason an order fails review. Confirming with a reason closes the dialog and hands
 * the reason to the listener; an empty reason only shows a prompt.
 */
public class NotPassDialog extends Dialog implements View.OnClickListener {

    EditText etReason;
    TextView tvTip;
    private OnClickDialogItemListener onClickDialogItemListener;

    public NotPassDialog(Context context) {
        super(context, R.style.CommonDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_not_pass, new FrameLayout(context), false);
        etReason = (EditText) view.findViewById(R.id.et_reason);
        tvTip = (TextView) view.findViewById(R.id.tv_tip);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_sure).setOnClickListener(this);
        // The layout's own width is kept (setContentView(View) alone would stretch it).
        setContentView(view, view.getLayoutParams());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_sure:
                String reason = etReason.getText().toString().trim();
                if (reason.isEmpty()) {
                    tvTip.setText("请输入不通过原因");
                    return;
                }
                dismiss();
                if (onClickDialogItemListener != null) {
                    onClickDialogItemListener.onClickNoPass(reason);
                }
                break;
        }
    }

    public void setOnClickDialogItemListener(OnClickDialogItemListener listener) {
        this.onClickDialogItemListener = listener;
    }

    public interface OnClickDialogItemListener {
        void onClickNoPass(String content);
    }
}
