/*
 * Lists service categories as tappable names and highlights at most one of them. The highlight
 * follows selectItem, which the owner sets through setSelectItem. A tap on a name passes the whole
 * list and the tapped position to the registered listener, and the owner decides what to select
 * and when to refresh.
 */
package com.telvafen.servicestaff.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.bean.ServeListEntity;

import java.util.List;

public class ServeListAdapter extends RecyclerView.Adapter<ServeListAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<ServeListEntity.ListBean> data;
    private AddressItemOnclickListener mOnItemClickListener;
    /**
     * -1 matches no position, so no row is highlighted until setSelectItem is called. The setter
     * doesn't notify the adapter, so the caller must refresh the rows to show the change.
     */
    private int selectItem = -1;

    public ServeListAdapter(Context context, List<ServeListEntity.ListBean> data) {
        this.data = data;
        this.context = context;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_serve_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        ServeListEntity.ListBean item = data.get(position);
        holder.tv_serve_name.setText(item.getName());
        // The click target is the name text, not the whole row, and its tag holds the position
        // that onClick reads back.
        holder.tv_serve_name.setOnClickListener(this);
        holder.tv_serve_name.setTag(position);

        // Every bind sets the background, the text color and the bold flag in both branches,
        // because recycled views keep the previous row's styling.
        if (selectItem == position) {
            holder.tv_serve_name.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.tv_serve_name.setTextColor(context.getResources().getColor(R.color.MainColor_ffco2c));
            holder.tv_serve_name.getPaint().setFakeBoldText(true);
        } else {
            holder.tv_serve_name.setBackgroundColor(context.getResources().getColor(R.color.color_bg_f5f5f5));
            holder.tv_serve_name.setTextColor(context.getResources().getColor(R.color.color_mine_666666));
            holder.tv_serve_name.getPaint().setFakeBoldText(false);
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_serve_name;

        public ViewHolder(View itemView) {
            super(itemView);
            this.tv_serve_name = (TextView) itemView.findViewById(R.id.tv_serve_name);

        }
    }

    public interface AddressItemOnclickListener {
        void itemClick(View view, List<ServeListEntity.ListBean> data, int position);
    }


    public void setListItemOnClickListener(AddressItemOnclickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // setListItemOnClickListener must be called before the first tap, since the listener is
        // used here directly.
        mOnItemClickListener.itemClick(v, data, (Integer) v.getTag());
    }

}
