/*
 * Shows a day's service orders, a mixed list of self-booked and platform orders, or a single
 * empty-state header when the list is empty. getItemCount and getItemViewType both switch on an
 * empty list, so the header and order rows never appear together. Each order row picks its visible
 * blocks, status text and colours by order kind and status code. It also shows a group title when
 * needTitle finds that it starts a new group. Clicks on the phone, details and card views all
 * reach one OnclickListener together with the whole list, and each view's tag holds its row
 * position.
 */
package com.telvafen.servicestaff.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.necer.ncalendar.calendar.NCalendar;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.NcalendarEntity;
import com.telvafen.servicestaff.main.fragment.CalendarFragment;
import com.telvafen.servicestaff.order.CreateServiceOrderActivity;
import com.telvafen.servicestaff.utils.ActivityUtils;
import com.telvafen.servicestaff.utils.MaDateUtil;
import com.telvafen.servicestaff.utils.MaDensityUtils;
import com.telvafen.servicestaff.utils.MaStringUtil;
import com.telvafen.servicestaff.utils.StringUtils;

import java.util.List;

public class ServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    /**
     * Owning fragment, used for its activity (inflating, launching screens, dp conversion), its
     * resources and its toasts.
     */
    private final CalendarFragment context;//上下文
    /**
     * Mixed list: onBindViewHolder treats SelfOrderListBean items as self orders and casts every
     * other item to PlatOrderListBean.
     */
    List<Object> mDatas;
    /**
     * Receives all row clicks; must be set before any click, since onClick calls it with no check.
     */
    private OnclickListener mListener;

    /**
     * View type used only when the list is empty, for the empty-state header.
     */
    private static final int ITEM_ONE = 1;//HeaderView
    private static final int ITEM_TWO = 2;

    public ServiceAdapter(CalendarFragment context, List<Object> mDatas) {
        this.context=context;
        this.mDatas=mDatas;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType==ITEM_ONE){
            //头部选取布局
            View view= LayoutInflater.from(context.getActivity()).inflate(R.layout.headview_nodata,parent,false);
            return new HeaderViewHolder(view);
        }else if(viewType==ITEM_TWO){
            //服务日历项
            View view= LayoutInflater.from(context.getActivity()).inflate(R.layout.item_service_calendar,parent,false);
            return new ViewHolder(view);
        }else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder){
            HeaderViewHolder viewHolder=(HeaderViewHolder) holder;
            // When NCalendar's static STATE equals 100, the image and hint are hidden, leaving the
            // create-order button; any other state shows them.
            if (NCalendar.STATE == 100) {
                viewHolder.imageView.setVisibility(View.GONE);
                viewHolder.tv_order_toast.setVisibility(View.GONE);
            }else {
                viewHolder.imageView.setVisibility(View.VISIBLE);
                viewHolder.tv_order_toast.setVisibility(View.VISIBLE);
            }
            viewHolder.tv_create_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Order creation is allowed only when the logged-in user has a single project;
                    // otherwise a toast is shown and nothing opens.
                    if (!BaseApplication.userinfo.isSingleProject()){
                        context.showToast(R.string.error_single_project);
                        return;
                    }
                    ActivityUtils.overlay(context.getActivity(), CreateServiceOrderActivity.class);
                }
            });
        }else if (holder instanceof ViewHolder){
            ViewHolder viewHolder = (ViewHolder) holder;
            Object mDatas=this.mDatas.get(position);
                // Self orders show member info and address; any item that is not a
                // SelfOrderListBean is handled as a platform order in the else branch.
                if (mDatas instanceof NcalendarEntity.SelfOrderListBean){//自约单
                    viewHolder.tv_type.setText(((NcalendarEntity.SelfOrderListBean) mDatas).getTitle());
                    // The group title row appears only on the first row of each group, as
                    // needTitle decides.
                    if (needTitle(mDatas, position)) {
                        //标题栏
                        viewHolder.ll_type.setVisibility(View.VISIBLE);
                        viewHolder.tv_type.setText(((NcalendarEntity.SelfOrderListBean) mDatas).getTitle());
                    } else {
                        //隐藏标题
                        viewHolder.ll_type.setVisibility(View.GONE);
                    }
                    // Rows are recycled, so each block's visibility is set on every bind. The
                    // serve time is then cut from yyyy-MM-dd HH:mm:ss to HH:mm, e.g. a time ending
                    // 09:30:00 shows 09:30.
                    viewHolder.ll_project.setVisibility(View.GONE);
                    viewHolder.ll_info.setVisibility(View.VISIBLE);
                    viewHolder.ll_address.setVisibility(View.VISIBLE);
                    //开始时间
                    viewHolder.tv_calendar_time.setText(MaDateUtil.getStringByFormat(((NcalendarEntity.SelfOrderListBean) mDatas).getServeTime(),
                            "yyyy-MM-dd HH:mm:ss","HH:mm"));
                    // Name and sex are shown as given. An empty age becomes a single space;
                    // otherwise an age of 45 shows as 45岁.
                    viewHolder.tv_calendar_name.setText(((NcalendarEntity.SelfOrderListBean) mDatas).getMember().getName());//会员名字
                    viewHolder.tv_calendar_sex.setText(((NcalendarEntity.SelfOrderListBean) mDatas).getMember().getSex()); //性别
                    //年龄
                    viewHolder.tv_calendar_age.setText(MaStringUtil.jsonIsEmpty(((NcalendarEntity.SelfOrderListBean) mDatas).getMember().getAge())?" ":((NcalendarEntity.SelfOrderListBean) mDatas).getMember().getAge()+"岁");
                    //地址
                    viewHolder.tv_calendar_address.setText(((NcalendarEntity.SelfOrderListBean) mDatas).getAddress());
                    //订单状态
                    viewHolder. tv_calendar_tel.setVisibility(View.GONE);
                    // The phone action and its divider start hidden on every bind and are shown
                    // again only for the yixiadan status, so recycled rows do not keep them.
                    viewHolder.v_line.setVisibility(View.GONE);
                    // The age divider is hidden when the age is empty, so no separator sits next
                    // to the blank.
                    if (MaStringUtil.jsonIsEmpty(((NcalendarEntity.SelfOrderListBean) mDatas).getMember().getAge())) {
                        viewHolder.v_age.setVisibility(View.GONE);
                    }else {
                        viewHolder.v_age.setVisibility(View.VISIBLE);
                    }

                // The status code picks the label and colour resource. Unlike platform orders, the
                // label text is fixed here per code rather than taken from the data.
                switch (((NcalendarEntity.SelfOrderListBean) mDatas).getStatus()){//服务状态
                    case "yixiadan"://已下单
                        viewHolder.tv_calendar_state.setText("已下单");
                        viewHolder.tv_calendar_state.setTextColor(context.getResources().getColor(R.color.color_service_fc6161));
                        // Only a placed order shows the phone action. Its colour is cecece when
                        // the member has no mobile number and MainColor_ffco2c otherwise.
                        viewHolder. tv_calendar_tel.setVisibility(View.VISIBLE);
                        viewHolder.v_line.setVisibility(View.VISIBLE);
                        if (MaStringUtil.jsonIsEmpty(((NcalendarEntity.SelfOrderListBean) mDatas).getMember().getMobilePhone())) {
                            viewHolder.tv_calendar_tel.setTextColor(context.getResources().getColor(R.color.color_service_cecece));
                        }else {
                            viewHolder.tv_calendar_tel.setTextColor(context.getResources().getColor(R.color.MainColor_ffco2c));
                        }
                        break;
                    case "kaishifuwu"://开始服务
                        viewHolder.tv_calendar_state.setText("开始服务");
                        viewHolder.tv_calendar_state.setTextColor(context.getResources().getColor(R.color.color_service_fc6161));

                        break;
                    case "wanchengfuwuJigou"://完成服务
                        viewHolder.tv_calendar_state.setText("机构自审");
                        viewHolder.tv_calendar_state.setTextColor(context.getResources().getColor(R.color.color_service_4783e6));

                        break;
                    case "wanchengfuwuPingtai"://完成服务
                        viewHolder.tv_calendar_state.setText("平台审核");
                        viewHolder.tv_calendar_state.setTextColor(context.getResources().getColor(R.color.color_service_2dbfb0));

                        break;
                    case "weitongguo"://未通过
                        viewHolder.tv_calendar_state.setText("未通过");
                        viewHolder.tv_calendar_state.setTextColor(context.getResources().getColor(R.color.color_service_fc6161));

                        break;
                    case "yitongguo"://已通过
                        viewHolder.tv_calendar_state.setText("已通过");
                        viewHolder.tv_calendar_state.setTextColor(context.getResources().getColor(R.color.color_service_999999));
                        break;
                    case "yizuofei"://作废
                        viewHolder.tv_calendar_state.setText("已作废");
                        viewHolder.tv_calendar_state.setTextColor(context.getResources().getColor(R.color.color_service_999999));

                        break;
                    case "yiquxiao"://已取消
                        viewHolder.tv_calendar_state.setText("已取消");
                        viewHolder.tv_calendar_state.setTextColor(context.getResources().getColor(R.color.color_service_999999));

                        break;
                }
                }else {//平台单
                    // Platform orders also reset the phone action and divider to hidden first;
                    // only yipaidan shows them again below.
                    viewHolder. tv_calendar_tel.setVisibility(View.GONE);
                    viewHolder.v_line.setVisibility(View.GONE);
                    if (needTitle(mDatas, position)) {
                        //标题栏
                        viewHolder.ll_type.setVisibility(View.VISIBLE);
                        viewHolder.tv_type.setText(((NcalendarEntity.PlatOrderListBean) mDatas).getTitle());
                    } else {
                        //隐藏标题
                        viewHolder.ll_type.setVisibility(View.GONE);
                    }
                    // Here the phone colour depends on the order's own mobile number, not a
                    // member's.
                    if ("yipaidan".equals(((NcalendarEntity.PlatOrderListBean) mDatas).getStatus().getCode())){//已派单
                        viewHolder. tv_calendar_tel.setVisibility(View.VISIBLE);
                        viewHolder.v_line.setVisibility(View.VISIBLE);
                        //机构服务人员电话
                        if (MaStringUtil.jsonIsEmpty(((NcalendarEntity.PlatOrderListBean) mDatas).getMobilePhone())) {
                            viewHolder.tv_calendar_tel.setTextColor(context.getResources().getColor(R.color.color_service_cecece));
                        }else {
                            viewHolder.tv_calendar_tel.setTextColor(context.getResources().getColor(R.color.MainColor_ffco2c));

                        }
                    }
                    // Platform rows show the project block instead of member info and address.
                    // They use the same HH:mm time cut and prefix the count with x, so 3 shows x3.
                    viewHolder.ll_project.setVisibility(View.VISIBLE);
                    viewHolder.ll_info.setVisibility(View.GONE);
                    viewHolder.ll_address.setVisibility(View.GONE);
                    //头部时间
                    viewHolder.tv_calendar_time.setText(MaDateUtil.getStringByFormat(((NcalendarEntity.PlatOrderListBean) mDatas).getServeTime(),
                            "yyyy-MM-dd HH:mm:ss","HH:mm"));
                    //数量
                    viewHolder.tv_order_count.setText("x"+((NcalendarEntity.PlatOrderListBean) mDatas).getServeCount());
                    //平台服务单单名称
                    if (StringUtils.isEmpty(((NcalendarEntity.PlatOrderListBean) mDatas).getServeOptionName())){
                        // The project text is the service name, with -option appended when an
                        // option name exists: name A with option B gives A-B.
                        viewHolder.tv_complete_project.setText(((NcalendarEntity.PlatOrderListBean) mDatas).getServeName());
                    }else {
                        viewHolder.tv_complete_project.setText(((NcalendarEntity.PlatOrderListBean) mDatas).getServeName()+"-"+((NcalendarEntity.PlatOrderListBean) mDatas).getServeOptionName());
                    }
                    //平台服务单状态
                    viewHolder.tv_calendar_state.setText(((NcalendarEntity.PlatOrderListBean) mDatas).getStatus().getName());
                    // The label comes from the status name, except fuwukaishi, which is replaced
                    // by the fixed text 开始服务. fuwukaishi and yipaidan use colour fc6161; every
                    // other code uses 999999.
                    if ("fuwukaishi".equals(((NcalendarEntity.PlatOrderListBean) mDatas).getStatus().getCode())||
                            "yipaidan".equals(((NcalendarEntity.PlatOrderListBean) mDatas).getStatus().getCode())){
                        if ("fuwukaishi".equals(((NcalendarEntity.PlatOrderListBean) mDatas).getStatus().getCode())){
                            viewHolder.tv_calendar_state.setText("开始服务");//特殊codes
                        }
                        viewHolder.tv_calendar_state.setTextColor(context.getResources().getColor(R.color.color_service_fc6161));
                    }else {//视为其他状态
                        viewHolder.tv_calendar_state.setTextColor(context.getResources().getColor(R.color.color_service_999999));
                    }

                }
            // Listeners and position tags are set again on each bind, so a recycled view's tag
            // matches its current position.
            viewHolder. tv_calendar_tel.setOnClickListener(this);
            viewHolder. tv_calendar_tel.setTag(position);
            viewHolder.tv_calendar_details.setOnClickListener(this);
            viewHolder.tv_calendar_details.setTag(position);
            viewHolder.ll_info_detail.setOnClickListener(this);
            viewHolder.ll_info_detail.setTag(position);

                // The last row gets an 86dp bottom margin and all others 0, with 12dp sides and a
                // 10dp top. The layout params object is reused, so both branches must set all four
                // margins.
                if (position==this.mDatas.size()-1) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.ll_info_detail.getLayoutParams();
                    lp.setMargins(MaDensityUtils.dp2px(context.getActivity(), 12), MaDensityUtils.dp2px(context.getActivity(), 10), MaDensityUtils.dp2px(context.getActivity(), 12), MaDensityUtils.dp2px(context.getActivity(), 86));
                }else {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.ll_info_detail.getLayoutParams();
                    lp.setMargins(MaDensityUtils.dp2px(context.getActivity(), 12), MaDensityUtils.dp2px(context.getActivity(), 10), MaDensityUtils.dp2px(context.getActivity(), 12), 0);
                }

        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item, the header: 0 orders give 1, 5 orders give 5.
        if (mDatas.size()<1){
            return 1;
        }
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The header appears only when the list is empty; with data, position 0 is an order row
        // too.
        if (mDatas.size()<1) {
            return ITEM_ONE;
        }
        return ITEM_TWO;
    }

    /**
     * Holds the views for both order kinds; onBindViewHolder toggles which blocks show.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout ll_type;//服务状态
        TextView tv_type;
        View v_line,v_age;//间隔线
        TextView tv_order_count;//数量
        TextView tv_complete_project;//项目名称
        TextView tv_calendar_tel;//联系电话
        TextView tv_calendar_details;//详情
        TextView tv_calendar_address;//地址
        TextView tv_calendar_age;//年龄
        TextView tv_calendar_sex;//性别
        TextView tv_calendar_state;//状态
        TextView tv_calendar_name;//会员名字
        TextView tv_calendar_time;//时间
        LinearLayout ll_info_detail;//详情信息
        LinearLayout ll_bottom;
        LinearLayout ll_info,ll_address,ll_project;
        ViewHolder(View view) {
            super(view);
            ll_type= (LinearLayout) view.findViewById(R.id.ll_type);
            tv_type= (TextView) view.findViewById(R.id.tv_type);
            v_line=view.findViewById(R.id.v_line);
            v_age=view.findViewById(R.id.v_age);
            tv_order_count= (TextView) view.findViewById(R.id.tv_order_count);
            tv_complete_project= (TextView) view.findViewById(R.id.tv_complete_project);
            tv_calendar_tel=(TextView) view.findViewById(R.id.tv_calendar_tel);
            tv_calendar_details= (TextView) view.findViewById(R.id.tv_calendar_details);
            tv_calendar_address=(TextView) view.findViewById(R.id.tv_calendar_address);
            tv_calendar_age=(TextView) view.findViewById(R.id.tv_calendar_age);
            tv_calendar_sex= (TextView) view.findViewById(R.id.tv_calendar_sex);
            tv_calendar_state = (TextView) view.findViewById(R.id.tv_calendar_state);
            tv_calendar_name= (TextView) view.findViewById(R.id.tv_calendar_name);
            tv_calendar_time=(TextView) view.findViewById(R.id.tv_calendar_time);
            ll_info_detail= (LinearLayout) view.findViewById(R.id.ll_info_detail);
            ll_bottom= (LinearLayout) view.findViewById(R.id.ll_bottom);
            ll_info=   (LinearLayout) view.findViewById(R.id.ll_info);
            ll_address=   (LinearLayout) view.findViewById(R.id.ll_address);
            ll_project=   (LinearLayout) view.findViewById(R.id.ll_project);
        }
    }
 /**
  * Empty-state header with the illustration, the hint text and the create-order button.
  */
 class HeaderViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        TextView tv_create_order,tv_create_order2,tv_order_toast;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            imageView= (ImageView) itemView.findViewById(R.id.imageView);
            tv_create_order= (TextView) itemView.findViewById(R.id.tv_create_order);
            tv_order_toast= (TextView) itemView.findViewById(R.id.tv_order_toast);
        }
    }
    // 判断当前的item是否需要标题布局
    private boolean needTitle(Object datas, int position) {
        // A row starts a new group when it is first, when its order kind differs from the previous
        // row's, or when both are the same kind and their titles differ. Equal titles, or a null
        // title on either side, mean no new group. E.g. for self A, self A, plat B, titles show on
        // rows 0 and 2 only.
        if (position == 0) {
            return true;
        } else if (position < 0) {
            return false;
        }
        String before;
        String current;
        // The kind test is on datas, but titles are read again from mDatas by position, so callers
        // must pass the item at that position.
        if (datas instanceof NcalendarEntity.PlatOrderListBean){
               current = ((NcalendarEntity.PlatOrderListBean)mDatas.get(position)).getTitle();
               if (mDatas.get(position - 1) instanceof NcalendarEntity.SelfOrderListBean){
                   return true;
               }
               before = ((NcalendarEntity.PlatOrderListBean) mDatas.get(position-1)).getTitle();
           }else if (mDatas.get(position - 1) instanceof NcalendarEntity.PlatOrderListBean){
               return true;
           }else{
               current = ((NcalendarEntity.SelfOrderListBean)mDatas.get(position)).getTitle();
               before = ((NcalendarEntity.SelfOrderListBean) mDatas.get(position-1)).getTitle();}
        if (datas != null) {
            if (datas != null) {
                if (current != null && before != null) {
                    return !current.equals(before);
                }
            }
        }
        return false;
    }

    public void setOnClickListener(OnclickListener listener){
        this.mListener=listener;
    }
    /**
     * Passes the whole list rather than one item; the receiver finds the row through the clicked
     * view's position tag.
     */
    @Override
    public void onClick(View v) {
        mListener.itemClick(v,mDatas);
    }

    /**
     * Callback that receives each clicked view with the adapter's full order list.
     */
    public interface OnclickListener{
        void itemClick(View view, List<Object> mDatas);
    }
}
