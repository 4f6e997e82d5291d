/*
 * Binds dispatch list rows, choosing one of two sets of fields from each item's runtime type:
 * finish-list items get the finished or refund fields with a timestamp that depends on their
 * status, and all other items get the pending-order fields. Every view type uses the single layout
 * id given to the constructor, so that layout must hold the views each branch touches, including
 * tv_no_more.
 */
package com.telvafen.servicestaff.dispatch.adapter;

import android.text.TextUtils;
import android.view.View;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.adapter.quickadapter.RecyclerViewQuickAdapter;
import com.telvafen.servicestaff.bean.DispatchFinishListEntity;
import com.telvafen.servicestaff.bean.DispatchListEntity;
import com.telvafen.servicestaff.utils.MaDateUtil;
import com.telvafen.servicestaff.utils.StringUtils;

import java.util.List;

/**
 * 展示派单列表和退单列表
 */
public class DispatchListAdapter extends RecyclerViewQuickAdapter<DispatchListEntity.ListItemBean> {
    /**
     * Layout resource returned by getLayoutId for every view type; fixed at construction.
     */
    int layoutId;

    public DispatchListAdapter(List<DispatchListEntity.ListItemBean> data, int layoutId) {
        super(data);
        this.layoutId = layoutId;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getLayoutId(int viewType) {
        return layoutId;
    }

    @Override
    public void convert(QuickVH holder, DispatchListEntity.ListItemBean bean, int position) {
        // The runtime type alone picks the branch, so one list can mix finished and pending items
        // if the layout holds both sets of views.
        if (bean instanceof DispatchFinishListEntity.FinishListItemBean) {

            // 完成和退单的布局控件绑定
            if (TextUtils.isEmpty(bean.getClassifyTitle())) {
                holder.getView(R.id.tv_date).setVisibility(View.GONE);
            } else {
                holder.setText(R.id.tv_date, bean.getClassifyTitle()).setVisibility(View.VISIBLE);
            }

            String time = "",menu="";
            // Java matches case labels regardless of their order, so the default branch placed
            // second still only catches codes not listed below. Only that branch sets the label;
            // the listed codes pick their own timestamp getter and leave the label empty.
            switch (bean.getStatus().getCode()) {
                case "yishixiao"://过期
                    time = ((DispatchFinishListEntity.FinishListItemBean) bean).getExpiredTime();
                    break;
                default://完成
                    time = ((DispatchFinishListEntity.FinishListItemBean) bean).getFininshOrderTime();
                    menu="完成服务";
                    break;
                case "shenqingtuikuan"://申请退款
                    time = ((DispatchFinishListEntity.FinishListItemBean) bean).getApplyRefundTime();
                    break;
                case "tuikuanyishouli"://退款已受理
                    time = ((DispatchFinishListEntity.FinishListItemBean) bean).getRefundAcceptTime();
                    break;
                case "yituikuan"://已退款
                    time = ((DispatchFinishListEntity.FinishListItemBean) bean).getRefundedTime();
                    break;
                case "yiquxiao"://已取消
                    time = ((DispatchFinishListEntity.FinishListItemBean) bean).getCanceledTime();
                    break;
            }
            // The status timestamp is shown as "MM-dd HH:mm" plus the label. If the timestamp is
            // empty, only the label shows, which is empty for non-finished codes.
            if (StringUtils.isEmpty(time)) {
                time = menu;
            } else {
                time = MaDateUtil.getStringByFormat(time, "MM-dd HH:mm") + menu;
            }
            holder.setText(R.id.tv_complete_time, time);
            holder.setText(R.id.tv_complete_project, bean.getServeName() + "-" + bean.getServeOptionName());
            holder.setText(R.id.tv_complete_state, bean.getStatus().getName());
        } else {
            // 派单的布局控件绑定
            holder.setText(R.id.tv_order_subitem, bean.getServeName() + "-" + bean.getServeOptionName());
            holder.setText(R.id.tv_order_count, bean.getOrderNumber());
            holder.setText(R.id.tv_not_completed_address, bean.getAddress());
            holder.setText(R.id.tv_not_completed_time2, bean.getServeTime());
            holder.setText(R.id.tv_not_completed_client, bean.getMobilePhone());
            holder.setText(R.id.tv_order_type, bean.getStatus().getName());
            holder.setText(R.id.tv_order_count, bean.getServeCount() + "");
            // Same header rule as the finish branch: hidden when empty, made visible again
            // otherwise so a recycled row keeps no stale GONE.
            if (TextUtils.isEmpty(bean.getClassifyTitle())) {
                holder.getView(R.id.tv_not_completed_time).setVisibility(View.GONE);
            } else {
                holder.setText(R.id.tv_not_completed_time, bean.getClassifyTitle()).setVisibility(View.VISIBLE);
            }
        }

        // Shown only on the item flagged as last, as the end-of-list footer; it is set on every
        // bind so recycled rows reset it.
        holder.getView(R.id.tv_no_more).setVisibility(bean.isLastItem() ? View.VISIBLE : View.GONE);
    }
}
