/*
 * Fills each customer row of a service-object list with the customer's name, monthly service
 * count, masked phone, age, sex, address and booking status. Four buttons in each row share this
 * adapter as their click listener, with the row position stored as each button's view tag. A click
 * forwards the view and the whole data list to the registered listener, which uses the tag to find
 * the item. The state string given at construction picks the label of the order button.
 */
package com.telvafen.servicestaff.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.app.ViewHolder;
import com.telvafen.servicestaff.base.CommonAdapter;
import com.telvafen.servicestaff.bean.ServiceObjectEntity;
import com.telvafen.servicestaff.utils.MaStringUtil;
import com.telvafen.servicestaff.utils.Utils;

import java.util.List;

public class ServiceObjectAdapter extends CommonAdapter<ServiceObjectEntity.ObjectEntity> implements View.OnClickListener {

    /**
     * onClick calls this without a null check, so it has to be set through
     * setOnInnerItemOnClickListener before any row button is clicked.
     */
    private InnerItemOnclickListener mListener;
    /**
     * Holds the list given to the constructor and is handed to the listener on every click.
     */
    List<ServiceObjectEntity.ObjectEntity> mDatas;
    String state;

    public ServiceObjectAdapter(Context context, List<ServiceObjectEntity.ObjectEntity> datas, int layoutId, String state) {
        super(context, datas, layoutId);
        mDatas = datas;
        this.state = state;
    }

    @Override
    public void convert(ViewHolder helper, ServiceObjectEntity.ObjectEntity item, int position) {

        helper.setText(R.id.tv_customer_name, item.getName());
        helper.setText(R.id.tv_service_count, "本月服务次数：" + item.getMonthServeCount());
        helper.setText(R.id.tv_customer_phone, Utils.noNullString(Utils.getHideMobilePhone(item.getMobilePhone()), " "));
        // An empty age shows a single space; otherwise, for example, "30" becomes "30岁".
        helper.setText(R.id.tv_age, TextUtils.isEmpty(item.getAge()) ? " " : item.getAge() + "岁");
        helper.setText(R.id.tv_customer_sex, Utils.noNullString(item.getSex(), " "));
        // With bookings, the shown count is the size of the booking list and the booking selector
        // is enabled with dark text; without bookings it is disabled and greyed.
        if (item.isHaveBook()) { //有预约
            helper.setText(R.id.tv_subscribe, "预约次数：" + item.getBookList().size());
            helper.setTextColor(R.id.tv_select_subscribe, mContext.getResources().getColor(R.color.color_text_333333));
            helper.getView(R.id.tv_select_subscribe).setEnabled(true);
            helper.setTextColor(R.id.tv_subscribe, mContext.getResources().getColor(R.color.color_service_f96d69));
        } else { //无预约
            helper.setText(R.id.tv_subscribe, "无预约");
            helper.setTextColor(R.id.tv_select_subscribe, mContext.getResources().getColor(R.color.color_service_cecece));
            helper.getView(R.id.tv_select_subscribe).setEnabled(false);
            helper.setTextColor(R.id.tv_subscribe, mContext.getResources().getColor(R.color.color_service_43b04b));
        }
        // Only the exact value "extras:add_customer" gives the select label; any other state, null
        // included, gives the create-order label.
        if ("extras:add_customer".equals(state)) {
            helper.setText(R.id.tv_order, "选择对象");
        } else {
            helper.setText(R.id.tv_order, "创建订单");
        }
        TextView tvPhone = (TextView) helper.getView(R.id.tv_call_phone);
        tvPhone.setEnabled(!MaStringUtil.jsonIsEmpty(item.getMobilePhone()));
        // The colour is read back from the enabled state set just above, so the two lines must
        // keep this order.
        tvPhone.setTextColor(mContext.getResources().getColor(tvPhone.isEnabled() ? R.color.color_text_333333 : R.color.color_service_cecece));
        helper.setText(R.id.tv_addr,
                Utils.noNullString(item.getCurrentCommunity(), " ") + Utils.noNullString(item.getCurrentVillage(), ""));

        // Each tag holds the row position, which the listener pairs with the list to find the
        // clicked item.
        helper.getView(R.id.tv_details).setOnClickListener(this);
        helper.getView(R.id.tv_details).setTag(position);
        helper.getView(R.id.tv_order).setOnClickListener(this);
        helper.getView(R.id.tv_order).setTag(position);
        helper.getView(R.id.tv_select_subscribe).setOnClickListener(this);
        helper.getView(R.id.tv_select_subscribe).setTag(position);
        helper.getView(R.id.tv_call_phone).setOnClickListener(this);
        helper.getView(R.id.tv_call_phone).setTag(position);

        if (item.isAll()) {
            helper.getView(R.id.ll_all).setVisibility(View.VISIBLE);
            helper.getView(R.id.v_line).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ll_all).setVisibility(View.GONE);
            helper.getView(R.id.v_line).setVisibility(View.GONE);
        }
        // Shows the no-more footer only on the item flagged as last.
        helper.getView(R.id.tv_no_more).setVisibility(item.isLastItem() ? View.VISIBLE : View.GONE);
    }

    public void setOnInnerItemOnClickListener(InnerItemOnclickListener listener) {
        this.mListener = listener;
    }

    public interface InnerItemOnclickListener {
        void itemClick(View v, List<ServiceObjectEntity.ObjectEntity> mDatas);
    }

    @Override
    public void onClick(View v) {
        mListener.itemClick(v, mDatas);
    }
}
