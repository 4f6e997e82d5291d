/*
 * Renders subsidy card search results, one item_search_icard row per list entry. Each row shows
 * the customer name and the card number, each after a fixed Chinese label prefix.
 */
package com.telvafen.servicestaff.icard.adapter;

import android.content.Context;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.adapter.quickadapter.RecyclerViewQuickAdapter;
import com.telvafen.servicestaff.bean.SearchIcardEntity;

import java.util.List;

/**
 * Description:根据卡号，姓名搜索补贴卡的适配器
 */
public class SearchIcardAdapter extends RecyclerViewQuickAdapter<SearchIcardEntity.ListBean> {

    Context mContext;

    public SearchIcardAdapter(List<SearchIcardEntity.ListBean> data, Context context) {
        super(data);
        mContext=context;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_search_icard;
    }

    @Override
    public void convert(QuickVH holder, SearchIcardEntity.ListBean item, int position) {
        // The labels are joined by string concatenation, so a null name or card number shows as
        // the text "null" after the label.
        holder.setText(R.id.tv_icard_name,"姓名："+item.getCustomerName());
        holder.setText(R.id.tv_icard_id,"卡号："+item.getSubsidyCard());
    }
}
