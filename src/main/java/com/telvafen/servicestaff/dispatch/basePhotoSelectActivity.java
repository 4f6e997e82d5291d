/*
 * Base activity that gives subclasses photo capture and picking. Permission checks lead either to
 * a multi-image gallery picker (request code 2) or to the system camera (request code 10000), and
 * helpers then load, rotate, watermark and save the image. The camera methods store the target
 * file in imagePath before launching, so result handling for code 10000 can read the photo from
 * there. This class only sends permission requests, using REQUEST_CODE_ALBUM or
 * REQUEST_CODE_PHOTO.
 */
package com.telvafen.servicestaff.dispatch;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.telvafen.servicestaff.base.BaseActivity;
import com.telvafen.servicestaff.order.LargerImageActivity;
import com.telvafen.servicestaff.utils.BitmapUtil;
import com.telvafen.servicestaff.utils.FilesUtil;
import com.telvafen.servicestaff.utils.VisitRecordBitmapUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

public abstract class basePhotoSelectActivity extends BaseActivity {
    public final int REQUEST_CODE_ALBUM = 123;
    public final int REQUEST_CODE_PHOTO = 124;
    protected String imagePath;
    /**
     * Paths already chosen; the gallery limit is five minus its size.
     */
    protected List<String> photoList              = new ArrayList<>();

    /**
     * 图库权限
     */
    protected void checkAlbumPermission() {
        // Below API 23 the picker opens directly. On API 23 and up it opens only when the storage
        // permission is already held; otherwise only the request is sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ALBUM);
            } else {
                // Remaining slots: for example, 2 photos already held gives the picker a maximum
                // of 3.
                openGallary(5 - photoList.size());

            }
        } else {
            openGallary(5 - photoList.size());
        }
    }
    /**
     * 拍照权限
     */

    protected void checkPhotoPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_PHOTO);
            } else {
                // API 23 and up hands the camera a FileProvider content URI; below that,
                // openPicture passes a plain file URI.
                openPictureHighApi();
            }
        } else {
            openPicture();
        }
    }
    /**
     * 打开图库
     */

    protected void openGallary(int count) {
        MultiImageSelector.create()
                .showCamera(false) // 是否显示相机
                .count(count) // 最大选择图片数量
                .multi() // 多选模式
                .start(this, 2);
    }

    /**
     * 打开系统相机6.0以上
     */
    protected void openPictureHighApi() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file name comes from the current time in milliseconds, so each capture targets a new
        // path.
        imagePath = FilesUtil.getPhotoFileAbsolutePath(System.currentTimeMillis() + "");
        // Grants the receiving camera activity read access to the content URI passed in
        // EXTRA_OUTPUT.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(imagePath));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(intent, 10000);
    }
    /**
     * 打开系统相机6.0以下
     */

    protected void openPicture() {
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        imagePath = FilesUtil.getPhotoFileAbsolutePath(System.currentTimeMillis() + "");
        Uri uri = Uri.fromFile(new File(imagePath));
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        getImageByCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(getImageByCamera, 10000);
    }

    protected Bitmap setImage(String imagePath) {
        Bitmap bitmap = BitmapUtil.getSmallBitmap(imagePath);
        // A positive degree from readPictureDegree rotates the bitmap; 0 or less returns it as
        // loaded.
        int degree = BitmapUtil.readPictureDegree(imagePath);
        if (degree > 0) {
            bitmap = BitmapUtil.rotaingImageView(degree, bitmap);
        }
        return bitmap;
    }

    /**
     * 查看大图
     *
     * @param position
     * @param mList
     */
    protected void forwardLargerImage(int position, ArrayList<String> mList) {
        Intent intentDetail = new Intent();
        intentDetail.setClass(this, LargerImageActivity.class);
        intentDetail.putStringArrayListExtra("extras:image_list", mList);
        intentDetail.putExtra("extras:position", position);
        intentDetail.putExtra("extras:is_delete_image", true);
        // Request code 5 lets the subclass recognise the viewer's result.
        startActivityForResult(intentDetail, 5);
    }



    /**
     * 拍照完或取图库返回图片加水印
     *
     * @param imagePath 图片路径
     */
    public String  printingMarkImage(String imagePath,String company,String serveTime,String locationAddress) {

        Bitmap bitmap = BitmapUtil.getSmallBitmap(imagePath);
        int degree = BitmapUtil.readPictureDegree(imagePath);
        if (degree > 0) {
            bitmap = BitmapUtil.rotaingImageView(degree, bitmap);
        }
        VisitRecordBitmapUtils visitRecordBitmapUtils = VisitRecordBitmapUtils.getmInstance(this);//实例化加水印类对象
        // The company, serve time and address are drawn onto a new bitmap, which then overwrites
        // the source file.
        Bitmap bitmap1  = visitRecordBitmapUtils.createWatermark(bitmap,company, serveTime,locationAddress);

        //写入文件
        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(imagePath));
            // The JPEG is written at quality 100 over the original path, replacing the caller's
            // file with the watermarked one. An IOException is only printed, and the path is still
            // returned.
            bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //广播刷新图库
        Uri uri = Uri.fromFile(new File(imagePath));
        // Asks the media scanner to index the rewritten file so galleries show the new content.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

        return imagePath;

    }
}
