package com.telvafen.servicestaff.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telvafen.servicestaff.R;

/**
 * The app's own alert: a builder-style wrapper around a Dialog with an optional title, an optional
 * list of choices and up to two buttons. builder must be called first. A tap on a choice hands its
 * index to the choice listener and closes the dialog; choices given without a listener are only
 * shown. A button click runs its listener and closes the dialog. With no button set and no
 * setButtonGone, a single "确定" button that just closes is shown.
 */
public class AlertDialog {

    /**
     * Share of the screen width used when builder is given no width.
     */
    private static final float DEFAULT_WIDTH_SCALE = 0.8F;
    /**
     * Rows of choices shown before the list scrolls, when builder is given none.
     */
    private static final float DEFAULT_MAX_ITEMS = 5F;

    private final Context context;
    private Dialog dialog;
    private LinearLayout llBackground;
    private TextView tvTitle;
    private View vTitleLine;
    private ListView lvItems;
    private View vLine;
    private LinearLayout llButtons;
    private Button btnNeg;
    private Button btnPos;
    private View vBtnLine;

    private float maxItems = DEFAULT_MAX_ITEMS;
    private boolean showTitle;
    private boolean showPosBtn;
    private boolean showNegBtn;
    private boolean buttonGone;

    public AlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Builds the dialog at the default width; a touch outside it closes it.
     */
    public AlertDialog builder() {
        return builder(true);
    }

    /**
     * canceledOnTouchOutside tells whether a touch outside the dialog closes it.
     */
    public AlertDialog builder(boolean canceledOnTouchOutside) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = (int) (windowManager.getDefaultDisplay().getWidth() * DEFAULT_WIDTH_SCALE);
        return builder(canceledOnTouchOutside, true, width, DEFAULT_MAX_ITEMS);
    }

    /**
     * width is in px; maxItems is how many rows of choices show before the list scrolls (4.5
     * shows half a row as a hint that there are more).
     */
    public AlertDialog builder(boolean canceledOnTouchOutside, int width, float maxItems) {
        return builder(canceledOnTouchOutside, true, width, maxItems);
    }

    /**
     * As above; cancelable false also keeps the back key from closing the dialog.
     */
    public AlertDialog builder(boolean canceledOnTouchOutside, boolean cancelable, int width, float maxItems) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);
        llBackground = (LinearLayout) view.findViewById(R.id.ll_alert_bg);
        tvTitle = (TextView) view.findViewById(R.id.tv_alert_title);
        vTitleLine = view.findViewById(R.id.v_alert_title_line);
        lvItems = (ListView) view.findViewById(R.id.lv_alert_items);
        vLine = view.findViewById(R.id.v_alert_line);
        llButtons = (LinearLayout) view.findViewById(R.id.ll_alert_buttons);
        btnNeg = (Button) view.findViewById(R.id.btn_alert_neg);
        btnPos = (Button) view.findViewById(R.id.btn_alert_pos);
        vBtnLine = view.findViewById(R.id.v_alert_btn_line);
        this.maxItems = maxItems;

        dialog = new Dialog(context, R.style.CommonDialog);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        llBackground.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * Shows this title above the choices; an empty title shows none.
     */
    public AlertDialog setTitle(String title) {
        showTitle = !TextUtils.isEmpty(title);
        tvTitle.setText(title);
        return this;
    }

    /**
     * Shows the "取消" button, which only closes the dialog.
     */
    public AlertDialog setNegativeButton() {
        showNegBtn = true;
        btnNeg.setText("取消");
        btnNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Hides the "取消" button.
     */
    public AlertDialog hideNegativeButton() {
        showNegBtn = false;
        return this;
    }

    /**
     * Shows the confirm button with this text; the listener (may be null) runs before the dialog
     * closes.
     */
    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        showPosBtn = true;
        btnPos.setText(TextUtils.isEmpty(text) ? "确定" : text);
        btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * As setPositiveButton, with the text in this colour (a colour value, not a resource id).
     */
    public AlertDialog setPositiveButton(String text, int color, View.OnClickListener listener) {
        setPositiveButton(text, listener);
        btnPos.setTextColor(color);
        return this;
    }

    /**
     * Hides the whole button row; the dialog is then closed by a choice or from outside.
     */
    public AlertDialog setButtonGone() {
        buttonGone = true;
        return this;
    }

    /**
     * Plain choices, one row each.
     */
    public AlertDialog setSingleChoiceItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        return setItems(new ChoiceAdapter(items, 0, null, null), listener);
    }

    /**
     * Choices in the given row layout, each text put in the TextView with id textId.
     */
    public AlertDialog setSingleChoiceItems(CharSequence[] items, int layoutId, int textId, DialogInterface.OnClickListener listener) {
        return setItems(new ChoiceAdapter(items, layoutId, new int[]{textId}, null), listener);
    }

    /**
     * Choices in the given row layout, each text put in the TextView with the first id.
     */
    public AlertDialog setSingleChoiceItems(CharSequence[] items, int layoutId, int[] ids, DialogInterface.OnClickListener listener) {
        return setItems(new ChoiceAdapter(items, layoutId, ids, null), listener);
    }

    /**
     * Choices in the given row layout, each text split by the regex into parts that go, in order,
     * into the TextViews with these ids; for example "05月01日|09:00| 服务人员：王" split by "\\|"
     * fills three columns.
     */
    public AlertDialog setSingleChoiceItems(String[] items, String regex, int layoutId, int[] ids, DialogInterface.OnClickListener listener) {
        return setItems(new ChoiceAdapter(items, layoutId, ids, regex), listener);
    }

    /**
     * Choices drawn by the caller's own adapter.
     */
    public AlertDialog setSingleChoiceItem(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        return setItems(adapter, listener);
    }

    private AlertDialog setItems(ListAdapter adapter, final DialogInterface.OnClickListener listener) {
        lvItems.setVisibility(View.VISIBLE);
        lvItems.setAdapter(adapter);
        if (listener != null) {
            lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    listener.onClick(dialog, position);
                    dialog.dismiss();
                }
            });
        } else {
            lvItems.setOnItemClickListener(null);
            lvItems.setSelector(android.R.color.transparent);
        }
        limitListHeight(adapter);
        return this;
    }

    /**
     * Caps the list at maxItems rows, measured from the first row.
     */
    private void limitListHeight(ListAdapter adapter) {
        if (adapter.getCount() == 0 || adapter.getCount() <= maxItems) {
            return;
        }
        View row = adapter.getView(0, null, lvItems);
        row.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = (int) ((row.getMeasuredHeight() + lvItems.getDividerHeight()) * maxItems);
        lvItems.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    private void setLayout() {
        tvTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        vTitleLine.setVisibility(showTitle && lvItems.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        if (buttonGone) {
            vLine.setVisibility(View.GONE);
            llButtons.setVisibility(View.GONE);
            return;
        }
        if (!showPosBtn && !showNegBtn) {
            setPositiveButton("确定", null);
        }
        btnPos.setVisibility(showPosBtn ? View.VISIBLE : View.GONE);
        btnNeg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
        vBtnLine.setVisibility(showPosBtn && showNegBtn ? View.VISIBLE : View.GONE);
    }

    public void show() {
        setLayout();
        dialog.show();
    }

    /**
     * Rows of the choice list.
     */
    private class ChoiceAdapter extends BaseAdapter {
        private final CharSequence[] items;
        private final int layoutId;
        private final int[] ids;
        private final String regex;

        ChoiceAdapter(CharSequence[] items, int layoutId, int[] ids, String regex) {
            this.items = items == null ? new CharSequence[0] : items;
            this.layoutId = layoutId;
            this.ids = ids;
            this.regex = regex;
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CharSequence item = items[position];
            if (layoutId == 0) {
                TextView text = convertView instanceof TextView ? (TextView) convertView : newPlainRow();
                text.setText(item);
                return text;
            }
            View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutId, parent, false);
            if (regex == null) {
                ((TextView) row.findViewById(ids[0])).setText(item);
            } else {
                String[] parts = item.toString().split(regex);
                for (int i = 0; i < ids.length; i++) {
                    ((TextView) row.findViewById(ids[i])).setText(i < parts.length ? parts[i] : "");
                }
            }
            return row;
        }

        private TextView newPlainRow() {
            TextView text = new TextView(context);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding, padding, padding);
            text.setGravity(Gravity.CENTER);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            text.setTextColor(context.getResources().getColor(R.color.color_text_333333));
            text.setBackgroundColor(Color.TRANSPARENT);
            return text;
        }
    }
}
