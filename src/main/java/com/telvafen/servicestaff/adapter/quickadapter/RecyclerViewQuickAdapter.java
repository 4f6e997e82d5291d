package com.telvafen.servicestaff.adapter.quickadapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvafen.servicestaff.bean.BaseListItemBean;

import java.util.List;

/**
 * RecyclerView adapter over a list. Subclasses pick the row layout per view type in getLayoutId
 * and fill a row in convert; QuickVH finds and caches the row's views. Taps and long presses on a
 * row go to the OnItemClickListener with the row position.
 */
public abstract class RecyclerViewQuickAdapter<T> extends RecyclerView.Adapter<RecyclerViewQuickAdapter.QuickVH> {

    protected List<T> mDatas;
    private OnItemClickListener mOnItemClickListener;

    public RecyclerViewQuickAdapter(List<T> data) {
        this.mDatas = data;
    }

    /**
     * 行布局
     */
    public abstract int getLayoutId(int viewType);

    /**
     * 填充一行的数据
     */
    public abstract void convert(QuickVH holder, T data, int position);

    /**
     * 替换数据列表，之后需要 notifyDataSetChanged
     */
    public void setList(List<T> data) {
        this.mDatas = data;
    }

    /**
     * 总条数。Once every record is loaded (list size equals totalSize), the last row is marked as
     * the last item so it can show its "no more" footer.
     */
    public void setTotalSize(int totalSize) {
        if (mDatas != null && totalSize > 0 && mDatas.size() == totalSize) {
            T last = mDatas.get(totalSize - 1);
            if (last instanceof BaseListItemBean) {
                ((BaseListItemBean) last).setLastItem(true);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public QuickVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return new QuickVH(view);
    }

    @Override
    public void onBindViewHolder(final QuickVH holder, int position) {
        convert(holder, mDatas.get(position), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return mOnItemClickListener != null
                        && mOnItemClickListener.onItemLongClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * 行点击监听
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        boolean onItemLongClick(View view, int position);
    }

    /**
     * Row holder: views are looked up once by id and cached.
     */
    public static class QuickVH extends RecyclerView.ViewHolder {

        private final SparseArray<View> mViews = new SparseArray<>();

        public QuickVH(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = mViews.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                mViews.put(id, view);
            }
            return (V) view;
        }

        /**
         * 设置文字，返回该TextView以便继续设置
         */
        public TextView setText(int id, CharSequence text) {
            TextView textView = getView(id);
            textView.setText(text);
            return textView;
        }

        public ImageView setImage(int id, Drawable drawable) {
            ImageView imageView = getView(id);
            imageView.setImageDrawable(drawable);
            return imageView;
        }
    }
}
