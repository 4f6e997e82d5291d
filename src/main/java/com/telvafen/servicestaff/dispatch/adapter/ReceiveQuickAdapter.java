/*
 * Binds received dispatch orders into the item_receive_order row and passes taps on its inner
 * controls to one listener. convert formats the dispatch and service times through MaDateUtil and
 * hides optional parts (remaining-time text, discount tip, remark) when their text is empty. It
 * also attaches click handlers that report the tapped view and the bound position. The listener is
 * read when a tap happens, not when the row binds, so it can be set before or after data is shown.
 */
package com.telvafen.servicestaff.dispatch.adapter;

import android.content.Context;
import android.view.View;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.adapter.quickadapter.RecyclerViewQuickAdapter;
import com.telvafen.servicestaff.bean.SendListEntity;
import com.telvafen.servicestaff.utils.MaDateUtil;
import com.telvafen.servicestaff.utils.StringUtils;

import java.util.List;

public class ReceiveQuickAdapter extends RecyclerViewQuickAdapter<SendListEntity.ListBean> {

    /**
     * Null until setOnInteriorViewClickListener is called; every click handler checks it, so taps
     * are ignored until then.
     */
    OnInteriorViewClickListener mListener;
    /**
     * Used only to resolve color resources for the remaining-time text.
     */
    Context                     mContext;

    /**
     * The view argument is what separates tip, location, refuse and receive taps, since all of
     * them arrive through this one method.
     */
    public interface OnInteriorViewClickListener {
        void onInteriorClick(View view, int position);
    }

    public void setOnInteriorViewClickListener(OnInteriorViewClickListener mListener) {
        this.mListener = mListener;
    }

    public ReceiveQuickAdapter(List<SendListEntity.ListBean> data, Context context) {
        super(data);
        this.mContext = context;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_receive_order;
    }

    @Override
    public void convert(RecyclerViewQuickAdapter.QuickVH holder, SendListEntity.ListBean bean, int position) {
        //派单时间 星期几 时分
        holder.setText(R.id.tv_assign_time, MaDateUtil.getStringByFormat(bean.getSendOrderTime(), "MM-dd E HH:mm"));
        //服务内容 ---服务选项
        String serveContent;
        // Without an option name only the service name shows, so no trailing dash appears.
        if (!StringUtils.isEmpty(bean.getServeOptionName())) {
            serveContent = bean.getServeName() + "-" + bean.getServeOptionName();
        } else {
            serveContent = bean.getServeName();
        }
        holder.setText(R.id.tv_serve_content, serveContent);
        holder.setText(R.id.tv_count, "数量：" + bean.getServeCount() + "");
        holder.setText(R.id.tv_serve_time, MaDateUtil.getStringByFormat(bean.getServeTime(), "yyyy-MM-dd(E)HH:mm"));
        // An empty description hides the remaining-time text. Otherwise, text containing "分钟" gets
        // the error color and any other text gets the title color.
        String dateStr = MaDateUtil.formatDateStr2Desc(bean.getServeTime());
        if (StringUtils.isEmpty(dateStr)) {
            holder.getView(R.id.tv_remain_time).setVisibility(View.GONE);
        } else {
            holder.setText(R.id.tv_remain_time, dateStr).setTextColor(mContext.getResources().getColor(dateStr.contains("分钟") ? R.color.color_error_ff5447 : R.color.color_title_b4c6db));
            holder.getView(R.id.tv_remain_time).setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.tv_serve_adress, bean.getAddress());

        if (StringUtils.isEmpty(bean.getDiscount())) {
            holder.getView(R.id.tv_tip).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_tip).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_tip, bean.getDiscount());
        }

        if (StringUtils.isEmpty(bean.getRemark())) {
            holder.getView(R.id.ll_remark).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.ll_remark).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_remark, bean.getRemark());
        }
        holder.getView(R.id.tv_last).setVisibility(bean.isLastItem() ? View.VISIBLE : View.GONE);

        // Each lambda captures the position passed to this bind. convert runs again when a holder
        // is reused, which replaces the listeners, so a tap reports the row currently shown.
        holder.getView(R.id.tv_tip).setOnClickListener((v) -> {
            if (mListener != null) {
                mListener.onInteriorClick(v, position);
            }
        });
        holder.getView(R.id.tv_location).setOnClickListener((v) -> {
            if (mListener != null) {
                mListener.onInteriorClick(v, position);
            }
        });
        holder.getView(R.id.tv_tip).setOnClickListener((v) -> {
            if (mListener != null) {
                mListener.onInteriorClick(v, position);
            }
        });
        holder.getView(R.id.tv_refuse).setOnClickListener((v) -> {
            if (mListener != null) {
                mListener.onInteriorClick(v, position);
            }
        });
        holder.getView(R.id.tv_receive).setOnClickListener((v) -> {
            if (mListener != null) {
                mListener.onInteriorClick(v, position);
            }
        });

    }
}
