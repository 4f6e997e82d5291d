package com.telvafen.servicestaff.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.telvafen.servicestaff.R;

/**
 * The round marker of one step of the order timeline: a filled dot in the step's colour inside a
 * paler ring of the same colour.
 */
public class WaterDrop extends View {

    /**
     * Size used when the layout gives none (wrap_content), in dp.
     */
    private static final int DEFAULT_SIZE_DP = 12;

    private Paint paint;
    private int color;

    public WaterDrop(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        color = getResources().getColor(R.color.MainColor_ffco2c);
    }

    /**
     * Sets the colour of the dot and redraws it.
     */
    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density + 0.5F);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2F;
        float cy = getHeight() / 2F;
        float radius = Math.min(getWidth(), getHeight()) / 2F;
        // Outer ring at about 30 % opacity, inner dot at full colour and 60 % of the radius.
        paint.setColor((color & 0x00FFFFFF) | 0x4D000000);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(color);
        canvas.drawCircle(cx, cy, radius * 0.6F, paint);
    }
}
