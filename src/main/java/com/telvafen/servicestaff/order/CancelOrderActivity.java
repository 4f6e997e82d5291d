/*
 * Lets a staff member cancel a service order with a required text reason and up to three photos,
 * picked from the gallery or taken with the camera. Chosen paths live in mList, and setGridView
 * rebuilds the thumbnail strip from that list after every change. onActivityResult feeds the list
 * from the picker (request 2), the camera (10000) and the full-screen viewer (5). A camera shot
 * first fetches the server time over HTTP, then has a watermark stamped into its file before it
 * joins the list. On submit each photo is uploaded through the presenter, and the cancel request
 * is posted only once a key for every photo has arrived in mList_url.
 */
package com.telvafen.servicestaff.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.base.CameraPermissionActivity;
import com.telvafen.servicestaff.common.Method;
import com.telvafen.servicestaff.dialogs.AlertDialog;
import com.telvafen.servicestaff.http.RequestError;
import com.telvafen.servicestaff.order.presenter.UpLodeImageContract;
import com.telvafen.servicestaff.order.presenter.UploadImagePresenter;
import com.telvafen.servicestaff.utils.ActivityUtils;
import com.telvafen.servicestaff.utils.BitmapUtil;
import com.telvafen.servicestaff.utils.FilesUtil;
import com.telvafen.servicestaff.utils.MaStringUtil;
import com.telvafen.servicestaff.utils.VisitRecordBitmapUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;
import okhttp3.Response;

public class CancelOrderActivity extends CameraPermissionActivity  implements UpLodeImageContract.View{


    @BindView(R.id.ll_during_image)
    LinearLayout llDuringImage;
    @BindView(R.id.et_cancel_content)
    EditText etCancelContent;
    @BindView(R.id.tv_count)
    TextView tvCount;
    /**
     * The dialog handler picks its branch by comparing the chosen entry's text, so changing these
     * strings changes which branch runs.
     */
    String []arr = new String[]{"相册", "相机", "取消"};

    /**
     * Local paths of chosen photos, in display order, capped at three by the picker count and by
     * the guard in onClick.
     */
    private List<String> mList=new ArrayList<>();
    private String orderNumber;
    private UpLodeImageContract.Presenter mPresenter;
    /**
     * Upload keys collected by uplodeSuccess for the current submit; it is cleared before each
     * round so its size can be compared with mList.
     */
    private ArrayList<String> mList_url=new ArrayList<>();
    /**
     * Target file of the pending camera shot, set before the camera starts and read back when
     * request 10000 returns.
     */
    private String imagePath;

    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
        if(getIntent()!=null){
            orderNumber = ActivityUtils.getStringExtra(CancelOrderActivity.this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cancel_order;
    }

    @Override
    public void initView() {
        // The presenter instance is not kept here; mPresenter is only assigned when setPresenter
        // is called.
        new UploadImagePresenter(BaseApplication.token, CancelOrderActivity.this);
        setTvRightColor(getResources().getColor(R.color.color_white_50));
        setCivLeftImage(R.mipmap.bth_fanhui_list);
        // Submit starts disabled and dimmed; onTextChanged enables it once the reason is
        // non-empty.
        setTvRightEnable(false);
        setTvRightName(R.string.sure_tip);
        // With a null path nothing is added, so this only draws the empty strip with its add tile.
        setGridView(llDuringImage,null,false);
    }

    @Override
    public void initData() {
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#F96D69"));
        SpannableString spannableString = new SpannableString("请输入取消原因 (必填项)");
        // The span runs from index 7 to the end, so the first seven characters of this hint keep
        // the default color and the bracketed required-field note turns red.
        spannableString.setSpan(colorSpan, 7, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        etCancelContent.setHint(spannableString);

    }

    @Override
    public int setTitleResource() {
        return R.string.cancel_order;
    }

    @Override
    public void isImagePermission(List<String> mList) {
        // Limits the picker to the free slots: with one photo already chosen, 3 - 1 allows two
        // more. Request code 2 is handled in onActivityResult.
        MultiImageSelector.create().showCamera(false).count(3-mList.size()).multi().start(this,2);
    }

    @Override
    public void isCameraPermission() {
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A timestamp-based name keeps each shot in its own file; the path is remembered for when
        // the result comes back.
        imagePath = FilesUtil.getPhotoFileAbsolutePath(""+System.currentTimeMillis());
        camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//授予读取Uri的权限
        // EXTRA_OUTPUT makes the camera write the full image to this FileProvider URI. The
        // authority must match the provider declared as the package name plus .provider.
        camera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(CancelOrderActivity.this, getPackageName()+".provider", new File(imagePath)));
        camera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,1);
        startActivityForResult(camera, 10000);
    }

    /**
     * Appends imagePath when non-null, then rebuilds every child of llAddImage from mList. An
     * empty list gives a single add tile. Otherwise it adds one thumbnail per path plus a trailing
     * tile that shows the add icon below three photos and is hidden at three; two photos produce
     * three children, the last being the add icon.
     */
    private void setGridView(LinearLayout llAddImage, String imagePath, boolean createWaterMark) {
        if(imagePath!=null){
            mList.add(imagePath);
        }

        llAddImage.removeAllViews();
        if (mList.size() == 0) {
            LayoutInflater mflater1 = LayoutInflater.from(CancelOrderActivity.this);

            View view = mflater1.inflate(R.layout.item_image_gridview, null);
            ImageView imageView = view.findViewById(R.id.iv_item);
            imageView.setImageResource(R.mipmap.bth_tianj_list);
            llAddImage.addView(view);
        } else {
            for (int i = 0; i < mList.size(); i++) {
                LayoutInflater mflater1 = LayoutInflater.from(CancelOrderActivity.this);
                View view = mflater1.inflate(R.layout.item_image_gridview, null);
                ImageView imageView = view.findViewById(R.id.iv_item);
                // The tag carries the index so the click opens the viewer at this photo.
                imageView.setTag(i);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        forwardLargerImage(mList,(int) v.getTag());
                    }
                });
                imageView.setImageBitmap(setImage(mList.get(i)));
                llAddImage.addView(view);
            }
            LayoutInflater mflater1 = LayoutInflater.from(CancelOrderActivity.this);

            View view = mflater1.inflate(R.layout.item_image_gridview, null);
            ImageView imageView = view.findViewById(R.id.iv_item);
            if (mList.size() < 3) {
                imageView.setImageResource(R.mipmap.bth_tianj_list);
                llAddImage.addView(view);
            } else {
                imageView.setVisibility(View.GONE);
                llAddImage.addView(view);
            }
        }
    }
    /**
     * Opens the viewer with deletion allowed; its result (request 5) returns the possibly
     * shortened list.
     */
    private void forwardLargerImage(List<String> mList,int position){
        Intent intent=new Intent();
        intent.setClass(CancelOrderActivity.this, LargerImageActivity.class);
        // The cast holds because the list passed in is the ArrayList created in the mList field
        // initializer.
        intent.putStringArrayListExtra("extras:image_list", (ArrayList<String>) mList);
        intent.putExtra("extras:position",position);
        intent.putExtra("extras:is_delete_image",true);
        intent.putExtra("image_name","取消订单照片");
        startActivityForResult(intent,5);
    }

    /**
     * 显示照单多选框
     */
    private void showCompeltedDialog(final String arr[], final List<String> mList) {
        final AlertDialog dialog = new AlertDialog(this);
        dialog.builder();
        dialog.setTitle("更多");
        dialog.setSingleChoiceItems(arr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The first and last branches compare against string resources and the middle one
                // against the literal; the cancel branch does nothing.
                if (arr[which].equals(getString(R.string.scan_photo))) {
                    checkAlbumPermission(mList);
                } else if (arr[which].equals("相机")) {
                    checkPhotoPermission();
                } else if (arr[which].equals(getString(R.string.cancel))) {

                }
            }
        });
        dialog.setButtonGone();
        dialog.show();
    }

    @OnClick({R.id.ll_during_image,R.id.tv_right})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.ll_during_image:
                // Taps on the strip are ignored once three photos are held; thumbnails have their
                // own listeners.
                if(mList.size()==3){
                    return;
                }
                showCompeltedDialog(arr,mList);
                break;
            case R.id.tv_right:
                if(mList.size()>0){
                    // The cancel request waits until uplodeSuccess has received a key for every
                    // upload started here.
                    mList_url.clear();
                    for(int i=0;i<mList.size();i++){
                        mPresenter.postUploadPhoto(BitmapUtil.bitmapToString(mList.get(i)),1);
                    }
                }else {
                    // Without photos the request goes out directly, with an empty cancelPicture.
                    mPresenter.postEditItem(getPostParams(""),new Method().CANCEL_SERVEORDER);
                }
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled picker, camera or viewer changes nothing.
        if (resultCode == -1) {
            switch (requestCode) {
                case 2:
                    if (data != null) {
                        List<String> path = data.getStringArrayListExtra("select_result");
                        // Each selected path is appended, and the strip is redrawn once per path.
                        for (String url : path) {
                            setGridView(llDuringImage,url,false);
                        }
                    }
                    break;
                case 5:
                    // The viewer's list replaces mList wholesale, reflecting any deletions.
                    mList.clear();
                    mList.addAll(data.getStringArrayListExtra("extras:image_list"));
                    setGridView(llDuringImage,null,false);
                    break;
                case 10000:
                    // The photo is not added yet; getServeTime adds it after watermarking.
                    getServeTime();
                    break;
            }
        }
    }

    /**
     * cancelPicture carries the comma-joined upload keys, or an empty string when no photos were
     * attached.
     */
    private LinkedHashMap<String, String> getPostParams(String list) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("token",BaseApplication.token!=null?BaseApplication.token:"");
        params.put("orderNumber", orderNumber + "");
        params.put("cancelReason", etCancelContent.getText().toString());
        params.put("cancelPicture", list);
        return params;
    }

    @Override
    public Bitmap setImage(String path) {
        Bitmap bitmap = BitmapUtil.getSmallBitmap(path);
        int degree = BitmapUtil.readPictureDegree(path);
        if (degree > 0) {
            bitmap = BitmapUtil.rotaingImageView(degree, bitmap);
        }
        return bitmap;
    }
    String serveTime = "";
    /**
     * Loads and orients the photo like setImage, then stamps three lines: staff name, serve time,
     * and a location derived from that time. It overwrites the original file as quality-100 JPEG,
     * asks the media scanner to index it and adds the path to the strip. A write failure is only
     * logged; the path is still added.
     */
    public void setMarkImage(String url) {
        Bitmap bitmap = BitmapUtil.getSmallBitmap(url);
        int degree = BitmapUtil.readPictureDegree(url);
        if (degree > 0) {
            bitmap = BitmapUtil.rotaingImageView(degree, bitmap);
        }
        VisitRecordBitmapUtils.getmInstance(this);
        bitmap = VisitRecordBitmapUtils.createWatermark(bitmap, "服务人员：" + BaseApplication.userinfo.getName(),  "服务时间：" + serveTime,  "服务地点：" + getLocationAddress(serveTime));
        OutputStream os;
        try {
            os = new BufferedOutputStream(new FileOutputStream(url));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri uri = Uri.fromFile(new File(url));
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        // Uses the imagePath field rather than url; the two are the same value in every call
        // shown.
        setGridView(llDuringImage,imagePath, true);
    }
    /**
     * Posts the token to fetch the server time used in the watermark. Every outcome ends in
     * setMarkImage, so the shot is added even when the time is unknown, with fallback text in its
     * place.
     */
    public void getServeTime() {
        OkHttpUtils.post()
                .url(new Method().GET_SERVE_TIME)
                .addParams("token", BaseApplication.token)
                .build().execute(new com.zhy.http.okhttp.callback.Callback() {

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {

                // Returns the raw body text, which onResponse parses as JSON.
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                serveTime = "未获取到时间信息";
                setMarkImage(imagePath);
            }

            @Override
            public void onResponse(Object response, int id) {
                JsonObject returnData = new JsonParser().parse(response.toString()).getAsJsonObject();
                // Expects a boolean success and, when it is true, a string serverTime; otherwise
                // the fallback text is used.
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
    public void showErrorToast(Exception e) {
        new RequestError(CancelOrderActivity.this,e);
    }

    @Override
    public void displayPrompt(String prompt) {

    }

    @Override
    public void uplodeSuccess(String imageKey, int uplodeImageTag) {
        // Example: with two photos, the second success brings the size to 2, and the keys are
        // posted as key1,key2.
        mList_url.add(imageKey);
        if(mList_url.size()==mList.size()){
            mPresenter.postEditItem(getPostParams(MaStringUtil.list2String(mList_url,',')),new Method().CANCEL_SERVEORDER);
        }

    }

    @Override
    public void setPresenter(UpLodeImageContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void EditSuccess(String typeTag) {
        // Sets the shared flag marking that the order changed, then closes this screen.
        BaseApplication.isServiceOrderChange = true;
        finish();
    }

    @OnTextChanged({R.id.et_cancel_content})
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The counter shows 300 minus the current length, so 12 characters display 288.
        tvCount.setText("还可以输入" + (300 - s.length()) + "字");
        // Submit is enabled only for non-empty text, matching the required reason.
        if (s.length() > 0) {
            setTvRightColor(getResources().getColor(R.color.white));
            setTvRightEnable(true);
        } else {
            setTvRightColor(getResources().getColor(R.color.color_white_50));
            setTvRightEnable(false);
        }
    }
}
