/*
 * Turns an image path into Base64 JPEG text, optionally stamping it with a visit watermark first.
 * getVisitItemDrawable loads the image synchronously with Universal Image Loader and hands it to
 * createWatermark. createWatermark scales the image to the screen width, then draws company,
 * address and time as wrapped white text beside a white vertical bar near the bottom left. The
 * context lives in a static field set by getmInstance, and createWatermark and getScreenHeight
 * read it, so getmInstance must run before either; getVisitItemDrawable does this itself.
 */
package com.telvafen.servicestaff.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;

public class VisitRecordBitmapUtils {
    private static String TAG = "";
    /**
     * Overwritten on every getmInstance call, so the drawing and screen-size code use the most
     * recent caller's context.
     */
    public static Context mContext;
    private static String mCompany;// 公司
    private static String mVisitTime;// 时间
    private static String watermarkText;// 最终要在图片上添加的水印文字
    private static String mVisitAddress;// 地址
    public static VisitRecordBitmapUtils mInstance;

    /**
     * Stores the context on every call but creates the instance only on the first; all fields are
     * static, so the instance itself carries no state.
     */
    public static VisitRecordBitmapUtils getmInstance(Context context) {
        mContext = context;
        if (mInstance == null) {
            mInstance = new VisitRecordBitmapUtils();
        }
        TAG = mContext.getClass().getName();
        return mInstance;
    }
    /**
     * 为mbitmap添加水印
     *
     * @param mbitmap
     * @param company
     * @param visitTime
     * @param visitAddress
     * @return
     */
    public static Bitmap createWatermark(Bitmap mbitmap, String company,
                                         String visitTime, String visitAddress) {


        mCompany = company;
        mVisitTime = visitTime;
        mVisitAddress = "";
        int bitmapWidth = mbitmap.getWidth();
        int bitmapHeight = mbitmap.getHeight();

        float scaleWidth;
        float scaleHeight;
        // 按屏幕宽度等比缩放，创建操作图片用的matrix对象
        float screenWidth = getScreenWidth(mContext);
        // Height is scaled by the same factor as the width to keep the aspect ratio: a 1000x750
        // image on a 1080 px wide screen gives a factor of 1.08 and a height of 810.
        float screenHeight = bitmapHeight * (screenWidth / bitmapWidth);
        scaleWidth= screenWidth/bitmapWidth;
        scaleHeight = screenHeight/bitmapHeight;
        Matrix matrix = new Matrix();
        // 缩放图片大小
        matrix.postScale(scaleWidth, scaleHeight);
        // Produces the scaled copy; the true flag filters pixels while scaling.
        Bitmap cropBitmap = Bitmap.createBitmap(mbitmap, 0, 0, bitmapWidth, bitmapHeight,matrix, true);
        // 创建一个空的Bitmap，Bitmap.Config.ARGB_8888
        Bitmap bmp = Bitmap.createBitmap(cropBitmap.getWidth(), cropBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        // 创建一个将会同位图绑定的画布,作画都是在画布上的，最终都会绘制到原始的位图上
        Canvas canvas = new Canvas(bmp);

        // 把Bitmap原图用canvas绘画到画布里，这样Bitmap原图就成了画布的背景，后面的水印就可以绘制在这个画布上了。
        canvas.drawBitmap(cropBitmap, 0, 0, null); // 原始图片，最终要的是加了水印后的图片
        // Always three lines in the order company, address, time, with the address taken from the
        // parameter.
        watermarkText = mCompany+"\n"+visitAddress+"\n"+visitTime;
        if (!MaStringUtil.isEmpty(watermarkText)) {

            float textSize = MaDensityUtils.sp2px(mContext, 12f);
            TextPaint mPaint = new TextPaint();
            Rect textToBoxRect = new Rect();// 计算文本所需的矩形空间大小。
            mPaint.setTextSize(textSize);
            mPaint.setShadowLayer(6.0f, 0.0f, 0.0f, Color.parseColor("#B3000000"));
            mPaint.setAntiAlias(true);
            mPaint.getTextBounds(watermarkText, 0, watermarkText.length(),
                    textToBoxRect);
            mPaint.setColor(Color.WHITE);
            // The wrap width is the bitmap width minus the 60 px left offset and one text size, so
            // long lines break instead of running past the right edge.
            StaticLayout myStaticLayout = new StaticLayout(watermarkText, 0,
                    watermarkText.length(), mPaint, (int) (cropBitmap.getWidth()
                    - 60 - textSize), Layout.Alignment.ALIGN_NORMAL, 1.2f, 0.5f,
                    true);// 此处计算出行数

            // 文字左侧的白色竖线
            Path mCutoutPath = new Path() ;
            Paint pathPaint = new Paint();// 用来绘制竖线的画笔
            pathPaint.setColor(Color.parseColor("#ffffff"));
            pathPaint.setStyle(Paint.Style.STROKE);
            pathPaint.setShadowLayer(6.0f, 0.0f, 0.0f, Color.parseColor("#ff000000"));
            pathPaint.setStrokeWidth(8f);// 线宽
            float textTop;
            // The layout sits 80 px above the bottom edge when it has exactly three lines and 55
            // px otherwise. Example: on an 810 px high bitmap with a 120 px three-line layout,
            // textTop is 810 - (120 + 80) = 610 and the bar runs from y=610 to y=730.
            if (myStaticLayout.getLineCount() == 3) {// 三行的时候
                textTop = cropBitmap.getHeight() - (myStaticLayout.getHeight() + 80);
                mCutoutPath.moveTo(40, textTop);
                mCutoutPath.lineTo(40, cropBitmap.getHeight() - 80);// 竖线
            } else {
                textTop = cropBitmap.getHeight() - (myStaticLayout.getHeight() + 55);
                mCutoutPath.moveTo(40, textTop);
                mCutoutPath.lineTo(40, cropBitmap.getHeight() - 55);// 竖线
            }
            // The bar is stroked 8 px wide, centred on x=40, with a dark shadow, using its own
            // Paint so the text paint's settings don't apply.
            canvas.drawPath(mCutoutPath, pathPaint);
            // Text starts 20 px right of the 8 px line at x=40, with its top at textTop, so the
            // bottom of the text meets the lower end of the line.
            canvas.translate(60, textTop);
            // Drawn after the translate, so the layout's origin is (60, textTop).
            myStaticLayout.draw(canvas);
        }


        canvas.save();
        canvas.restore();
        return bmp;
    }

    /**
     * Returns null when the image can't be loaded; otherwise it returns the watermarked image as
     * JPEG at quality 50 in Base64. loadImageSync blocks the calling thread until loading
     * finishes.
     */
    public static String getVisitItemDrawable(Context context, String path, String company, String time, String address) {
        String base = null;
        Bitmap drawable = ImageLoader.getInstance().loadImageSync(path);
        if (null != drawable) {
            // Sets the static context that createWatermark reads before it is called.
            getmInstance(context);
            Bitmap bitmap = createWatermark(drawable, company, time, address);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            byte[] bytes = baos.toByteArray();
            // Base64.DEFAULT inserts line breaks into the output, so consumers must accept wrapped
            // Base64.
            base = Base64.encodeToString(bytes, Base64.DEFAULT);
        }
        return base;
    }

    /**
     * Same encoding as getVisitItemDrawable but of the loaded image as is, with no scaling or
     * watermark and no need for getmInstance.
     */
    public static String getItemDrawable(String path) {
        String base = null;
        Bitmap drawable = ImageLoader.getInstance().loadImageSync(path);
        if (null != drawable) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            drawable.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            byte[] bytes = baos.toByteArray();
            base = Base64.encodeToString(bytes, Base64.DEFAULT);
        }
        return base;
    }

    /**
     * Each call loads the image again; 0 means it could not be loaded. getBitmapHeight behaves the
     * same way.
     */
    public static int getBitmapWidth(String filePath) {
            Bitmap bitmap = ImageLoader.getInstance().loadImageSync(filePath);
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public static int getBitmapHeight(String filePath) {
            Bitmap bitmap = ImageLoader.getInstance().loadImageSync(filePath);
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    /**
     * 获取手机屏幕 的 宽度
     *
     * @return
     */
    public static int getScreenWidth(Context mContext) {
        // Uses the context parameter, which hides the static field, so this works without
        // getmInstance.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 获取手机屏幕 的高度
     *
     * @return
     */
    public static int getScreenHeight() {

        // Reads the static context, so getmInstance must have been called first.
        WindowManager wm = (WindowManager) mContext.getSystemService(
                Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;

    }

    /**
     * 根据手机分辨率设置文件字体的大小
     *
     * @param onWidth  本地宽度
     * @param onHeight 本地高度
     * @return 调整分辨率后的文字大小
     */
    public static float adjustFontSize(int onWidth, int onHeight) {
        int textExt = 320;
        // Five units of font per 320 px of the longer side, truncated and never below 15:
        // 1080x1920 gives 5*1920/320 = 30, while 480x800 gives 12 and is raised to 15.
        int longerSide = onWidth > onHeight ? onWidth : onHeight;
        int text = (int) (5f * longerSide / textExt);
        if (text < 15) {
            text = 15;
        }
        return text;
    }
}
