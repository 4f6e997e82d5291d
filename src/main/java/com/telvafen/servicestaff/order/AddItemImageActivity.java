/*
 * Edits the after-service photos of one order item. The item's existing picture URLs are split
 * from its comma-joined field. New photos come from the album selector or the camera, and after
 * every change the thumbnail row is rebuilt from mList_after, with an add tile while fewer than
 * five photos are present. Camera photos are first stamped with the staff name, the server time
 * and the location, then written back to their file. On done, local files are uploaded through the
 * presenter, and once every entry has a URL the item is saved with the joined list; isUpdataImv
 * decides whether leaving asks for confirmation.
 */
package com.telvafen.servicestaff.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.base.CameraPermissionActivity;
import com.telvafen.servicestaff.bean.OrderDetailEntity;
import com.telvafen.servicestaff.common.Method;
import com.telvafen.servicestaff.dialogs.AlertDialog;
import com.telvafen.servicestaff.http.RequestError;
import com.telvafen.servicestaff.order.presenter.UpLodeImageContract;
import com.telvafen.servicestaff.order.presenter.UploadImagePresenter;
import com.telvafen.servicestaff.utils.BitmapUtil;
import com.telvafen.servicestaff.utils.FilesUtil;
import com.telvafen.servicestaff.utils.ImageLoaderUtils;
import com.telvafen.servicestaff.utils.MaStringUtil;
import com.telvafen.servicestaff.utils.StringUtils;
import com.telvafen.servicestaff.utils.VisitRecordBitmapUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements the upload view contract. Its callbacks uplodeSuccess and EditSuccess carry the save
 * sequence that onClickView starts.
 */
public class AddItemImageActivity extends CameraPermissionActivity implements UpLodeImageContract.View {

    HorizontalScrollView hsv;
    LinearLayout llImageAfter;
    TextView tvTitleTip;
    TextView tvRight;
    private UpLodeImageContract.Presenter mPresenter;
    /**
     * Edit flag read by isEditContent. It becomes true through setRightIsLight and is restored
     * after the large-image viewer returns.
     */
    private boolean isUpdataImv;
    /**
     * True when at least one entry is a local path that has to be uploaded before the edit can be
     * posted.
     */
    private boolean isUpLoad;
    /**
     * File the camera writes into, kept so the photo can be watermarked after the capture result
     * returns.
     */
    private String imagePath;
    /**
     * One-based item number for the title, taken from the zero-based position extra; a missing
     * extra gives 0.
     */
    private int position;
    private OrderDetailEntity.OrderItem orderItem;

    private String orderNumber;
    // 展示
    String[] arr = new String[]{"相册", "相机", "取消"};
    /**
     * Working list of thumbnails, mixing remote URLs and local file paths in display order, capped
     * at five.
     */
    private List<String> mList_after = new ArrayList<>();
    /**
     * Filled during save: existing URLs first, then uploaded file names in the order their uploads
     * succeed.
     */
    private ArrayList<String> mList_after_url = new ArrayList<>();
    /**
     * Server time used in the watermark, or a fallback text when it cannot be fetched.
     */
    String serveTime = "";

    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
        if (getIntent() != null) {
            orderItem = (OrderDetailEntity.OrderItem) getIntent().getSerializableExtra("extras:orderitem_id");
            orderNumber = getIntent().getStringExtra("extras:edit_ordernimber");
            // For example, an extras:position of 2 becomes 3 and is shown as item 3 in the title.
            position = getIntent().getIntExtra("extras:position", -1) + 1;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_additem_image;
    }

    @Override
    public void initView() {
        setTvRightColor(getResources().getColor(R.color.color_white_50));
        setTvLeftName(R.string.cancel);
        // Index 4 skips the first four characters, so only the text from the space onward gets the
        // span color.
        setTextViewTitle(tvTitleTip, "服务图片 (必填，不少于2张)", 4);
        // The instance is not stored here; mPresenter is set only when setPresenter is called.
        new UploadImagePresenter(BaseApplication.token, this);

        if (orderItem != null) {
            // An empty picture field leaves the list empty. Otherwise each comma-separated URL
            // becomes one entry, so "a,b" gives two thumbnails.
            if (!MaStringUtil.jsonIsEmpty(orderItem.getAfterPicture())) {
                String[] after = orderItem.getAfterPicture().split(",");
                mList_after.addAll(Arrays.asList(after));
            }
        }

    }

    @Override
    public void initData() {
        // Builds the first row from the loaded list without adding anything to it.
        setGridView(null);
        setRightIsLight();
        // setRightIsLight marks the screen as edited, so the flag is reset after it and the loaded
        // state counts as unchanged.
        isUpdataImv = false;
        setTitleName("(" + "项目" + MaStringUtil.formatInteger(position) + ")" + "照片编辑");
    }

    @Override
    public int setTitleResource() {
        return 0;
    }

    @Override
    public void back(View v) {
        isBackCurrent();
    }

    // 改变文字的颜色
    public void setTextViewTitle(TextView tv, String psg, int position) {
        //文字颜色
        ForegroundColorSpan oneSpan = new ForegroundColorSpan(Color.parseColor("#F96D69"));
        SpannableString spanStr = new SpannableString(psg);
        // The span runs from the given index to the end of the text, so position must lie within
        // the text length.
        spanStr.setSpan(oneSpan, position, spanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(spanStr);
    }

    /**
     * Appends imagePath when it is not null, then discards and rebuilds every thumbnail, so each
     * tag stays equal to its list index after additions or deletions.
     */
    private void setGridView(String imagePath) {
        if (imagePath != null) {
            mList_after.add(imagePath);
        }

        llImageAfter.removeAllViews();
        // With no images only the add tile is shown, and its image gets no tag and no click
        // listener.
        if (mList_after.size() == 0) {
            LayoutInflater mflater = LayoutInflater.from(this);
            View view = mflater.inflate(R.layout.item_image_gridview, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_item);
            imageView.setImageResource(R.mipmap.bth_tianj_list);
            llImageAfter.addView(view);
        } else {
            for (int i = 0; i < mList_after.size(); i++) {
                LayoutInflater mflater = LayoutInflater.from(this);
                View view = mflater.inflate(R.layout.item_image_gridview, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_item);
                // The tag holds the index that is passed to the large-image viewer as its starting
                // position.
                imageView.setTag(i);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        forwardLargerImage("服务项目照片", mList_after, (Integer) view.getTag());
                    }
                });
                // Remote entries load through ImageLoader; local paths are decoded and rotated on
                // the spot by setImage.
                if (StringUtils.isUrl(mList_after.get(i))) {
                    ImageLoader.getInstance().displayImage(mList_after.get(i), imageView, ImageLoaderUtils.getDisplayImageOptions(R.drawable.shape_image_bg));
                } else {
                    imageView.setImageBitmap(setImage(mList_after.get(i)));
                }
                llImageAfter.addView(view);
            }

            LayoutInflater mflater = LayoutInflater.from(this);
            View view = mflater.inflate(R.layout.item_image_gridview, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_item);
            // Below five images the add tile is shown; at five it is still added but hidden. For
            // example, four photos give four thumbnails plus the add tile.
            if (mList_after.size() < 5) {
                imageView.setImageResource(R.mipmap.bth_tianj_list);
                llImageAfter.addView(view);
            } else {
                imageView.setVisibility(View.GONE);
                llImageAfter.addView(view);
            }
        }
        // The scroll waits 100 ms so the rebuilt row is laid out first and the newest tile ends up
        // in view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hsv.fullScroll(View.FOCUS_RIGHT);  //滚动到最右侧
            }
        }, 100);
    }

    private void forwardLargerImage(String name, List<String> mList, int position) {
        Intent intent = new Intent();
        intent.setClass(AddItemImageActivity.this, LargerImageActivity.class);
        // The cast holds because mList_after is an ArrayList. Request code 5 returns the edited
        // list and a deletion flag.
        intent.putStringArrayListExtra("extras:image_list", (ArrayList<String>) mList);
        intent.putExtra("extras:position", position);
        intent.putExtra("extras:is_delete_image", true);
        intent.putExtra("image_name", name);
        startActivityForResult(intent, 5);
    }

    /**
     * 更多弹出sheet
     */
    private void showCompeltedDialog(final String[] arr, final List<String> mlist) {
        AlertDialog alertDialog = new AlertDialog(this);
        alertDialog.builder(false);
        alertDialog.setTitle("更多");
        alertDialog.setSingleChoiceItems(arr, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The album branch fires only if R.string.scan_photo equals the entry text. The
                // camera entry is matched by its literal text, and cancel does nothing.
                if (arr[which].equals(getString(R.string.scan_photo))) {
                    checkAlbumPermission(mlist);
                } else if (arr[which].equals("相机")) {
                    checkPhotoPermission();
                } else if (arr[which].equals(getString(R.string.cancel))) {
                    // 取消时不做处理
                }
            }
        });
        alertDialog.setButtonGone();
        alertDialog.show();
    }

    /**
     * The selector allows only the remaining slots: with three images, 5 - 3 = 2 more can be
     * picked.
     */
    @Override
    public void isImagePermission(List<String> mlist) {
        // 图片选择器选择多张
        MultiImageSelector.create()
                .showCamera(false)
                .count(5 - mlist.size())
                .multi()
                .start(this, 2);
    }

    @Override
    public void isCameraPermission() {
        // 验证通过直接拍照
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 用于保存调用相机拍照后所生成的文件
        imagePath = FilesUtil.getPhotoFileAbsolutePath("" + System.currentTimeMillis());
        // 授予共享文件的读取权限
        intentCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // The file is exposed through a FileProvider whose authority is the package name plus
        // ".provider", and the camera writes the full-size photo to that URI.
        Uri contentUri = FileProvider.getUriForFile(AddItemImageActivity.this, getPackageName() + ".provider", new File(imagePath));
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        intentCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(intentCamera, 10000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored, so an aborted camera shot adds nothing to the list.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 相册选取图片
                case 2:
                    if (data != null) {
                        List<String> path = data.getStringArrayListExtra("select_result");
                        // Each selected path rebuilds the whole row; the button state is updated
                        // once after all paths are added.
                        for (String url : path) {
                            setGridView(url);
                        }
                        setRightIsLight();
                    }
                    break;
                // 查看大图
                case 5:
                    boolean wasEdited = isUpdataImv;
                    // The list returned by the viewer replaces the local one, so deletions made
                    // there take effect here.
                    mList_after.clear();
                    mList_after.addAll(data.getStringArrayListExtra("extras:image_list"));
                    setGridView(null);
                    setRightIsLight();
                    // The edit flag ends up reflecting earlier edits or a deletion reported by the
                    // viewer, overriding the value setRightIsLight just set.
                    if (data.getBooleanExtra("extras:image_isdelect", false)) {
                        isUpdataImv = true;
                    } else {
                        isUpdataImv = wasEdited;
                    }

                    break;
                // 拍照返回
                case 10000:
                    // The captured photo is added only after the server time request ends, through
                    // setMarkImage.
                    getServeTime();
                    break;
                default:
                    break;
            }
        }
    }

    public void onClickView(View view) {
        switch (view.getId()) {
            // 添加图片
            case R.id.ll_image_after:
                if (mList_after.size() == 5) {
                    return;
                }
                showCompeltedDialog(arr, mList_after);
                break;
            // 完成
            case R.id.tv_right:
                // Each tap on done restarts the save, collecting URLs afresh.
                mList_after_url.clear();
                isUpLoad = false;
                for (int i = 0; i < mList_after.size(); i++) {

                    if (StringUtils.isUrl(mList_after.get(i))) {
                        mList_after_url.add(mList_after.get(i));
                    } else {
                        isUpLoad = true;
                        // Each local file is converted by BitmapUtil.bitmapToString and sent with
                        // type 3; its result arrives in uplodeSuccess.
                        mPresenter.postUploadPhoto(BitmapUtil.bitmapToString(mList_after.get(i)), 3);
                    }
                }
                // When every entry is already remote, nothing needs uploading and the edit is
                // posted at once.
                if (!isUpLoad) {
                    mPresenter.postEditItem(getPostParams(), new Method().UPDATE_SERVEORDERITEM);
                }
                break;
        }
    }


    @Override
    public void showErrorToast(Exception e) {
        new RequestError(this, e);
    }

    @Override
    public void displayPrompt(String msg) {
        showToast(msg);
    }

    @Override
    public void uplodeSuccess(String fileName, int state) {
        // The state argument is not checked, so every reported upload counts toward the total.
        mList_after_url.add(fileName);
        // The edit is posted once the URL count equals the list size. For example, two existing
        // URLs plus two local files reach 4 of 4 after the second upload.
        if (mList_after_url.size() == mList_after.size()) {
            mPresenter.postEditItem(getPostParams(), new Method().UPDATE_SERVEORDERITEM);
        }
    }

    public void setRightIsLight() {
        // Any call counts as an edit. The done button is enabled only with at least two images,
        // matching the minimum stated in the title.
        isUpdataImv = true;
        if (mList_after.size() < 2) {
            setTvRightColor(getResources().getColor(R.color.color_white_50));
            setTvRightEnable(false);
        } else {
            setTvRightColor(getResources().getColor(R.color.white));
            setTvRightEnable(true);
        }
    }

    @Override
    public Bitmap setImage(String path) {
        // Decodes a reduced bitmap and applies the stored rotation angle so the thumbnail shows
        // upright.
        Bitmap bitmap = BitmapUtil.getSmallBitmap(path);
        int angle = BitmapUtil.readPictureDegree(path);
        if (angle > 0) {
            bitmap = BitmapUtil.rotaingImageView(angle, bitmap);
        }
        return bitmap;
    }

    /**
     * Stamps the captured photo with the staff name, the server time and the location, then
     * overwrites the same file as a JPEG at quality 100. It then asks the media scanner to index
     * the file and adds the photo to the row.
     */
    public void setMarkImage(String path) {
        Bitmap bit = BitmapUtil.getSmallBitmap(path);
        int angle = BitmapUtil.readPictureDegree(path);
        if (angle > 0) {
            bit = BitmapUtil.rotaingImageView(angle, bit);
        }

        VisitRecordBitmapUtils.getmInstance(this);
        bit = VisitRecordBitmapUtils.createWatermark(bit, "服务人员：" + BaseApplication.userinfo.getName(),
                "服务时间：" + serveTime, "服务地点：" + getLocationAddress(serveTime));
        try {
            OutputStream os = new BufferedOutputStream(new FileOutputStream(path));
            bit.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The scan broadcast makes the rewritten file show up in the device media library.
        Uri uri = Uri.fromFile(new File(path));
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        setGridView(path);
        setRightIsLight();
    }

    public void getServeTime() {
        OkHttpUtils.post().url(new Method().GET_SERVE_TIME)
                .addParams("token", BaseApplication.token)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is returned as raw text and parsed as JSON in onResponse.
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the watermark carries fallback text instead of a time, and
                        // the photo is still added.
                        serveTime = "未获取到时间信息";
                        setMarkImage(imagePath);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // Expects a boolean success field and, when it is true, a serverTime
                        // string.
                        JsonObject returnData = new JsonParser().parse(response.toString()).getAsJsonObject();
                        if (returnData.get("success").getAsBoolean()) {
                            serveTime = returnData.get("serverTime").getAsString();
                        } else {
                            serveTime = "未获取到时间信息";
                        }
                        setMarkImage(imagePath);
                    }
                });
    }

    @Override
    public void EditSuccess(String msg) {
        // Every successful edit closes the screen; the message is not shown.
        finish();
    }

    private LinkedHashMap<String, String> getPostParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // LinkedHashMap keeps the parameters in insertion order, and a null token is sent as an
        // empty value.
        params.put("token", BaseApplication.token != null ? BaseApplication.token : "");
        params.put("orderNumber", orderNumber + "");
        params.put("itemId", orderItem.getId() + "");
        params.put("serveCount", orderItem.getCount() + "");
        params.put("serveMinute", MaStringUtil.jsonIsEmpty(orderItem.getServeMinute()) ? "" : orderItem.getServeMinute());
        params.put("hoursSubsidy", MaStringUtil.jsonIsEmpty(orderItem.getHoursSubsidy()) ? "" :  orderItem.getHoursSubsidy());
        params.put("money", orderItem.getMoney() + "");
        // The URLs are joined with commas, the same separator initView splits on.
        params.put("afterPicture", MaStringUtil.list2String(mList_after_url, ','));
        return params;
    }

    @Override
    public void setPresenter(UpLodeImageContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the same check as the title-bar back button, and super is not
        // called for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isBackCurrent();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void isBackCurrent() {
        // An edited screen asks for confirmation; an unedited one closes directly.
        if (isEditContent()) {
            showDialog();
        } else {
            finish();
        }
    }

    private boolean isEditContent() {
        if (isUpdataImv) {
            return true;
        }
        return false;
    }

    public void showDialog() {
        android.app.AlertDialog.Builder normalDialog = new android.app.AlertDialog.Builder(this);
        normalDialog.setMessage(R.string.dialog_tips);
        // Yes finishes the screen and drops the changes; no leaves it open.
        normalDialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        normalDialog.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // 显示
        normalDialog.show();
    }

}
