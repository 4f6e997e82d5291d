package com.telvafen.servicestaff.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.telvafen.servicestaff.R;

/**
 * A one-wheel picker. Given a count it offers 1 up to MAX_COUNT (or up to the count itself when
 * that is larger), starting at the count. Given texts it offers them in order as the values 1 to
 * texts.length, starting at the given value. Start values outside the range are brought to its
 * nearest end. Confirming hands the value and its text to the listener and closes the dialog.
 */
public class NumberPickerDialog extends Dialog implements View.OnClickListener {

    /**
     * Lowest value of every wheel.
     */
    static final int MIN_VALUE = 1;
    /**
     * Highest count offered (staff per order) unless the current count is higher.
     */
    static final int MAX_COUNT = 10;

    NumberPicker npNumber;
    private final String[] texts;
    private OnNumberSetListener onNumberSetListener;

    /**
     * Count mode, starting from the count.
     */
    public NumberPickerDialog(Context context, int value, String title) {
        this(context, null, value, title, null);
    }

    /**
     * Count mode, starting from the count written in text; a text that is no number starts at 1.
     */
    public NumberPickerDialog(Context context, String value, String title) {
        this(context, null, parseCount(value), title, null);
    }

    /**
     * Text mode: texts[i] is the value i + 1; selected is the value to start at.
     */
    public NumberPickerDialog(Context context, String[] texts, int selected, String title, CharSequence subtitle) {
        super(context, R.style.CommonDialog);
        this.texts = texts;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_number_picker, new FrameLayout(context), false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        TextView tvSubtitle = (TextView) view.findViewById(R.id.tv_subtitle);
        if (!TextUtils.isEmpty(subtitle)) {
            tvSubtitle.setVisibility(View.VISIBLE);
            tvSubtitle.setText(subtitle);
        }
        npNumber = (NumberPicker) view.findViewById(R.id.np_number);
        npNumber.setDisplayedValues(null);
        npNumber.setMinValue(MIN_VALUE);
        if (texts != null) {
            npNumber.setMaxValue(Math.max(MIN_VALUE, texts.length));
            npNumber.setDisplayedValues(texts.length > 0 ? texts : null);
        } else {
            npNumber.setMaxValue(Math.max(MAX_COUNT, selected));
        }
        npNumber.setWrapSelectorWheel(false);
        npNumber.setValue(Math.min(Math.max(selected, npNumber.getMinValue()), npNumber.getMaxValue()));
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_sure).setOnClickListener(this);
        // The layout's own width is kept (setContentView(View) alone would stretch it).
        setContentView(view, view.getLayoutParams());
    }

    private static int parseCount(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return MIN_VALUE;
        }
    }

    /**
     * The text of the value now chosen.
     */
    String currentText() {
        int value = npNumber.getValue();
        if (texts != null && texts.length > 0) {
            return texts[value - MIN_VALUE];
        }
        return String.valueOf(value);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_sure:
                dismiss();
                if (onNumberSetListener != null) {
                    onNumberSetListener.numberSet(npNumber.getValue(), currentText());
                }
                break;
        }
    }

    public void setOnNumberSetListener(OnNumberSetListener listener) {
        this.onNumberSetListener = listener;
    }

    public interface OnNumberSetListener {
        void numberSet(int value, String text);
    }
}
