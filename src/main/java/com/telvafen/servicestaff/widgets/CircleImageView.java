package com.telvafen.servicestaff.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telvafen.servicestaff.R;

/**
 * The round avatar: an ImageView that shows its image cropped to a circle. Without an image it
 * shows a coloured circle with a short text in it (the last characters of the user's name).
 */
public class CircleImageView extends ImageView {

    private Paint bitmapPaint;
    private Paint circlePaint;
    private Paint textPaint;
    private final Matrix shaderMatrix = new Matrix();
    private CharSequence text;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(getResources().getColor(R.color.MainColor_ffco2c));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(getResources().getColor(R.color.white));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Sets the text shown while there is no image.
     */
    public void setText(CharSequence text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float cx = width / 2F;
        float cy = height / 2F;
        float radius = Math.min(width, height) / 2F;
        Bitmap bitmap = toBitmap(getDrawable(), width, height);
        if (bitmap == null) {
            if (!TextUtils.isEmpty(text)) {
                canvas.drawCircle(cx, cy, radius, circlePaint);
                textPaint.setTextSize(radius * 0.7F);
                // The baseline is moved down by half the text height to centre it vertically.
                float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2F;
                canvas.drawText(text.toString(), cx, baseline, textPaint);
            }
            return;
        }
        // Centre-crop: the bitmap is scaled until it covers the square around the circle.
        float scale = Math.max(radius * 2F / bitmap.getWidth(), radius * 2F / bitmap.getHeight());
        shaderMatrix.reset();
        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2F, cy - bitmap.getHeight() * scale / 2F);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);
        bitmapPaint.setShader(shader);
        canvas.drawCircle(cx, cy, radius, bitmapPaint);
    }

    private Bitmap toBitmap(Drawable drawable, int width, int height) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Colour and shape drawables have no size of their own and take the view's.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
