package com.telvafen.servicestaff.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.bean.ProviderEntity;

import java.util.List;

/**
 * Sends a finished order to review: the user picks the service provider, then "提交机构审核"
 * (review type wanchengfuwuJigou) or "提交中心审核" (wanchengfuwuPingtai). The dialog closes and
 * the listener gets the provider's id and the type. Without a chosen provider only a prompt is
 * shown. A single provider is chosen from the start.
 */
public class ChoiceWayDialog extends Dialog implements View.OnClickListener {

    static final String TYPE_JIGOU = "wanchengfuwuJigou";
    static final String TYPE_CENTER = "wanchengfuwuPingtai";

    RadioGroup rgProvider;
    TextView tvTip;
    private final List<ProviderEntity.ListBean> list;
    private OnClickDialogItemListener onClickDialogItemListener;

    public ChoiceWayDialog(Context context, List<ProviderEntity.ListBean> list) {
        super(context, R.style.CommonDialog);
        this.list = list;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choice_way, new FrameLayout(context), false);
        rgProvider = (RadioGroup) view.findViewById(R.id.rg_provider);
        tvTip = (TextView) view.findViewById(R.id.tv_tip);
        view.findViewById(R.id.btn_jigou).setOnClickListener(this);
        view.findViewById(R.id.btn_center).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        for (int i = 0; i < list.size(); i++) {
            ChoiceRadios.add(rgProvider, i, list.get(i).getName(), list.size() == 1);
        }
        // The layout's own width is kept (setContentView(View) alone would stretch it).
        setContentView(view, view.getLayoutParams());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_jigou:
                submit(TYPE_JIGOU);
                break;
            case R.id.btn_center:
                submit(TYPE_CENTER);
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    private void submit(String type) {
        int checked = ChoiceRadios.checkedIndex(rgProvider, list.size());
        if (checked < 0) {
            tvTip.setText("请选择服务机构");
            return;
        }
        dismiss();
        if (onClickDialogItemListener != null) {
            onClickDialogItemListener.onClickCombit(list.get(checked).getId(), type);
        }
    }

    public void setOnClickDialogItemListener(OnClickDialogItemListener listener) {
        this.onClickDialogItemListener = listener;
    }

    public interface OnClickDialogItemListener {
        void onClickCombit(int providerId, String type);
    }
}
