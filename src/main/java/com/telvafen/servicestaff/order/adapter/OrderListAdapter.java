/*
 * Fills order-list rows from OrderListEntity.ListBean items through CommonAdapter's convert hook,
 * showing a date header only above the first order of each serve day. needTitle decides this by
 * comparing the day of a row's serve time with the previous row's, read through getItem from
 * mList, the same list handed to the superclass. Status codes map to fixed Chinese labels and
 * colours, and flag changes only how "wanchengfuwuJigou" is shown.
 */
package com.telvafen.servicestaff.order.adapter;

import android.content.Context;
import android.view.View;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.app.ViewHolder;
import com.telvafen.servicestaff.base.CommonAdapter;
import com.telvafen.servicestaff.bean.OrderListEntity;
import com.telvafen.servicestaff.utils.MaDateUtil;
import com.telvafen.servicestaff.utils.MaStringUtil;

import java.util.List;

public class OrderListAdapter extends CommonAdapter<OrderListEntity.ListBean> {
    private List<OrderListEntity.ListBean> mList;
    private Context context;
    private OrderDetailAdapter.OrderItemOnclickListener mOnItemClickListener = null;
    /**
     * Left false by the three-argument constructor; when true, "wanchengfuwuJigou" shows 待审核 in
     * color_service_fc6161 instead of 机构自审 in color_service_4783e6.
     */
    boolean flag;

    public OrderListAdapter(Context context, List<OrderListEntity.ListBean> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
        this.context = context;
        this.mList = mDatas;
    }

    public OrderListAdapter(boolean flag, Context context, List<OrderListEntity.ListBean> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
        this.flag = flag;
        this.context = context;
        this.mList = mDatas;
    }

    @Override
    public void convert(ViewHolder helper, OrderListEntity.ListBean item, int position) {
        if (needTitle(position)){
            // serveTime is parsed with the "yyyy-MM-dd HH:mm" pattern; the header is its
            // "yyyy-MM-dd" part, a space, then the weekday name.
            String date = MaDateUtil.getStringByFormat(item.getServeTime(),"yyyy-MM-dd HH:mm","yyyy-MM-dd") + " " +MaDateUtil.getWeekdayName(item.getServeTime(),"yyyy-MM-dd HH:mm");
            helper.setText(R.id.tv_order_date, date);
            helper.getView(R.id.tv_order_date).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.tv_order_date).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_order_time, item.getServeTime());
        helper.setText(R.id.tv_order_name, item.getName());
        helper.setText(R.id.tv_order_sex, item.getSex());
        // An age below 1 shows a single space instead of a number, so no 0岁 appears.
        helper.setText(R.id.tv_order_age, item.getAge() >= 1 ?
                item.getAge() + "岁" : " ");
        helper.setText(R.id.tv_order_address, item.getAddress());
        if (MaStringUtil.jsonIsEmpty(item.getServeName())){
            helper.setText(R.id.tv_item_count, "服务项目：" +  "未添加服务项目");
        }else {
            helper.setText(R.id.tv_item_count, "服务项目：" +  item.getServeName());
        }
        // A status not listed here sets neither text nor colour on tv_order_state.
        switch (item.getStatus()) {
            case "yixiadan":
                helper.setText(R.id.tv_order_state, "已下单");
                helper.setTextColor(R.id.tv_order_state, context.getResources().getColor(R.color.color_service_fc6161));
                break;
            case "yiquxiao":
                helper.setText(R.id.tv_order_state, "已取消");
                helper.setTextColor(R.id.tv_order_state, context.getResources().getColor(R.color.color_service_999999));
                break;
            case "kaishifuwu":
                helper.setText(R.id.tv_order_state, "开始服务");
                helper.setTextColor(R.id.tv_order_state, context.getResources().getColor(R.color.color_service_fc6161));
                break;
            case "wanchengfuwuPingtai":
                helper.setText(R.id.tv_order_state, "平台审核");
                helper.setTextColor(R.id.tv_order_state, context.getResources().getColor(R.color.color_service_2dbfb0));
                break;
            case "wanchengfuwuJigou":
                helper.setText(R.id.tv_order_state, flag ? "待审核" : "机构自审");
                helper.setTextColor(R.id.tv_order_state, context.getResources().getColor(flag ? R.color.color_service_fc6161 : R.color.color_service_4783e6));
                break;
            case "yitongguo":
                helper.setText(R.id.tv_order_state, "已通过");
                helper.setTextColor(R.id.tv_order_state, context.getResources().getColor(R.color.color_service_999999));
                break;
            case "weitongguo":
                helper.setText(R.id.tv_order_state, "未通过");
                helper.setTextColor(R.id.tv_order_state, context.getResources().getColor(R.color.color_service_fc6161));
                break;
            case "yizuofei":
                helper.setText(R.id.tv_order_state, "已作废");
                helper.setTextColor(R.id.tv_order_state, context.getResources().getColor(R.color.color_service_999999));
                break;
        }
        // The "no more" footer is shown only under an item whose isLastItem flag is set.
        helper.getView(R.id.tv_no_more).setVisibility(item.isLastItem() ? View.VISIBLE : View.GONE);

    }


    /**
     * Returns null for positions at or past the end, or when the list is null, which needTitle
     * treats as no header.
     */
    @Override
    public OrderListEntity.ListBean getItem(int position) {
        if (mList != null && position < getCount()) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }
    /**
     * Position 0 always gets a header; any other row gets one only when its serve day differs from
     * the previous row's. For example, an order on the day after the previous row's order gets a
     * header, and a second order on the same day does not.
     */
    private boolean needTitle(int position){
        if (position==0){
            //第一个肯定要title啊
            return true;
        }
        // A negative position returns before getItem, which would otherwise index the list at a
        // negative position.
        if (position<0){
            return false;
        }
        OrderListEntity.ListBean now = getItem(position);
        OrderListEntity.ListBean pre = getItem(position-1);
        if (now == null || pre == null){
            return false;
        }
        String nowTitle = MaDateUtil.getStringByFormat(now.getServeTime(),"yyyy-MM-dd HH:mm","yyyy-MM-dd");
        String preTitle = MaDateUtil.getStringByFormat(pre.getServeTime(),"yyyy-MM-dd HH:mm","yyyy-MM-dd");
        // If formatting either serve time yields null, the row gets no header.
        if (preTitle == null || nowTitle == null){
            return false;
        }
        return !nowTitle.equals(preTitle);
    }
}
