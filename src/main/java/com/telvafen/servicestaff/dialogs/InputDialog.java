/*
 * Builder-style wrapper around a Dialog holding a title, an input with delete, cancel and confirm
 * buttons and a close icon. The Dialog lives in a static field shared by every InputDialog.
 * builder must be called first, because the other setters and show use the views and dialog it
 * creates. Setters may follow, then show, which hides an empty title or empty buttons before
 * displaying. Confirm runs an optional click listener, then the TextSubmitListener with the
 * current text, then dismisses.
 */
package com.telvafen.servicestaff.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.widgets.EditTextWithDel;

public class InputDialog {

    private Context context;
    /**
     * Static, so the close, cancel and confirm handlers always dismiss whichever dialog this field
     * holds when they run.
     */
    public static Dialog dialog;
    private Display display;

    private TextView mTvTitle;
    private EditTextWithDel mEditTextDel;
    private Button mTvCancel;
    private Button mTvSure;
    private View mClose;

    private TextSubmitListener mTextSubmitListener;

    public InputDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The display is read once here and later sizes the dialog to 75% of its width.
        display = windowManager.getDefaultDisplay();
    }

    public InputDialog builder(String title, InputDialog.TextSubmitListener
            textSubmitListener) {
        // Defaults are a "确认" confirm label, an empty starting value and the hint "请输入内容".
        return builder(title, "确认", "", "请输入内容", textSubmitListener);
    }

    public InputDialog builder(String title, String sureBtnStr, String DefaultValue, InputDialog.TextSubmitListener
            textSubmitListener) {
        // Same as the full builder, with the hint fixed to "20字以内数字或字母".
        return builder(title, sureBtnStr, DefaultValue, "20字以内数字或字母", textSubmitListener);
    }


    public InputDialog builder(String title, String sureBtnStr, String DefaultValue, String hint, InputDialog.TextSubmitListener
            textSubmitListener) {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.work_no_input_dialog, null);

        LinearLayout lLayout_bg = (LinearLayout) view
                .findViewById(R.id.input_dialog);


        mTextSubmitListener = textSubmitListener;

        //设置关闭按钮
        mClose = view.findViewById(R.id.iv_close);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputDialog.dialog.dismiss();
            }
        });

        // 设置标题
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvTitle.setText(title);

        //设置输入框
        mEditTextDel = (EditTextWithDel) view.findViewById(R.id.input_edit);
        mEditTextDel.setText(DefaultValue);
        mEditTextDel.setHint(hint);

        // 设置取消按钮
        mTvCancel = (Button) view.findViewById(R.id.btn_no);

        // 设置确定按钮
        mTvSure = (Button) view.findViewById(R.id.btn_yes);

        // Installs the confirm handler with no extra listener; a later setPositiveButton call
        // replaces it.
        setPositiveButton(sureBtnStr, null);

        // 定义Dialog布局和参数
        if (InputDialog.dialog != null && InputDialog.dialog.isShowing() && ((ContextWrapper)(ContextWrapper) InputDialog.dialog.getContext()).getBaseContext() == context) {
            return this;
        }
        // Replaces the shared reference, so earlier InputDialog objects now act on this new
        // dialog.
        InputDialog.dialog = new Dialog(context, R.style.CommonDialog);
        InputDialog.dialog.setContentView(view);


        // 调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.75), LinearLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public InputDialog setCancelable(boolean cancel) {
        // Only valid after builder, since the static dialog may still be null before that.
        InputDialog.dialog.setCancelable(cancel);
        return this;
    }

    public InputDialog setPositiveButton(final View.OnClickListener listener) {
        mTvSure.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           // A null listener is allowed; text submission and
                                           // dismissal still happen.
                                           if (listener != null) {
                                               listener.onClick(v);
                                           }
                                           if (mTextSubmitListener != null) {
                                               mTextSubmitListener.onTextSubmit(mEditTextDel.getText().toString());
                                           }
                                           InputDialog.dialog.dismiss();
                                       }
                                   }
        );
        return this;
    }

    public InputDialog setPositiveButton(String text, final View.OnClickListener listener) {
        mTvSure.setText(text);
        return setPositiveButton(listener);
    }


    /**
     * Only this method gives the cancel button a click handler; without it, a visible cancel
     * button does nothing.
     */
    public InputDialog setNegativeButton(String text,
                                         final View.OnClickListener listener) {
        mTvCancel.setText(text);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                InputDialog.dialog.dismiss();
            }
        });
        return this;
    }

    private void setLayout() {
        if (!TextUtils.isEmpty(mTvTitle.getText())) {
            mTvTitle.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the title's space, while empty buttons are GONE and take none.
            mTvTitle.setVisibility(View.INVISIBLE);
        }
        mTvCancel.setVisibility(TextUtils.isEmpty(mTvCancel.getText()) ? View.GONE : View.VISIBLE);
        mTvSure.setVisibility(TextUtils.isEmpty(mTvSure.getText()) ? View.GONE : View.VISIBLE);
    }

    public void show() {
        // Visibility is decided at show time, so texts set after show are not reflected.
        setLayout();
        InputDialog.dialog.show();
    }

    public interface TextSubmitListener {
        void onTextSubmit(String text);
    }
}
