package com.telvafen.servicestaff.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView used as a button: it dims while it is pressed so the touch shows, and looks normal
 * again when released.
 */
public class ClickImageView extends ImageView {

    /**
     * Opacity while pressed.
     */
    private static final float PRESSED_ALPHA = 0.6F;

    public ClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(isPressed() ? PRESSED_ALPHA : 1.0F);
    }
}
