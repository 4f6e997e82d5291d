/*
 * Feeds a RecyclerView on the order search screen from one of two order lists, chosen by the
 * activity's type value. Type "0" shows mDatas rows in the item_order_list layout. Any other type
 * shows nDatas rows, split into two layouts by status code. getItemCount and getItemViewType both
 * read context.getType(), so the row count and the row kind come from the same list. needTitle
 * compares each row's serve day with the row before it to decide whether a date header is drawn.
 * Taps go through this adapter's onClick to one external OrderItemOnclickListener, which receives
 * the position stored in the row's tag.
 */
package com.telvafen.servicestaff.order.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.bean.OrderListEntity;
import com.telvafen.servicestaff.bean.PlatOrderEntity;
import com.telvafen.servicestaff.order.OrderSearchActivity;
import com.telvafen.servicestaff.utils.MaDateUtil;
import com.telvafen.servicestaff.utils.MaStringUtil;
import com.telvafen.servicestaff.utils.StringUtils;

import java.util.List;

public class OrderSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * The search activity is needed for more than inflation: getType() selects the list and the
     * layouts, and getTvFilterState() changes the label of one status.
     */
    private OrderSearchActivity context;
    /**
     * Both lists are stored as passed, so the activity can refill them and notify this adapter
     * without building a new one.
     */
    List<OrderListEntity.ListBean> mDatas;
    List<PlatOrderEntity.ListBean> nDatas;
    private OrderItemOnclickListener mOnItemClickListener = null;
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; ITEM_ONE rows
     * read mDatas, while ITEM_TWO and ITEM_THREE rows read nDatas.
     */
    private static final int ITEM_ONE = 1;
    private static final int ITEM_TWO = 2;
    private static final int ITEM_THREE = 3;

    public OrderSearchAdapter(OrderSearchActivity context, List<OrderListEntity.ListBean> mDatas, List<PlatOrderEntity.ListBean> nDatas) {
        this.context = context;
        this.mDatas = mDatas;
        this.nDatas = nDatas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each view type has its own layout and holder class; onBindViewHolder later tells them
        // apart with instanceof, not with the type code.
        if (viewType == ITEM_ONE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_order_list, parent, false);
            return new HeaderViewHolder(view);
        }
        if (viewType == ITEM_TWO) {

            View view = LayoutInflater.from(context).inflate(R.layout.item_not_completed, parent, false);
            return new NotCpViewHolder(view);
        }

        if (viewType == ITEM_THREE) {

            View view = LayoutInflater.from(context).inflate(R.layout.item_order_completed, parent, false);
            return new CpViewHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HeaderViewHolder) {
            // Leaves the row untouched when mDatas has no entries, so mDatas.get(position) is
            // never reached on an empty list.
            if(mDatas.isEmpty()){
                return;
            }
            HeaderViewHolder holder_header = (HeaderViewHolder) holder;
            OrderListEntity.ListBean item = mDatas.get(position);

            // The header joins the date part of the serve time with its weekday name, both parsed
            // with the pattern yyyy-MM-dd HH:mm. Rows on the same day as the previous row set it
            // to GONE so the space collapses.
            if (needTitle(item, position)) {
                String date = MaDateUtil.getStringByFormat(item.getServeTime(), "yyyy-MM-dd HH:mm", "yyyy-MM-dd") + " " + MaDateUtil.getWeekdayName(item.getServeTime(), "yyyy-MM-dd HH:mm");
                holder_header.tv_order_date.setText(date);
                holder_header.tv_order_date.setVisibility(View.VISIBLE);
            } else {
                holder_header.tv_order_date.setVisibility(View.GONE);
            }

            holder_header.tv_order_time.setText(item.getServeTime());
            holder_header.tv_order_name.setText(item.getName());
            holder_header.tv_order_sex.setText(item.getSex());
            // An age below 1 is treated as unknown: the text becomes a single space and the v_age
            // view is hidden with it.
            holder_header.tv_order_age.setText(item.getAge() >= 1 ? item.getAge() + "岁" : " ");

            if (item.getAge() < 1) {
                holder_header.v_age.setVisibility(View.GONE);
            } else {
                holder_header.v_age.setVisibility(View.VISIBLE);
            }

            holder_header.tv_order_address.setText(item.getAddress());

            // A fixed placeholder replaces the serve name when MaStringUtil.jsonIsEmpty reports it
            // empty.
            if (MaStringUtil.jsonIsEmpty(item.getServeName())) {
                holder_header.tv_item_count.setText("服务项目：" + "未添加服务项目");
            } else {
                holder_header.tv_item_count.setText("服务项目：" + item.getServeName());

            }

            // Maps the status code to a label and a color. Codes not listed here set nothing, so a
            // recycled holder keeps the label and color of the row it showed before.
            switch (item.getStatus()) {
                case "yixiadan":
                    holder_header.tv_order_state.setText("已下单");
                    holder_header.tv_order_state.setTextColor(context.getResources().getColor(R.color.color_service_fc6161));
                    break;
                case "yiquxiao":
                    holder_header.tv_order_state.setText("已取消");
                    holder_header.tv_order_state.setTextColor(context.getResources().getColor(R.color.color_service_999999));
                    break;
                case "kaishifuwu":
                    holder_header.tv_order_state.setTextColor(context.getResources().getColor(R.color.color_service_fc6161));
                    holder_header.tv_order_state.setText("开始服务");
                    break;
                case "wanchengfuwuJigou":
                    // This code takes its label from the activity's current filter label. 审核中 and
                    // 全部 give the same blue label, 待审核 gives a red one, and any other filter value
                    // sets nothing.
                    if ("审核中".equals(context.getTvFilterState())) {
                        holder_header.tv_order_state.setText("机构自审");
                        holder_header.tv_order_state.setTextColor(context.getResources().getColor(R.color.color_service_4783e6));
                    } else if ("待审核".equals(context.getTvFilterState())) {
                        holder_header.tv_order_state.setText("待审核");
                        holder_header.tv_order_state.setTextColor(context.getResources().getColor(R.color.color_service_fc6161));
                    } else if ("全部".equals(context.getTvFilterState())) {
                        holder_header.tv_order_state.setText("机构自审");
                        holder_header.tv_order_state.setTextColor(context.getResources().getColor(R.color.color_service_4783e6));
                    }
                    break;
                case "wanchengfuwuPingtai":
                    holder_header.tv_order_state.setText("平台审核");
                    holder_header.tv_order_state.setTextColor(context.getResources().getColor(R.color.color_service_2dbfb0));
                    break;
                case "yitongguo":
                    holder_header.tv_order_state.setText("已通过");
                    holder_header.tv_order_state.setTextColor(context.getResources().getColor(R.color.color_service_999999));
                    break;
                case "yizuofei":
                    holder_header.tv_order_state.setText("已作废");
                    holder_header.tv_order_state.setTextColor(context.getResources().getColor(R.color.color_service_999999));
                    break;
                case "weitongguo":
                    holder_header.tv_order_state.setText("未通过");
                    holder_header.tv_order_state.setTextColor(context.getResources().getColor(R.color.color_service_fc6161));
                    break;

            }


            // The tv_no_more footer appears only on rows whose isLastItem flag is set; the flag
            // comes from the data, not from the position.
            holder_header.tv_no_more.setVisibility(item.isLastItem() ? View.VISIBLE : View.GONE);

        } else if (holder instanceof NotCpViewHolder) {
            NotCpViewHolder holder_not = (NotCpViewHolder) holder;
            PlatOrderEntity.ListBean data = nDatas.get(position);
            // An empty option name shows only the serve name; otherwise the two are joined with a
            // hyphen.
            if (StringUtils.isEmpty(data.getServeOptionName())) {
                holder_not.tv_order_subitem.setText(data.getServeName());
            } else {
                holder_not.tv_order_subitem.setText(data.getServeName() + "-" + data.getServeOptionName());
            }

            holder_not.tv_order_count.setText(data.getOrderNumber());
            holder_not.tv_not_completed_address.setText(data.getAddress());
            holder_not.tv_not_completed_time2.setText(data.getServeTime());
            holder_not.tv_not_completed_client.setText(data.getMemberPhone());
            // The displayed status text comes from the status object's getName, while the view
            // type and the completed-row time line go by getCodeX.
            holder_not.tv_order_type.setText(data.getStatus().getName());
            holder_not.tv_order_count.setText(data.getServeCount() + "");

            // For nDatas rows the header text is built by appending ":00" to the serve time and
            // formatting it with yyyy-MM-dd E. needTitle still compares days using the pattern
            // yyyy-MM-dd HH:mm.
            if (needTitle(data, position)) {
                String date = MaDateUtil.getStringByFormat(data.getServeTime() + ":00", "yyyy-MM-dd E");
                holder_not.tv_not_completed_time.setText(date);
                holder_not.tv_not_completed_time.setVisibility(View.VISIBLE);
            } else {
                holder_not.tv_not_completed_time.setVisibility(View.GONE);
            }

            holder_not.tv_no_more.setVisibility(data.isLastItem() ? View.VISIBLE : View.GONE);
        } else if (holder instanceof CpViewHolder) {
            CpViewHolder holder_cp = (CpViewHolder) holder;
            PlatOrderEntity.ListBean data = nDatas.get(position);

            if (needTitle(data, position)) {
                String date = MaDateUtil.getStringByFormat(data.getServeTime() + ":00", "yyyy-MM-dd E");
                holder_cp.tv_date.setText(date);
                holder_cp.tv_date.setVisibility(View.VISIBLE);
            } else {
                holder_cp.tv_date.setVisibility(View.GONE);
            }

            // The time line depends on the status code. The three completion codes use the finish
            // time plus a completion suffix, or the suffix alone if there is no time. Cancellation
            // uses the cancel time, and the two refund codes use the refund-accept time or the
            // refunded time, each formatted as MM-dd HH:mm. A code matching none of these sets
            // nothing, so a recycled view keeps its old text.
            if ("fuwuwancheng".equals(data.getStatus().getCodeX()) || "yiqueren".equals(data.getStatus().getCodeX()) || "yipingjia".equals(data.getStatus().getCodeX())) {
                String time = data.getFininshOrderTime();
                holder_cp.tv_complete_time.setText((!StringUtils.isEmpty(time)) ? MaDateUtil.getStringByFormat(time, "MM-dd HH:mm") + "完成服务" : "完成服务");
            } else if ("yiquxiao".equals(data.getStatus().getCodeX())) {
                String time = data.getCanceledTime();
                holder_cp.tv_complete_time.setText((!StringUtils.isEmpty(time)) ? MaDateUtil.getStringByFormat(time, "MM-dd HH:mm") : "");
            } else if ("tuikuanyishouli".equals(data.getStatus().getCodeX())) {
                String time = data.getRefundAcceptTime();
                holder_cp.tv_complete_time.setText((!StringUtils.isEmpty(time)) ? MaDateUtil.getStringByFormat(time, "MM-dd HH:mm") : "");
            } else if ("yituikuan".equals(data.getStatus().getCodeX())) {
                String time = data.getRefundedTime();
                holder_cp.tv_complete_time.setText((!StringUtils.isEmpty(time)) ? MaDateUtil.getStringByFormat(time, "MM-dd HH:mm") : "");
            }

            if (StringUtils.isEmpty(data.getServeOptionName())) {
                holder_cp.tv_complete_project.setText(data.getServeName());
            } else {
                holder_cp.tv_complete_project.setText(data.getServeName() + "-" + data.getServeOptionName());
            }

            holder_cp.tv_complete_state.setText(data.getStatus().getName());
            holder_cp.tv_no_more.setVisibility(data.isLastItem() ? View.VISIBLE : View.GONE);
        }

        // One listener object serves every row, and the view's tag keeps the bound position so
        // onClick can recover it.
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // Counts the same list that getItemViewType reads: mDatas for type "0", nDatas for any
        // other type.
        if ("0".equals(context.getType())) {
            return mDatas.size();
        } else {
            return nDatas.size();
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Type "0" shows every row with the header layout. Otherwise yipaidan and fuwukaishi rows
        // get ITEM_TWO and all other codes get ITEM_THREE.
        if ("0".equals(context.getType())) {
            return ITEM_ONE;
        } else {
            if (nDatas.isEmpty()) {
                return ITEM_ONE;
            }

            if ("yipaidan".equals(nDatas.get(position).getStatus().getCodeX())
                    || "fuwukaishi".equals(nDatas.get(position).getStatus().getCodeX())) {
                return ITEM_TWO;//未完成
            } else {
                return ITEM_THREE;//已完成
            }
        }
    }

    /**
     * 判断是否需要显示title
     */
    private boolean needTitle(Object item, int position) {
        // Position 0 always gets a header. Later rows cut the serve times at position and position
        // - 1 to their day and draw a header only when the days differ. Example: at positions 0, 1
        // and 2, where rows 0 and 1 share a day and row 2 falls on the next day, headers appear at
        // rows 0 and 2.
        if (position == 0) {
            return true;
        }
        if (position < 0) {
            return false;
        }
        String dataCurrent;
        String dataLast;
        // The item only chooses the list; both dates are read again from mDatas or nDatas by
        // index, so position must index that same list.
        if (item instanceof OrderListEntity.ListBean) {
            dataCurrent = MaDateUtil.getStringByFormat(mDatas.get(position).getServeTime(), "yyyy-MM-dd HH:mm", "yyyy-MM-dd");
            dataLast = MaDateUtil.getStringByFormat(mDatas.get(position - 1).getServeTime(), "yyyy-MM-dd HH:mm", "yyyy-MM-dd");
        } else {
            dataCurrent = MaDateUtil.getStringByFormat(nDatas.get(position).getServeTime(), "yyyy-MM-dd HH:mm", "yyyy-MM-dd");
            dataLast = MaDateUtil.getStringByFormat(nDatas.get(position - 1).getServeTime(), "yyyy-MM-dd HH:mm", "yyyy-MM-dd");
        }
        if ((item == null) || (item == null)) {
            return false;
        }
        // When either day can't be produced (MaDateUtil returns null), no header is shown.
        if ((dataCurrent == null) || (dataLast == null)) {
            return false;
        }
        return !dataCurrent.equals(dataLast);
    }

    /**
     * 这里声明了viewHolder 进行复用
     *  标题
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        /**
         * v_age is a plain View whose visibility follows whether the age text is shown.
         */
        TextView tv_order_date, tv_order_time, tv_order_state, tv_order_name, tv_order_sex, tv_order_age, tv_order_address, tv_item_count, tv_no_more;
        View v_age;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.tv_order_date = (TextView) itemView.findViewById(R.id.tv_order_date);
            this.tv_order_time = (TextView) itemView.findViewById(R.id.tv_order_time);
            this.tv_order_state = (TextView) itemView.findViewById(R.id.tv_order_state);
            this.tv_order_name = (TextView) itemView.findViewById(R.id.tv_order_name);
            this.tv_order_sex = (TextView) itemView.findViewById(R.id.tv_order_sex);
            this.tv_order_age = (TextView) itemView.findViewById(R.id.tv_order_age);
            this.tv_order_address = (TextView) itemView.findViewById(R.id.tv_order_address);
            this.tv_item_count = (TextView) itemView.findViewById(R.id.tv_item_count);
            this.tv_no_more = (TextView) itemView.findViewById(R.id.tv_no_more);
            this.v_age = itemView.findViewById(R.id.v_age);
        }
    }

    /**
     * 已平台下单、已开始服务
     */
    class NotCpViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views of the item_not_completed row, used for nDatas rows whose code is yipaidan or
         * fuwukaishi.
         */
        TextView tv_order_type, tv_not_completed_time, tv_not_completed_time2, tv_not_completed_client,
                tv_order_subitem, tv_order_count, tv_not_completed_address,tv_no_more;

        NotCpViewHolder(View view) {
            super(view);
            this.tv_order_subitem = (TextView) view.findViewById(R.id.tv_order_subitem);
            this.tv_not_completed_time = (TextView) view.findViewById(R.id.tv_not_completed_time);
            this.tv_order_type = (TextView) view.findViewById(R.id.tv_order_type);
            this.tv_order_count = (TextView) view.findViewById(R.id.tv_order_count);
            this.tv_not_completed_address = (TextView) view.findViewById(R.id.tv_not_completed_address);
            this.tv_not_completed_time2 = (TextView) view.findViewById(R.id.tv_not_completed_time2);
            this.tv_not_completed_client = (TextView) view.findViewById(R.id.tv_not_completed_client);

            this.tv_no_more = (TextView) itemView.findViewById(R.id.tv_no_more);
        }
    }

    /**
     * 已完成
     */
    class CpViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views of the item_order_completed row, used for every other nDatas status code.
         */
        TextView tv_date, tv_complete_project, tv_complete_time, tv_complete_state,tv_no_more;

        CpViewHolder(View view) {
            super(view);
            this.tv_complete_state = (TextView) view.findViewById(R.id.tv_complete_state);
            this.tv_complete_time = (TextView) view.findViewById(R.id.tv_complete_time);
            this.tv_date = (TextView) view.findViewById(R.id.tv_date);
            this.tv_complete_project = (TextView) view.findViewById(R.id.tv_complete_project);
            this.tv_no_more = (TextView)itemView.findViewById(R.id.tv_no_more);
        }
    }


    /**
     * Must be set before any row is tapped, since onClick calls the listener directly.
     */
    public void setOrderItemOnClickListener(OrderItemOnclickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The tag holds the Integer position set in onBindViewHolder, so the cast matches what was
        // stored.
        mOnItemClickListener.itemClick(v, (Integer) v.getTag());
    }

    /**
     * 这里定义了点击效果
     */
    public interface OrderItemOnclickListener {
        void itemClick(View view, int postion);
    }
}
