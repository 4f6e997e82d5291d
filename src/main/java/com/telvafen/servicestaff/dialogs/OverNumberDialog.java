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
 * Asks how many services went over the order, starting from the count shown on the screen.
 * Confirming hands the text and the dialog's prompt line to the listener, which checks it, writes
 * any prompt there and closes the dialog when it accepts the number.
 */
public class OverNumberDialog extends Dialog implements View.OnClickListener {

    EditText etNumber;
    TextView tvTip;
    private OnClickDialogListener onClickDialogListener;

    public OverNumberDialog(Context context, String number) {
        super(context, R.style.CommonDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_over_number, new FrameLayout(context), false);
        etNumber = (EditText) view.findViewById(R.id.et_number);
        tvTip = (TextView) view.findViewById(R.id.tv_tip);
        etNumber.setText(number);
        etNumber.setSelection(etNumber.getText().length());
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
                tvTip.setText("");
                if (onClickDialogListener != null) {
                    onClickDialogListener.onEditNumber(etNumber.getText().toString().trim(), tvTip);
                }
                break;
        }
    }

    public void setOnClickDialogListener(OnClickDialogListener listener) {
        this.onClickDialogListener = listener;
    }

    public interface OnClickDialogListener {
        void onEditNumber(String content, TextView tv);
    }
}
