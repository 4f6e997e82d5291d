package com.telvafen.servicestaff.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Image getter for service descriptions shown with Html.fromHtml. An image that is not loaded
 * yet is drawn as the placeholder while ImageLoader fetches it; when the fetch ends the listener
 * is told whether it worked, and a caller that builds the text again then gets the loaded image.
 * Loaded images are kept for the whole process, shared by all getters.
 */
public class HtmlImageGetterMaster implements Html.ImageGetter {

    /**
     * Told when an image fetch started by this getter ends.
     */
    public interface OnImageLoadListener {
        void onLoadFinish(boolean isSuccess);
    }

    private static final Map<String, Bitmap> LOADED = new HashMap<>();

    private final Context context;
    private final Drawable placeholder;
    private final OnImageLoadListener listener;

    /**
     * @param context     gives the screen density for loaded images; may be null
     * @param placeholder drawn in place of an image that is still loading
     * @param listener    told when a fetch ends
     */
    public HtmlImageGetterMaster(Context context, Drawable placeholder, OnImageLoadListener listener) {
        this.context = context;
        this.placeholder = placeholder;
        this.listener = listener;
    }

    @Override
    public Drawable getDrawable(String source) {
        Bitmap bitmap;
        synchronized (LOADED) {
            bitmap = LOADED.get(source);
        }
        if (bitmap != null) {
            Drawable drawable = context == null ? new BitmapDrawable(bitmap)
                    : new BitmapDrawable(context.getResources(), bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }
        placeholder.setBounds(0, 0, placeholder.getIntrinsicWidth(), placeholder.getIntrinsicHeight());
        ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    synchronized (LOADED) {
                        LOADED.put(source, loadedImage);
                    }
                }
                listener.onLoadFinish(loadedImage != null);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                listener.onLoadFinish(false);
            }
        });
        return placeholder;
    }
}
