package com.telvafen.servicestaff.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.telvafen.servicestaff.R;

/**
 * A FrameLayout for bars fixed at the bottom of a screen: it keeps a thin strip above its content
 * and draws a shadow there that fades out upwards, so the bar stands off the page it covers.
 */
public class ShadowLayout extends FrameLayout {

    /**
     * Height of the shadow strip, in dp.
     */
    private static final int SHADOW_DP = 4;

    private Paint shadowPaint;
    private int shadowSize;
    private int shadowColor;

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        shadowSize = (int) (SHADOW_DP * getResources().getDisplayMetrics().density + 0.5F);
        shadowColor = getResources().getColor(R.color.widgets_shadow);
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The content starts below the strip.
        setPadding(getPaddingLeft(), getPaddingTop() + shadowSize, getPaddingRight(), getPaddingBottom());
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        shadowPaint.setShader(new LinearGradient(0, 0, 0, shadowSize,
                shadowColor & 0x00FFFFFF, shadowColor, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), shadowSize, shadowPaint);
    }
}
