package com.telvafen.servicestaff.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.bean.SubsidyWayEntity;

import java.util.List;

/**
 * Picks the subsidy that pays an order by pension card: shows the order amount and each subsidy
 * with its balance this month, the one chosen before already checked. Confirming a choice hands it
 * to the listener, which closes the dialog; confirming without one only shows a prompt.
 */
public class SubsidyWayDialog extends Dialog implements View.OnClickListener {

    RadioGroup rgSubsidy;
    TextView tvOrderMoney;
    TextView tvTip;
    private final List<SubsidyWayEntity.ListBean> list;
    private OnClickDialogItemListener onClickDialogItemListener;

    /**
     * money is the order amount as shown on the order.
     */
    public SubsidyWayDialog(Context context, List<SubsidyWayEntity.ListBean> list, String money) {
        super(context, R.style.CommonDialog);
        this.list = list;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_subsidy_way, new FrameLayout(context), false);
        rgSubsidy = (RadioGroup) view.findViewById(R.id.rg_subsidy);
        tvOrderMoney = (TextView) view.findViewById(R.id.tv_order_money);
        tvTip = (TextView) view.findViewById(R.id.tv_tip);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_sure).setOnClickListener(this);
        tvOrderMoney.setText("订单金额：￥" + money);
        for (int i = 0; i < list.size(); i++) {
            SubsidyWayEntity.ListBean bean = list.get(i);
            ChoiceRadios.add(rgSubsidy, i, bean.getSubsidyName() + "（当月余额：￥" + bean.getBalance() + "）",
                    bean.isCheck());
        }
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
                int checked = ChoiceRadios.checkedIndex(rgSubsidy, list.size());
                if (checked < 0) {
                    tvTip.setText("请选择补贴方式");
                    return;
                }
                if (onClickDialogItemListener != null) {
                    onClickDialogItemListener.onClickCombit(list.get(checked));
                }
                break;
        }
    }

    public void setOnClickDialogItemListener(OnClickDialogItemListener listener) {
        this.onClickDialogItemListener = listener;
    }

    public interface OnClickDialogItemListener {
        void onClickCombit(SubsidyWayEntity.ListBean entity);
    }
}
