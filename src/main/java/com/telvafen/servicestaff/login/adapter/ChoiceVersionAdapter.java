/*
 * Binds each map row of the list to one checkbox. The label comes from "apiVersionName", and the
 * checked state comes from the "apiVersionCheck" string, where a missing key reads as false. A
 * click reports the opposite of the stored value, with the row position, to the registered
 * listener. The adapter never writes to the map, so the listener has to update the data for the
 * next bind to show the new state.
 */
package com.telvafen.servicestaff.login.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.app.ViewHolder;
import com.telvafen.servicestaff.base.CommonAdapter;

import java.util.HashMap;
import java.util.List;

public class ChoiceVersionAdapter extends CommonAdapter<HashMap<String, String>> {
    /**
     * Set through setOnCheckedChangeListener, and every click reads it, so it has to be set before
     * any row can be clicked.
     */
    OnCheckChangeListener onCheckedChangeListener;
    public ChoiceVersionAdapter(Context context, List<HashMap<String, String>> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, HashMap<String, String> item, int position) {
        CheckBox cbItem = helper.getView(R.id.cb_item);
        cbItem.setText(item.get("apiVersionName"));
        cbItem.setChecked(Boolean.parseBoolean(item.get("apiVersionCheck")));
        cbItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is worked out from the map, not from cbItem.isChecked(). A row
                // stored as "true" therefore reports false, even though the checkbox has already
                // toggled itself on screen.
                onCheckedChangeListener.onCheckChanged(
                        !Boolean.parseBoolean(item.get("apiVersionCheck")), position);
            }
        });
    }

    public OnCheckChangeListener getOnCheckedChangeListener() {
        return onCheckedChangeListener;
    }

    public void setOnCheckedChangeListener(OnCheckChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public interface OnCheckChangeListener {
        void onCheckChanged(boolean checked, int position);
    }
}
