package com.telvafen.servicestaff.dialogs;

import android.content.Context;
import android.util.TypedValue;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telvafen.servicestaff.R;

/**
 * The radio buttons of the choice dialogs (ChoiceWayDialog, OverAmountDialog, SubsidyWayDialog):
 * one a list entry, with ids 1..n inside the group, so a checked id gives the entry's index.
 */
final class ChoiceRadios {

    /**
     * Adds the radio button of the entry at index, checked when checked is true.
     */
    static void add(RadioGroup group, int index, CharSequence text, boolean checked) {
        Context context = group.getContext();
        RadioButton radio = new RadioButton(context);
        radio.setId(index + 1);
        radio.setText(text);
        radio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        radio.setTextColor(context.getResources().getColor(R.color.color_text_333333));
        group.addView(radio);
        if (checked) {
            group.check(index + 1);
        }
    }

    /**
     * The index of the checked entry among size entries, or -1 when none is checked.
     */
    static int checkedIndex(RadioGroup group, int size) {
        int checkedId = group.getCheckedRadioButtonId();
        return checkedId < 1 || checkedId > size ? -1 : checkedId - 1;
    }
}
