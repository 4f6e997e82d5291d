/*
 * Binds each service item of an order into a RecyclerView row that shows its position label, name,
 * amount, quantity, either work hours or duration, and a photo summary. The constructor fixes the
 * order status, operator id and hoursSubsidyId for every row, and onBindViewHolder combines them
 * with the shared BaseApplication user and area project code to decide which controls appear. The
 * edit, add-photo, edit-photo and thumbnail views of each row send taps to this adapter's onClick.
 * onClick hands the view, the whole item list and the row position (kept in the view tag) to the
 * listener set through setOrderItemOnClickListener, so that listener must be set before any tap is
 * handled.
 */
package com.telvafen.servicestaff.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.OrderDetailEntity;
import com.telvafen.servicestaff.utils.ImageLoaderUtils;
import com.telvafen.servicestaff.utils.MaStringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.ViewHolder> implements
        View.OnClickListener {

    private Context context;
    private List<OrderDetailEntity.OrderItem> data = null;
    private OrderItemOnclickListener mOnItemClickListener = null;
    /**
     * Compared with "yixiadan", "kaishifuwu" and "weitongguo" to decide whether a row can be
     * edited; equals is called on it, so it must not be null.
     */
    private String status;
    /**
     * Only when this equals the logged-in user's id (BaseApplication.userinfo) can the edit
     * controls show.
     */
    private int operatorId; //服务人员id
    /**
     * When greater than 0, every row shows work hours (工时) instead of service duration (时长).
     */
    private int hoursSubsidyId;

    /**
     * One scratch list shared by all binds; it is cleared at the start of each bind so its size
     * counts only the current row's pictures.
     */
    private ArrayList<String> serveImage = new ArrayList<>();

    public OrderDetailAdapter(Context context, List<OrderDetailEntity.OrderItem> data, String status, int operatorId, int hoursSubsidyId) {
        this.data = data;
        this.context = context;
        this.status = status;
        this.operatorId = operatorId;
        this.hoursSubsidyId = hoursSubsidyId;
    }

    @Override
    public OrderDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                            int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail, parent, false);
        return new ViewHolder(view);
    }

    public void onBindViewHolder(OrderDetailAdapter.ViewHolder holder,
                                 int position) {
        OrderDetailEntity.OrderItem entity = data.get(position);
        // The first character of "s编辑" is covered by the edit icon (span from index 0 to 1), so
        // the label renders as the icon followed by 编辑.
        ImageSpan imageSpan = new ImageSpan(context, R.mipmap.icon_edit_list, ImageSpan.ALIGN_BASELINE);
        String name = "s编辑";
        SpannableString span = new SpannableString(name);
        span.setSpan(imageSpan, 0, 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

        String money = "";
        String count = "";
        // One dark-grey span is applied to the value part of the amount, quantity and time labels.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
        // An empty amount shows 无; otherwise the amount goes through consumeFormat with 2 and gets
        // the 元 suffix.
        if (MaStringUtil.jsonIsEmpty(entity.getMoney())) {
            money = "无";
        } else {
            money = MaStringUtil.consumeFormat(entity.getMoney(), 2) + "元";
        }

        if (MaStringUtil.jsonIsEmpty(entity.getCount())) {
            count = "无";
        } else {
            count = entity.getCount();
        }

        //金额设置
        String text = "金额：" + money;
        SpannableString spannableString = new SpannableString(text);
        // The span starts at index 3 to skip the three-character label "金额：", so only the value is
        // coloured; for "金额：无" that is index 3 to 4.
        spannableString.setSpan(foregroundColorSpan, 3, spannableString.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        //数量设置
        String  countText = "数量：" + count;
        SpannableString spannableCount = new SpannableString(countText);
        spannableCount.setSpan(foregroundColorSpan, 3, spannableCount.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

        //时长和工时设置
        if (hoursSubsidyId>0){
            String timeText = "工时：" + (MaStringUtil.jsonIsEmpty(entity.getHoursSubsidy())?"无":entity.getHoursSubsidy());
            SpannableString spannableTime = new SpannableString(timeText);
            spannableTime.setSpan(foregroundColorSpan, 3, spannableTime.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tv_order_time.setText(spannableTime);
        }else {
            String timeText = "时长：" + (MaStringUtil.jsonIsEmpty(entity.getServeMinute())?"无":entity.getServeMinute() + "分钟");
            SpannableString spannableTime = new SpannableString(timeText);
            spannableTime.setSpan(foregroundColorSpan, 3, spannableTime.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tv_order_time.setText(spannableTime);
        }


        // Positions are zero-based, so the first row is labelled with formatInteger(1).
        holder.tv_order_sort.setText("项目" + MaStringUtil.formatInteger(position+1));
        holder.tv_order_name.setText(entity.getName());

        holder.tv_order_price.setText(spannableString);

        holder.tv_order_count.setText(spannableCount);

        serveImage.clear();
        // Each picture field is a comma-separated list; the before, during and after lists are
        // appended in that order, so "a,b" before and "c" after give 3, shown as "相关照片：3张".
        if (!MaStringUtil.jsonIsEmpty(entity.getBeforePicture())) {
            String[] beforePicture = entity.getBeforePicture().split(",");
            serveImage.addAll(Arrays.asList(beforePicture));
        }
        if (!MaStringUtil.jsonIsEmpty(entity.getDuringPicture())) {
            String[] duringPicture = entity.getDuringPicture().split(",");
            serveImage.addAll(Arrays.asList(duringPicture));
        }
        if (!MaStringUtil.jsonIsEmpty(entity.getAfterPicture())) {
            String[] afterPicture = entity.getAfterPicture().split(",");
            serveImage.addAll(Arrays.asList(afterPicture));
        }


        // Whether the photo area or the no-photo area is visible depends only on the after-service
        // pictures, not on the before or during ones.
        if (!MaStringUtil.jsonIsEmpty(entity.getAfterPicture())) {
            holder.rl_have_photo.setVisibility(View.VISIBLE);
            holder.rl_not_photo.setVisibility(View.GONE);

        }else {
            holder.rl_have_photo.setVisibility(View.GONE);
            holder.rl_not_photo.setVisibility(View.VISIBLE);
        }


        // The "pingtan" area project hides the price and its divider; every other code shows them.
        // BaseApplication.entity must be set before binding.
        if (!"pingtan".equals(BaseApplication.entity.getAreaProjectCode())){
            holder.v_line.setVisibility(View.VISIBLE);
            holder.tv_order_price.setVisibility(View.VISIBLE);
        }else {
            holder.v_line.setVisibility(View.GONE);
            holder.tv_order_price.setVisibility(View.GONE);
        }



        // The thumbnail is the first URL of the after-service list, loaded through the shared
        // ImageLoader.
        if (!MaStringUtil.jsonIsEmpty(entity.getAfterPicture())) {
            ImageLoader.getInstance()
                    .displayImage(entity.getAfterPicture().split(",")[0], holder.iv_visit_photo, ImageLoaderUtils.getDisplayImageOptionsNoLoad(R.color.color_bg_f2f7fc));
        }

        holder.tv_edit_photo.setText(span);

        // Edit controls show only for the three editable statuses when the current user is the
        // operator. The edit text becomes INVISIBLE so it keeps its space, while the photo actions
        // are removed with GONE.
        if ((status.equals("yixiadan") ||status.equals("kaishifuwu")||status.equals("weitongguo") )&& operatorId == BaseApplication.userinfo.getId()) {
            holder.tv_order_edit.setVisibility(View.VISIBLE);
            holder.tv_add_photo.setVisibility(View.VISIBLE);
            holder.tv_edit_photo.setVisibility(View.VISIBLE);
        } else {
            holder.tv_order_edit.setVisibility(View.INVISIBLE);
            holder.tv_add_photo.setVisibility(View.GONE);
            holder.tv_edit_photo.setVisibility(View.GONE);
        }
        holder.tv_photo_count.setText("相关照片：" + serveImage.size() + "张");
        holder.tv_photo_number.setText(serveImage.size() + "张");
        // Tags are rewritten on every bind so a recycled view reports its current position;
        // onClick casts the tag back to int.
        holder.tv_order_edit.setOnClickListener(this);
        holder.tv_order_edit.setTag(position);
        holder.tv_add_photo.setOnClickListener(this);
        holder.tv_add_photo.setTag(position);
        holder.tv_edit_photo.setOnClickListener(this);
        holder.tv_edit_photo.setTag(position);
        holder.iv_visit_photo.setOnClickListener(this);
        holder.iv_visit_photo.setTag(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOrderItemOnClickListener(OrderItemOnclickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        // The position comes from the tapped view's tag, and the listener tells the views apart
        // through the view it receives.
        mOnItemClickListener.itemClick(view, data, (int) view.getTag());
    }


    public interface OrderItemOnclickListener {
        void itemClick(View view, List<OrderDetailEntity.OrderItem> entities, int position);
    }

    /**
     * Looks up the row's views once per inflated layout so later binds reuse them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_order_sort;
        private TextView tv_order_name;

        private TextView tv_order_edit;

        private TextView tv_order_price;

        private TextView tv_order_count;
        private TextView tv_add_photo;
        private TextView tv_edit_photo;
        private ImageView iv_visit_photo;
        private TextView tv_photo_count;
        private RelativeLayout rl_not_photo;
        private RelativeLayout rl_have_photo;
        private TextView tv_order_time;
        private TextView tv_photo_number;
        private View v_line;

        public ViewHolder(View view) {
            super(view);
            v_line = view.findViewById(R.id.v_line);
            tv_order_sort = (TextView) view.findViewById(R.id.tv_order_sort);
            tv_order_name = (TextView) view.findViewById(R.id.tv_order_name);
            tv_order_edit = (TextView) view.findViewById(R.id.tv_order_edit);
            tv_order_price = (TextView) view.findViewById(R.id.tv_order_price);
            tv_order_count = (TextView) view.findViewById(R.id.tv_order_count);
            tv_order_time = (TextView) view.findViewById(R.id.tv_order_time);
            tv_add_photo = (TextView) view.findViewById(R.id.tv_add_photo);
            rl_not_photo = (RelativeLayout) view.findViewById(R.id.rl_not_photo);
            rl_have_photo = (RelativeLayout) view.findViewById(R.id.rl_have_photo);
            tv_photo_count = (TextView) view.findViewById(R.id.tv_photo_count);
            tv_edit_photo = (TextView) view.findViewById(R.id.tv_edit_photo);
            iv_visit_photo = (ImageView) view.findViewById(R.id.iv_visit_photo);
            tv_photo_number = (TextView) view.findViewById(R.id.tv_photo_number);
        }
    }
}
