package com.telvafen.servicestaff.order.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.utils.BitmapUtil;
import com.telvafen.servicestaff.utils.ImageLoaderUtils;
import com.telvafen.servicestaff.utils.StringUtils;

import java.util.List;

/**
 * Pages of LargerImageActivity: one full-size picture per entry, where an entry is either a server
 * URL or a local file path. Tapping a picture is reported to the OnPhotoClickListener.
 */
public class ImagePageAdapter extends PagerAdapter {

    private List<String> mList;
    private Context context;
    private OnPhotoClickListener onPhotoClickListener;

    /**
     * The list is held by reference; the activity builds a new adapter after it removes an entry.
     */
    public ImagePageAdapter(List<String> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String path = mList.get(position);
        // URLs load through ImageLoader, like the thumbnails; anything else is a local file, read
        // scaled down and turned upright by its stored rotation.
        if (StringUtils.isUrl(path)) {
            ImageLoader.getInstance().displayImage(path, imageView, ImageLoaderUtils.getDisplayImageOptions(R.drawable.shape_image_bg));
        } else {
            Bitmap bitmap = BitmapUtil.getSmallBitmap(path);
            int degree = BitmapUtil.readPictureDegree(path);
            if (degree > 0) {
                bitmap = BitmapUtil.rotaingImageView(degree, bitmap);
            }
            imageView.setImageBitmap(bitmap);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPhotoClickListener != null) {
                    onPhotoClickListener.onPhotoClick();
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setOnPhotoClickListener(OnPhotoClickListener onPhotoClickListener) {
        this.onPhotoClickListener = onPhotoClickListener;
    }

    /**
     * 点击图片
     */
    public interface OnPhotoClickListener {
        void onPhotoClick();
    }
}
