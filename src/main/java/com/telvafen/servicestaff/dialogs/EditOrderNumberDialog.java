/*
 * Single-field edit dialog that runs in one of two modes chosen by isPintan. In the first it edits
 * a service total amount restricted to digits and a dot; in the second it edits a work order
 * number made of letters and digits. iniContent binds the views, sets the title, hint and allowed
 * characters, pre-fills content with the cursor at the end and fixes the width. onTextChanged
 * normalises amount input and enables confirm only for a positive number; in order-number mode it
 * does nothing. Confirm does not dismiss: it hands the text, the error TextView and the mode to
 * the listener.
 */
package com.telvafen.servicestaff.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.utils.MaDensityUtils;
import com.telvafen.servicestaff.utils.MaStringUtil;

public class EditOrderNumberDialog extends Dialog {
    TextView tvTitle;
    EditText editNumber;
    TextView btnYes;
    LinearLayout btnLayout;
    LinearLayout inputDialog;
    TextView tvErrorMsg;
    String digits;
    String content = "";
    private OnClickDialogListener onClickDialogListener;
    boolean isPintan;

    /**
     * content must be non-null, because iniContent calls content.length() for the cursor position.
     */
    public EditOrderNumberDialog(Context context, String content, boolean isPintan) {
        super(context, R.style.CommonDialog);
        this.content = content;
        this.isPintan = isPintan;
        iniContent(context);
    }

    private void iniContent(Context context) {
        View customerView = LayoutInflater.from(context).inflate(R.layout.dialog_edit_ordernumber, null);
        ButterKnife.bind(this, customerView);
        if (isPintan) {
            digits = "0123456789.";
            tvTitle.setText("修改服务总金额");
            editNumber.setHint("请输入服务总金额");
        } else {
            digits = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
            tvTitle.setText("修改工单号");
            editNumber.setHint("20字以内数字或字母");
        }
        // DigitsKeyListener rejects any typed character outside the chosen set.
        editNumber.setKeyListener(DigitsKeyListener.getInstance(digits));
        editNumber.setText(content);
        tvErrorMsg.setText("");
        editNumber.setSelection(content.length());
        setContentView(customerView);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(MaDensityUtils.dp2px(context, 250.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        inputDialog.setLayoutParams(layoutParams);
    }

    /**
     * 显示错误信息
     */
    public void showErrMessage(String str) {
        tvErrorMsg.setText(str);
    }

    /**
     * In amount mode, input with a dot and at most 9 characters is cut to two decimals, so
     * "12.345" gives 5 - 2 = 3 > 2 and becomes "12.34". Other input longer than 8 characters loses
     * its last character, so "123456789" becomes "12345678".
     */
    public void onTextChanged(CharSequence s) {
        if (isPintan) {
            if (s.toString().contains(".") && s.toString().length() <= 9) {
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    editNumber.setText(s);
                    editNumber.setSelection(s.length());
                }
            } else {
                if (s.toString().length() > 8) {
                    s=s.toString().subSequence(0, s.length()-1);
                    editNumber.setText(s.toString());
                    editNumber.setSelection(s.length());
                }
            }

            // A lone "." becomes "0." with the cursor after it.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                editNumber.setText(s);
                editNumber.setSelection(2);
            }

            // The trailing dot is stripped from s, but the field is rewritten only if another dot
            // remains: "1.2." becomes "1.2", while "12." stays as typed.
            if (s.toString().endsWith(".")) {
                s = s.toString().subSequence(0, s.length() - 1);
                if (s.toString().contains(".")){
                    editNumber.setText(s.toString());
                    editNumber.setSelection(s.length());
                }
            }

            // A leading zero followed by anything but a dot resets the field to "0", for example
            // "05" becomes "0". The early return skips the button update.
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    editNumber.setText(s.subSequence(0, 1));
                    editNumber.setSelection(1);
                    return;
                }
            }
            // The check reads the field rather than s, so it sees any rewrite made above; "0."
            // parses to 0 and keeps confirm disabled.
            if (MaStringUtil.jsonIsEmpty(editNumber.getText().toString()) || !isPositiveAmount(editNumber.getText().toString())) {
                btnYes.setTextColor(getContext().getResources().getColor(R.color.color_menu_bababa));
                btnYes.setEnabled(false);
            } else {
                btnYes.setEnabled(true);
                btnYes.setTextColor(getContext().getResources().getColor(R.color.color_mine_666666));
            }
        }
    }

    /**
     * Text that Double cannot parse counts as not positive instead of throwing.
     */
    private static boolean isPositiveAmount(String text) {
        try {
            return Double.valueOf(text) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_no:
                dismiss();
                break;

            // The dialog stays open so the listener can write an error into tvErrorMsg or dismiss
            // it. A listener must be set before confirm is pressed.
            case R.id.btn_yes:
                onClickDialogListener.onEditNumber(editNumber.getText().toString(), tvErrorMsg, isPintan);
                break;
        }
    }

    public void setOnClickDialogListener(OnClickDialogListener listener) {
        this.onClickDialogListener = listener;
    }

    public interface OnClickDialogListener {
        void onEditNumber(String searchStr, TextView textView, boolean isPintan);
    }
}
