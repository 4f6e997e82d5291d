package com.telvafen.servicestaff.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Display options for Universal ImageLoader. Both kinds cache in memory and on disk and show the
 * given drawable or colour resource when the address is empty or the load fails; the first kind
 * also shows it while the image loads.
 */
public class ImageLoaderUtils {

    /**
     * Shows resId while loading, for an empty address and on failure.
     */
    public static DisplayImageOptions getDisplayImageOptions(int resId) {
        return noLoadBuilder(resId)
                .showImageOnLoading(resId)
                .build();
    }

    /**
     * Shows resId only for an empty address and on failure, with no placeholder while loading.
     */
    public static DisplayImageOptions getDisplayImageOptionsNoLoad(int resId) {
        return noLoadBuilder(resId).build();
    }

    private static DisplayImageOptions.Builder noLoadBuilder(int resId) {
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(resId)
                .showImageOnFail(resId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true);
    }
}
