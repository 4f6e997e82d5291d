/*
 * Binds subsidy card status rows into a RecyclerView, and every row uses the item_card_status
 * layout. convert sets the title text, then colors it by resolving the bean's title color as a
 * color resource through the stored Context, and finally sets the date.
 */
package com.telvafen.servicestaff.icard.adapter;

import android.content.Context;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.adapter.quickadapter.RecyclerViewQuickAdapter;
import com.telvafen.servicestaff.bean.SubsidyCardStatusItemBean;

import java.util.List;

public class ICardStatusListAdapter extends RecyclerViewQuickAdapter<SubsidyCardStatusItemBean> {
    /**
     * Used only to resolve the title color resource in convert, so it must be non-null by the time
     * rows are bound.
     */
    Context mContext;
    public ICardStatusListAdapter(List<SubsidyCardStatusItemBean> data, Context context) {
        super(data);
        mContext=context;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_card_status;
    }

    @Override
    public void convert(QuickVH holder, SubsidyCardStatusItemBean itemBean, int position) {
        holder.setText(R.id.tv_title, itemBean.getTitle())
                .setTextColor(mContext.getResources().getColor(itemBean.getTitleColor()));
        holder.setText(R.id.tv_date, itemBean.getDate());
    }
}
