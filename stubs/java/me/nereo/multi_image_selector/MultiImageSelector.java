/*
 * Stand-in for the multi-image-selector library (me.nereo.multi_image_selector), written for this
 * project from the calls the project makes. It is not that library: it hands on to the system's
 * image picker through MultiImageSelectorActivity.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;

/**
 * Builder for an image pick. {@link #start} opens {@link MultiImageSelectorActivity}, which
 * returns RESULT_OK to the given activity with the file paths of at most {@link #count} picked
 * images as an ArrayList&lt;String&gt; under "select_result".
 */
public class MultiImageSelector {

    private int count = 1;
    private boolean multi;

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    /**
     * The system picker has no camera tile, so this has no effect here.
     */
    public MultiImageSelector showCamera(boolean show) {
        return this;
    }

    public MultiImageSelector count(int count) {
        this.count = count;
        return this;
    }

    /**
     * Lets the user pick several images instead of one.
     */
    public MultiImageSelector multi() {
        multi = true;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, count);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_MULTI, multi);
        activity.startActivityForResult(intent, requestCode);
    }
}
