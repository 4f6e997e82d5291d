/*
 * Shows a list of service addresses in a RecyclerView, each row with the address, a grey source
 * suffix and two buttons. onCreateViewHolder inflates a row whose three text views ViewHolder
 * looks up once. onBindViewHolder fills the row and stores its position as the tag on both
 * buttons. Both buttons use this adapter as their click listener, and onClick reads the tag back
 * to pass the tapped view, the whole list and the position to the listener set from outside.
 */
package com.telvafen.servicestaff.order.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.bean.ServiceAddressEntity;

import java.util.List;

/**
 *服务地址
 */

public class ServiceAddressAdapter extends RecyclerView.Adapter< ServiceAddressAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * The caller's list is kept as given, so later changes to it show only after the adapter is
     * notified.
     */
    private List<ServiceAddressEntity.AddressEntity> data;
    private ServiceAddressAdapter.AddressItemOnclickListener mOnItemClickListener = null;
    SpannableString spannableString ;

    public ServiceAddressAdapter(Activity context, List<ServiceAddressEntity.AddressEntity> data) {
        this.data = data;
    }
    @Override
    public ServiceAddressAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_address, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ServiceAddressAdapter.ViewHolder holder, int position) {
        ServiceAddressEntity.AddressEntity data1 = this.data.get(position);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ABABAB"));
        // A "service" source shows the update button and the APP suffix; any other source, null
        // included, hides the button and gets the other suffix.
        if("service".equals(data1.getSource())){
            holder.tv_address_updata.setVisibility(View.VISIBLE);
            spannableString = new SpannableString(data1.getAddress() + "(APP地址)");
            // "(APP地址)" is 7 characters, so the span covers only the suffix: a 10-character
            // address gives length 17 and a grey span from 10 to 17.
            spannableString.setSpan(colorSpan, spannableString.length() - 7, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }else{
            holder.tv_address_updata.setVisibility(View.GONE);
            spannableString = new SpannableString(data1.getAddress() + "(现居地址)");
            // "(现居地址)" is 6 characters: a 10-character address gives a grey span from 10 to 16.
            spannableString.setSpan(colorSpan, spannableString.length() - 6, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        holder.tv_address.setText(spannableString);
        holder.tv_address_updata.setOnClickListener(this);
        holder.tv_address_choice.setOnClickListener(this);

        // The position goes into the tag because holders are reused for other rows, and onClick
        // needs the position at tap time.
        holder.tv_address_updata.setTag(position);
        holder.tv_address_choice.setTag(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_address;
        private TextView tv_address_updata;
        private TextView tv_address_choice;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_address_updata = itemView.findViewById(R.id.tv_address_updata);
            tv_address_choice = itemView.findViewById(R.id.tv_address_choice);
        }
    }

    // 从外面设置设置监听器
    public void setAddressItemOnClickListener(ServiceAddressAdapter.AddressItemOnclickListener listener) {
        this.mOnItemClickListener = listener;
    }

    // 定义监听器接口
    public interface AddressItemOnclickListener {
        void itemClick(View v , List<ServiceAddressEntity.AddressEntity> mList , int position );
    }




    @Override
    public void onClick(View view) {
        // setAddressItemOnClickListener must be called before any tap, because the listener is
        // used here without a null check. The listener tells the two buttons apart by the view it
        // receives.
        mOnItemClickListener.itemClick(view , data , (Integer) view.getTag() );
    }



}
