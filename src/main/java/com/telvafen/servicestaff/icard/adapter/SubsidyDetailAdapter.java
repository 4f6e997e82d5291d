/*
 * Fills subsidy transaction rows in item_subsidy_detail with a signed, colored amount, a name and
 * a time. Amounts above zero are shown as credits and every other amount as a debit.
 */
package com.telvafen.servicestaff.icard.adapter;

import android.content.Context;
import android.widget.TextView;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.adapter.quickadapter.RecyclerViewQuickAdapter;
import com.telvafen.servicestaff.bean.SubsidyDetailEntity;
import com.telvafen.servicestaff.utils.MaStringUtil;

import java.util.List;

public class SubsidyDetailAdapter extends RecyclerViewQuickAdapter<SubsidyDetailEntity.ListBean> {

    /**
     * Used only to look up the two text colors for the amount view.
     */
    Context mContext;

    public SubsidyDetailAdapter(List<SubsidyDetailEntity.ListBean> data, Context context) {
        super(data);
        mContext = context;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_subsidy_detail;
    }

    /**
     * A null amount clears the amount text; name and time are always set.
     */
    @Override
    public void convert(QuickVH holder, SubsidyDetailEntity.ListBean item, int position) {
        //金额，如果是加钱就显示红色，减钱的话，就显示黑色
        if (null != item.getMoney()) {
            // Only values strictly above zero get the plus sign and the red color. Zero falls into
            // the else branch, so a zero amount shows a minus prefix in the dark text color.
            if (item.getMoney()> 0) {
                holder.setText(R.id.tv_item_money, "+￥" + MaStringUtil.consumeFormat(item.getMoney()+"",2));
                ((TextView) holder.getView(R.id.tv_item_money)).setTextColor(mContext.getResources().getColor(R.color.color_service_fc6161));
            } else {
                // Every '-' is stripped from the consumeFormat result, so the "-￥" prefix is the
                // only sign shown. For example, -5 never shows a doubled minus.
                holder.setText(R.id.tv_item_money, "-￥" + MaStringUtil.consumeFormat(item.getMoney()+"",2).replace("-", ""));
                ((TextView) holder.getView(R.id.tv_item_money)).setTextColor(mContext.getResources().getColor(R.color.color_text_333333));
            }
        } else {
            holder.setText(R.id.tv_item_money, "");
        }
        //名称
        holder.setText(R.id.tv_item_name, item.getAct());
        //时间
        holder.setText(R.id.tv_item_time, item.getInsertTime() );
    }
}
