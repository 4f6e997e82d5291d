/*
 * Lets service staff photograph the job site before starting a service order, stamp each photo
 * with a watermark, and submit the start-of-service record. A camera capture writes to imagePath;
 * its result triggers getServeTime, which fetches the server time and then calls setMarkImage to
 * rotate, watermark and overwrite the file before setGridView adds it to the thumbnail strip.
 * Submitting either confirms a photo-less start through a dialog or uploads every path in mList,
 * collecting returned URLs in mList_url until their count matches and the record is posted.
 * mPresenter is set only through setPresenter; initData creates the presenter with this activity
 * as its view.
 */
package com.telvafen.servicestaff.dispatch;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.base.CameraPermissionActivity;
import com.telvafen.servicestaff.common.Method;
import com.telvafen.servicestaff.order.presenter.UpLodeImageContract;
import com.telvafen.servicestaff.order.presenter.UploadImagePresenter;
import com.telvafen.servicestaff.utils.BitmapUtil;
import com.telvafen.servicestaff.utils.FilesUtil;
import com.telvafen.servicestaff.utils.MaStringUtil;
import com.telvafen.servicestaff.utils.VisitRecordBitmapUtils;
import com.telvafen.servicestaff.widgets.EditTextWithDel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import butterknife.BindView;
import butterknife.OnTextChanged;
import okhttp3.Call;
import okhttp3.Response;

//开始服务
public class BeforeUploadingPicActivity extends CameraPermissionActivity implements View.OnClickListener, UpLodeImageContract.View {
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.et_content)
    EditTextWithDel etContent;
    @BindView(R.id.et_number)
    EditTextWithDel etNumber;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.edit_line)
    View editLine;
    @BindView(R.id.btn_money_sure)
    TextView btn_money_sure;
    @BindView(R.id.ll_image)
    HorizontalScrollView llImage;
    @BindView(R.id.ll_add_image)
    LinearLayout llAddImage;
    /**
     * Path of the photo file the camera is currently writing to; setMarkImage and getServeTime
     * read it after the capture returns.
     */
    private String imagePath;
    private String locationAddress;
    private String orderNumber, serviceTime;
    private UpLodeImageContract.Presenter mPresenter;
    /**
     * Local file paths of the captured photos, in display order; the add button is hidden once it
     * holds five.
     */
    private List<String> mList = new ArrayList<>();
    private String workNo;
    /**
     * Server URLs returned by uploads, filled during a submit and joined with commas into
     * startServePhotos.
     */
    private ArrayList<String> mList_url = new ArrayList<>();

    @Override
    protected void onBeforeSetContentLayout() {
        // Runs before the layout is set, so these extras are ready when initView fills the
        // work-number field.
        Intent intent = getIntent();
        if (intent != null) {
            orderNumber = intent.getStringExtra("extras:start_service_order_number");
            locationAddress = intent.getStringExtra("extras:start_service_address");
            serviceTime = intent.getStringExtra("extras:start_service_time");
            workNo = intent.getStringExtra("extras:order_serveno");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_before_uploading_pic;
    }

    @Override
    public void initView() {
        setCivLeftVisible(View.VISIBLE);
        setCivLeftImage(R.mipmap.bth_fanhui_list);
        etNumber.setText(TextUtils.isEmpty(workNo) ? "" : workNo);
        tv_right.setOnClickListener(this);
        btn_money_sure.setOnClickListener(this);
        // A null path adds nothing, so this only draws the strip, which starts with just the add
        // button.
        setGridView(null);
    }

    @Override
    public void initData() {
        new UploadImagePresenter(BaseApplication.token, this);
    }

    @Override
    public int setTitleResource() {
        return R.string.sure_start_server;
    }

    @Override
    public void isImagePermission(List<String> mList) {
    }

    @Override
    public void isCameraPermission() {
        // Called once camera permission is granted; the photo goes to a timestamp-named file
        // exposed through the app's FileProvider authority (package name plus ".provider").
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imagePath = FilesUtil.getPhotoFileAbsolutePath("" + System.currentTimeMillis());
        camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(imagePath)));
        camera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // Request code 10000 is the one onActivityResult matches to start the watermark step.
        startActivityForResult(camera, 10000);
    }

    //输入框输入字数监听
    @OnTextChanged(value = R.id.et_content, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Shows the characters left out of 300; typing 12 characters displays 288.
        String count2 = String.format(getString(R.string.add_visit_word_count), 300 - text.length());
        tvCount.setText(count2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so a cancelled capture leaves mList unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10000:
                    getServeTime();
                    break;
                // Request 5 replaces the whole list with the returned paths rather than appending.
                case 5:
                    mList.clear();
                    mList.addAll(data.getStringArrayListExtra("extras:image_list"));
                    setGridView(null);
                    break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_money_sure:
                // With no photos, the user must confirm before the record is posted without
                // pictures.
                if (mList.isEmpty()) {

                    showNoUploadDialog();
                } else {
                    showProgress();
                    // Clears URLs from any earlier attempt so the count compared in uplodeSuccess
                    // starts at zero.
                    mList_url.clear();
                    for (int i = 0; i < mList.size(); i++) {

                        // Each photo is converted to a string and uploaded separately; 3 is the
                        // type code passed with every upload here.
                        mPresenter.postUploadPhoto(BitmapUtil.bitmapToString(mList.get(i)), 3);
                    }
                }
                break;
        }
    }

    @Override
    public void setPresenter(UpLodeImageContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Adds mPath when non-null, then rebuilds the strip from scratch: one thumbnail per path,
     * followed by the add button.
     */
    private void setGridView(String mPath) {
        if (mPath != null) {
            mList.add(mPath);
        }
        llAddImage.removeAllViews();
        if (mList.size() == 0) {
            LayoutInflater mflater = LayoutInflater.from(this);
            View mView = mflater.inflate(R.layout.item_image_gridview, null);
            ImageView mImageView = mView.findViewById(R.id.iv_item);
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    checkPhotoPermission();
                }
            });
            mImageView.setImageResource(R.mipmap.bth_tianj_list);
            llAddImage.addView(mView);

        } else {
            for (int i = 0; i < mList.size(); i++) {
                LayoutInflater mflater = LayoutInflater.from(this);
                View mView = mflater.inflate(R.layout.item_image_gridview, null);
                ImageView mImageView = mView.findViewById(R.id.iv_item);
                // The tag holds the thumbnail's index in mList, which the click handler passes to
                // the large-image viewer.
                mImageView.setTag(i);
                mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        forwardLargerImage((Integer) v.getTag(), (ArrayList<String>) mList, "服务开始照片");

                    }
                });
                mImageView.setImageBitmap(setImage(mList.get(i)));
                llAddImage.addView(mView);
            }
            LayoutInflater mflater = LayoutInflater.from(this);
            View mView = mflater.inflate(R.layout.item_image_gridview, null);
            ImageView mImageView = mView.findViewById(R.id.iv_item);
            // With four photos the add button shows; with five it is added but hidden, which caps
            // the strip at five.
            if (mList.size() < 5) {
                mImageView.setImageResource(R.mipmap.bth_tianj_list);
                mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        checkPhotoPermission();
                    }
                });
                llAddImage.addView(mView);
            } else {
                mImageView.setVisibility(View.GONE);
                llAddImage.addView(mView);
            }
        }
        // The scroll is delayed so the new views are laid out before scrolling right to the newest
        // item.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                llImage.fullScroll(ScrollView.FOCUS_RIGHT);
            }
        }, 100L);
    }

    public void setMarkImage(String imagePath) {
        // Downsamples the photo, then rotates it by its recorded orientation so the watermark is
        // drawn upright.
        Bitmap bitmap = BitmapUtil.getSmallBitmap(imagePath);
        int digree = BitmapUtil.readPictureDegree(imagePath);
        if (digree > 0) {
            bitmap = BitmapUtil.rotaingImageView(digree, bitmap);
        }
        VisitRecordBitmapUtils.getmInstance(this);
        // Draws staff name, server time and address onto the bitmap; serveTime must already be set
        // by getServeTime.
        bitmap = VisitRecordBitmapUtils.createWatermark(bitmap, "服务人员：" + BaseApplication.userinfo.getName(), "服务时间：" + serveTime + "", "服务地点：" + getLocationAddress(serveTime));
        // Overwrites the captured file with the watermarked JPEG at quality 100; a write failure
        // is only printed.
        try (OutputStream os = new BufferedOutputStream(new FileOutputStream(imagePath))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri uri = Uri.fromFile(new File(imagePath));
        // Asks the media scanner to index the rewritten file.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        setGridView(imagePath);
    }

    /**
     * Server time used in the watermark; set by getServeTime, falling back to a fixed text when
     * the request or response fails.
     */
    String serveTime = "";

    /**
     * Posts the token to the server-time endpoint; both the error and the response path end by
     * calling setMarkImage, so a capture is always watermarked.
     */
    public void getServeTime() {
        OkHttpUtils.post().url(new Method().GET_SERVE_TIME).addParams("token", BaseApplication.token).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                serveTime = "未获取到时间信息";
                setMarkImage(imagePath);
            }

            @Override
            public void onResponse(Object response, int id) {
                JsonParser jp = new JsonParser();
                JsonObject returnData = jp.parse(response.toString()).getAsJsonObject();
                boolean isSuccess = returnData.get("success").getAsBoolean();
                if (isSuccess) {
                    // Only a response whose success field is true supplies the time; otherwise the
                    // fallback text is used.
                    serveTime = returnData.get("serverTime").getAsString();
                } else {
                    serveTime = "未获取到时间信息";
                }
                setMarkImage(imagePath);
            }
        });
    }

    /**
     * Builds the start-order request in insertion order; the remark is sent as empty when it reads
     * as empty JSON.
     */
    private LinkedHashMap<String, String> getPostData() {
        LinkedHashMap<String, String> mMap = new LinkedHashMap<>();
        String content = etContent.getText().toString().trim();
        mMap.put("token", BaseApplication.token != null ? BaseApplication.token : "");
        mMap.put("orderNumber", orderNumber);
        mMap.put("startOrderAddress", locationAddress);
        mMap.put("serveNo", etNumber.getText().toString());
        mMap.put("startServeRemark", !MaStringUtil.jsonIsEmpty(content) ? content : "");
        // Empty when submitting without photos, since mList_url was never filled.
        mMap.put("startServePhotos", MaStringUtil.list2String(mList_url, ','));
        return mMap;
    }

    public void showNoUploadDialog() {
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        normalDialog.setMessage(getResources().getString(R.string.no_upload2));
        normalDialog.setPositiveButton("确认",
                (dialog, which) -> {
                    showProgress();
                    // Confirming posts the record directly, skipping the upload step.
                    mPresenter.postEditItem(getPostData(), new Method().STARTORDER_SERVEORDER);
                });
        normalDialog.setNegativeButton("取消",
                (dialog, which) -> {
                });
        // 显示
        normalDialog.show();

    }

    @Override
    public void showErrorToast(Exception e) {

    }

    @Override
    public void displayPrompt(String msg) {
        showToast(msg);
    }

    @Override
    public void uplodeSuccess(String url, int what) {
        // Called once per finished upload; the record is posted when the number of URLs reaches
        // the number of photos, e.g. the third of three.
        mList_url.add(url);
        if (mList_url.size() == mList.size()) {
            mPresenter.postEditItem(getPostData(), new Method().STARTORDER_SERVEORDER);
        }
    }

    /**
     * Final step of both submit paths: flags the order list as changed and returns RESULT_OK to
     * the caller.
     */
    @Override
    public void EditSuccess(String sucessMsg) {

        closeProgress();
        showToast(sucessMsg);
        BaseApplication.isServiceOrderChange = true;
        setResult(RESULT_OK);
        finish();
    }
}
