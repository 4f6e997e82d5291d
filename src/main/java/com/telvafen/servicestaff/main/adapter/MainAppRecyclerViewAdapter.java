/*
 * Binds a list of RecyclerViewItem rows in which each item's type picks both the layout and how
 * the row is filled. Type 2 gets an icon, a label and a count badge, type 1 a title, and any other
 * type a title with its split line hidden.
 */
package com.telvafen.servicestaff.main.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.adapter.quickadapter.RecyclerViewQuickAdapter;
import com.telvafen.servicestaff.bean.RecyclerViewItem;

import java.util.List;

/**
 * 主页应用列表适配器：类型1为标题，类型2为图标项
 */
public class MainAppRecyclerViewAdapter extends RecyclerViewQuickAdapter<RecyclerViewItem> {

    public MainAppRecyclerViewAdapter(List<RecyclerViewItem> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId(int viewType) {
        // Only type 2 uses the icon layout; type 1 and every other value share the title layout,
        // which convert depends on.
        return  viewType==2?R.layout.item_icon_recyclerview:R.layout.item_title_recyclerview;
    }

    @Override
    public int getItemViewType(int position) {
        return mDatas.get(position).getType();
    }

    @Override
    public void convert(QuickVH holder, RecyclerViewItem data, int position) {
        if (data.getType()==1){
            holder.setText(R.id.title,data.getText());
        }else if (data.getType()==2){
            holder.setText(R.id.text,data.getText());
            // An empty URL falls back to the local drawable; otherwise ImageLoader loads the image
            // from the URL.
            if (TextUtils.isEmpty(data.getImgUrl())){
                holder.setImage(R.id.icon,data.getImgDrawable());
            }else {
                ImageLoader.getInstance().displayImage(data.getImgUrl(), (ImageView) holder.getView(R.id.icon));
            }
            // Both branches set the badge because rows are reused. A count of 3 shows "3", while 0
            // or less hides it but keeps its space.
            if (data.getSuperscrip()>0){
                holder.setText(R.id.superscrip,""+data.getSuperscrip()).setVisibility(View.VISIBLE);
            }else {
                holder.getView(R.id.superscrip).setVisibility(View.INVISIBLE);
            }
        }else {
            holder.setText(R.id.title,data.getText());
            holder.getView(R.id.split_line).setVisibility(View.GONE);
        }
    }
}
