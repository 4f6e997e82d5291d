/*
 * Shows the options of one service, each with a name, an HTML description, a price line and a
 * choice button. The isHasHoursSubsidy flag is fixed at construction and decides, for all rows,
 * whether the price line shows the hours subsidy or the center price. Only the choice button is
 * clickable. It carries its position in a tag, so onClick can pass the list and the index to the
 * registered ServeItemOnclickListener.
 */
package com.telvafen.servicestaff.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.bean.ServeListEntity;
import com.telvafen.servicestaff.utils.HtmlImageGetterMaster;
import com.telvafen.servicestaff.utils.Utils;

import java.util.List;

public class ServeOptionsAdapter extends RecyclerView.Adapter<ServeOptionsAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<ServeListEntity.ListBean.OptionsBean> data;
    private ServeItemOnclickListener mOnItemClickListener;
    private boolean isHasHoursSubsidy;

    public ServeOptionsAdapter(Context context, List<ServeListEntity.ListBean.OptionsBean> data, boolean isHasHoursSubsidy) {
        this.data = data;
        this.context = context;
        this.isHasHoursSubsidy = isHasHoursSubsidy;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_serve_options, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        ServeListEntity.ListBean.OptionsBean item = data.get(position);
        holder.tv_options_name.setText(item.getName());

        // A new image getter is built on every bind, with the spinner_white_30 drawable as its
        // placeholder and an empty completion callback.
        Html.ImageGetter imageGetter = new HtmlImageGetterMaster(null, context.getResources().getDrawable(R.mipmap.spinner_white_30), issuccess -> {});
        // The content goes through Utils.noNullString with a single space as its fallback
        // argument, then Html.fromHtml parses it with no tag handler.
        holder.tv_options_content.setText(Html.fromHtml(Utils.noNullString(item.getContent(), " "), imageGetter, null));

        // With hours subsidy the line reads 工时： followed by the value; otherwise it reads ¥
        // followed by the center price. Both values are joined exactly as the getters return them,
        // with no number formatting.
        holder.tv_options_price.setText(isHasHoursSubsidy ? "工时："+item.getHoursSubsidy() : "¥"+ item.getCenterPrice());
        holder.tv_options_choice.setOnClickListener(this);
        holder.tv_options_choice.setTag(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_options_name;
        private TextView tv_options_content;
        private TextView tv_options_price;
        private TextView tv_options_choice;

        public ViewHolder(View itemView) {
            super(itemView);
            this.tv_options_name = (TextView) itemView.findViewById(R.id.tv_options_name);

            this.tv_options_content = (TextView) itemView.findViewById(R.id.tv_options_content);
            this.tv_options_price = (TextView) itemView.findViewById(R.id.tv_options_price);
            this.tv_options_choice = (TextView) itemView.findViewById(R.id.tv_options_choice);
        }
    }

    public interface ServeItemOnclickListener {
        void OnItemClick(View view, List<ServeListEntity.ListBean.OptionsBean> data, int position);
    }


    public void setItemOnClickListener(ServeItemOnclickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // setItemOnClickListener must be called before the first tap. The tag read here is the
        // position set in onBindViewHolder.
        mOnItemClickListener.OnItemClick(v, data, (Integer) v.getTag());
    }

}
