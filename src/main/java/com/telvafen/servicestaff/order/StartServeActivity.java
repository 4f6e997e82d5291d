/*
 * Gathers the door-plate photos, service-object photos and remark that a worker records when
 * starting a service order, then uploads them and posts the start-of-service edit. Each photo row
 * is a list of remote URLs or local paths, redrawn as thumbnails by setGridView, and each row
 * takes new photos until it holds three. The shared field state records which row the current
 * album, camera or large-image action belongs to, so onActivityResult can route its result to that
 * row. A camera shot first fetches the server time, then has a watermark drawn onto the file
 * before the shot joins its row. Submitting uploads every local photo through the presenter and
 * collects the returned names, then posts the edit once every shown photo has a name.
 */
package com.telvafen.servicestaff.order;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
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
import com.telvafen.servicestaff.utils.ActivityUtils;
import com.telvafen.servicestaff.utils.BitmapUtil;
import com.telvafen.servicestaff.utils.FilesUtil;
import com.telvafen.servicestaff.utils.ImageLoaderUtils;
import com.telvafen.servicestaff.utils.MaStringUtil;
import com.telvafen.servicestaff.utils.StringUtils;
import com.telvafen.servicestaff.utils.VisitRecordBitmapUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements the upload view contract, so the presenter reports errors, each photo's upload result
 * and the final edit success back here; mPresenter is only assigned through setPresenter.
 */
public class StartServeActivity extends CameraPermissionActivity implements UpLodeImageContract.View {

    @BindView(R.id.ll_number_plate_image)
    LinearLayout llNumberPlateImage;
    @BindView(R.id.ll_add_object_image)
    LinearLayout llAddObjectImage;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_number_plate)
    TextView tvNumberPlate;
    @BindView(R.id.et_remark)
    EditText etRemark;
    /**
     * Menu entries are matched by text in showCompeltedDialog: the first and last act only if they
     * equal R.string.scan_photo and R.string.cancel, while the camera entry is compared against
     * the literal.
     */
    String[] arr = new String[]{"相册", "相机", "取消"};
    /**
     * 1 means the door-plate row and 2 means the object row; it is set by a row tap or a thumbnail
     * tap and read when album, large-image and camera results come back and in setMarkImage.
     */
    private int state;
    /**
     * Photos shown per row, each either a remote URL from the order or a local file path added on
     * this screen.
     */
    private List<String> mList_number = new ArrayList<>();
    private List<String> mList_object = new ArrayList<>();
    /**
     * Filled only during submission, with existing URLs plus names returned by uploads; their
     * combined size is compared with the two shown lists to decide when to post.
     */
    private ArrayList<String> mList_number_url = new ArrayList<>();
    private ArrayList<String> mList_object_url = new ArrayList<>();
    private OrderDetailEntity.EntityBean entityBeen;
    private UpLodeImageContract.Presenter mPresenter;
    private String orderNumber;
    /**
     * Set when photos are added, deleted or taken, so leaving the screen asks for confirmation.
     */
    private boolean isUpdataImv;
    /**
     * True when any photo needed uploading, in which case the edit post waits for uplodeSuccess
     * instead of being sent at once.
     */
    private boolean isUpLoad;
    /**
     * Server time text, or a fallback message; used in the watermark and passed to
     * getLocationAddress.
     */
    String serveTime = "";
    private String startAddress;

    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
        // Comma-separated picture fields of the passed order become the rows' starting contents,
        // e.g. "a.jpg,b.jpg" gives two entries; fields that jsonIsEmpty rejects leave the row
        // empty.
        if (getIntent() != null) {
            entityBeen = (OrderDetailEntity.EntityBean) ActivityUtils.getSerializableExtra(this);
            orderNumber = entityBeen.getOrderNumber();
            if (!MaStringUtil.jsonIsEmpty(entityBeen.getStartAddressPicture())) {
                String[] befor = entityBeen.getStartAddressPicture().split(",");
                mList_number.addAll(Arrays.asList(befor));
            }
            if (!MaStringUtil.jsonIsEmpty(entityBeen.getStartObjectPicture())) {
                String[] during = entityBeen.getStartObjectPicture().split(",");
                mList_object.addAll(Arrays.asList(during));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_start_serve;
    }

    @Override
    public void initView() {
        // Passing null appends nothing, so both rows simply draw what the order already had.
        setGridView(llNumberPlateImage, 1, mList_number, null);
        setGridView(llAddObjectImage, 2, mList_object, null);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#F96D69"));
        SpannableString spannableString = new SpannableString("服务地点门牌号 (必填1张)");
        // Colors from index 7 to the end, so the seven-character label stays default and only the
        // bracketed required note turns red.
        spannableString.setSpan(colorSpan, 7, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvNumberPlate.setText(spannableString);
        // The confirm button starts dimmed and disabled; it is enabled once the door-plate row
        // gets a photo, or right away for an order that already has start pictures.
        setTvRightColor(getResources().getColor(R.color.color_white_50));
        setTvRightEnable(false);
        // A stored start address picture means the order was already started, so the screen works
        // in edit mode: the saved remark is restored and the saved start address is kept for the
        // post.
        if (!StringUtils.isEmpty(entityBeen.getStartAddressPicture())) {
            etRemark.setText(entityBeen.getStartServeRemark());
            //保存开始服务 地址
            startAddress=entityBeen.getStartOrderAddress();
            setTvRightColor(getResources().getColor(R.color.white));
            setTvRightEnable(true);
        }

    }

    @Override
    public void initData() {
        new UploadImagePresenter(BaseApplication.token, this);
        setCivLeftImage(R.mipmap.bth_fanhui_list);
        setTvRightName(R.string.sure_tip);
    }

    @Override
    public int setTitleResource() {
        return R.string.service_start_serve_title;
    }

    @Override
    public void isImagePermission(List<String> mList) {
        // Album limit is the room left in the row, e.g. one photo already shown allows two more;
        // the result returns under request code 2.
        MultiImageSelector.create()
                .showCamera(false)
                .count(3 - mList.size())
                .multi()
                .start(this, 2);
    }

    private String imagePath;

    @Override
    public void isCameraPermission() {
        // The camera writes into a file named after the current milliseconds, shared through the
        // FileProvider authority packageName + ".provider"; imagePath is kept because the photo
        // comes back in that file rather than in the result intent, under request code 10000.
        Intent camera = new Intent("android.media.action.IMAGE_CAPTURE");
        imagePath = FilesUtil.getPhotoFileAbsolutePath(System.currentTimeMillis() + "");
        camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(imagePath)));
        camera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(camera, 10000);
    }

    /**
     * Appends imagePath when it is non-null, then rebuilds the row from scratch: an empty list
     * shows only the add tile; otherwise each entry gets a tile that opens the large viewer at its
     * index, followed by a visible add tile below three entries or a hidden one at three, e.g. two
     * photos give three children, the last being the add icon.
     */
    private void setGridView(final LinearLayout llAddImage, final int stateId, final List<String> mList, String imagePath) {
        if (imagePath != null)
            mList.add(imagePath);
        llAddImage.removeAllViews();
        if (mList.size() == 0) {
            LayoutInflater mflater = LayoutInflater.from(this);
            View view = mflater.inflate(R.layout.item_image_gridview, null);
            ImageView imageView = view.findViewById(R.id.iv_item);
            imageView.setImageResource(R.mipmap.bth_tianj_list);
            llAddImage.addView(view);
        } else {
            for (int i = 0; i < mList.size(); i++) {
                LayoutInflater mflater = LayoutInflater.from(this);
                View view = mflater.inflate(R.layout.item_image_gridview, null);
                ImageView imageView = view.findViewById(R.id.iv_item);
                // The index is stored in the tag so the click handler knows which photo to open
                // first.
                imageView.setTag(i);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Records the row so the large-image result (case 5) replaces the right
                        // list.
                        state = stateId;
                        if (state == 1) {
                            forwardLargerImage("开始服务门牌照片", mList, (int) view.getTag());
                        } else if (state == 2) {
                            forwardLargerImage("服务对象照片", mList, (int) view.getTag());
                        }

                    }
                });
                // Remote entries load through ImageLoader; local paths are decoded, scaled and
                // rotated by setImage.
                if (StringUtils.isUrl(mList.get(i))) {
                    ImageLoader.getInstance().displayImage(mList.get(i), imageView, ImageLoaderUtils.getDisplayImageOptions(R.drawable.shape_image_bg));
                } else {
                    imageView.setImageBitmap(setImage(mList.get(i)));
                }
                llAddImage.addView(view);
            }
            LayoutInflater mflater = LayoutInflater.from(this);
            View view = mflater.inflate(R.layout.item_image_gridview, null);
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
     * 跳转大图管理界面
     */
    private void forwardLargerImage(String name, List<String> mList, int position) {
        Intent intent = new Intent();
        intent.setClass(this, LargerImageActivity.class);
        intent.putStringArrayListExtra("extras:image_list", (ArrayList<String>) mList);
        intent.putExtra("extras:position", position);
        intent.putExtra("image_name", name);
        intent.putExtra("extras:is_delete_image", true);
        startActivityForResult(intent, 5);
    }

    /**
     * The album choice goes through checkAlbumPermission with the row's list, the camera choice
     * through checkPhotoPermission, and cancel does nothing.
     */
    private void showCompeltedDialog(final String[] arr, final List<String> mList) {
        AlertDialog alertDialog = new AlertDialog(this);
        alertDialog.builder(false);
        alertDialog.setTitle("更多");
        alertDialog.setSingleChoiceItems(arr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (arr[i].equals(getString(R.string.scan_photo))) {
                    checkAlbumPermission(mList);
                } else if (arr[i].equals("相机")) {
                    checkPhotoPermission();
                } else if (arr[i].equals(getString(R.string.cancel))) {
                }

            }
        });
        alertDialog.setButtonGone();
        alertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //选择图片回来
                case 2:
                    if (data != null) {
                        List<String> path = data.getStringArrayListExtra("select_result");

                        // Each selected path is appended to the row chosen by state, rebuilding it
                        // once per path; door-plate photos also enable the confirm button.
                        for (String url : path) {
                            if (state == 1) {
                                setGridView(llNumberPlateImage, 1, mList_number, url);
                                setTvRightColor(getResources().getColor(R.color.white));
                                setTvRightEnable(true);
                            } else if (state == 2) {
                                setGridView(llAddObjectImage, 2, mList_object, url);
                            }
                        }

                        isUpdataImv = true;
                    }
                    break;
                case 5:
                    //相册管理回来，相册改变
                    if (data.getBooleanExtra("extras:image_isdelect", false)) {
                        isUpdataImv = true;
                    }
                    if (state == 1) {
                        mList_number.clear();
                        mList_number.addAll(data.getStringArrayListExtra("extras:image_list"));
                        setGridView(llNumberPlateImage, 1, mList_number, null);
                    } else if (state == 2) {
                        mList_object.clear();
                        mList_object.addAll(data.getStringArrayListExtra("extras:image_list"));
                        setGridView(llAddObjectImage, 2, mList_object, null);
                    }
                    //没有数据
                    if (mList_number.size() == 0) {
                        setTvRightColor(getResources().getColor(R.color.color_white_50));
                        setTvRightEnable(false);

                    }
                    break;
                case 10000:
                    // The photo is not added yet: getServeTime fetches the time, then setMarkImage
                    // draws the watermark and adds imagePath to the row.
                    getServeTime();
                    isUpdataImv = true;
                    break;
            }
        }
    }

    @OnClick({R.id.ll_add_object_image, R.id.ll_number_plate_image, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_number_plate_image:
                // A full row ignores taps, keeping each row at three photos.
                if (mList_number.size() == 3) {
                    return;
                }
                state = 1;
                showCompeltedDialog(arr, mList_number);
                break;
            case R.id.ll_add_object_image:
                if (mList_object.size() == 3) {
                    return;
                }
                state = 2;
                showCompeltedDialog(arr, mList_object);
                break;
            case R.id.tv_right:
                //如果是编辑
                if (!StringUtils.isEmpty(entityBeen.getStartAddressPicture())) {
                    sumbitData();
                } else {
                    showRightDialog();
                }

                break;
        }
    }

    @OnTextChanged(R.id.et_remark)
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Shows the characters left out of 300, e.g. 12 typed gives 288.
        tvCount.setText("还可以输入" + (300 - charSequence.length()) + "字");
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
        // Each upload adds its returned name to its row's list; with one URL and two local photos,
        // submission stores one name and the second callback makes 3 equal 3, which triggers the
        // post.
        if (state == 1) {
            mList_number_url.add(fileName);
        } else if (state == 2) {
            mList_object_url.add(fileName);
        }
        if (mList_number_url.size() + mList_object_url.size() == mList_number.size() + mList_object.size()) {
            mPresenter.postEditItem(getPostParams(), new Method().START_SERVEORDER);
        }

    }

    @Override
    public void EditSuccess(String msg) {
        // Sets the shared order-changed flag before closing.
        BaseApplication.isServiceOrderChange = true;
        finish();
    }

    @Override
    public void setPresenter(UpLodeImageContract.Presenter presenter) {
        mPresenter = presenter;
    }


    private LinkedHashMap<String, String> getPostParams() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("token", (BaseApplication.token != null ? BaseApplication.token : ""));
        map.put("orderNumber", "" + orderNumber);
        // Uses getLocationAddress(serveTime) when the order has no stored start address, otherwise
        // the address saved in initView; picture names are joined with commas.
        map.put("startOrderAddress", StringUtils.isEmpty(entityBeen.getStartOrderAddress())?getLocationAddress(serveTime):startAddress);
        map.put("startServeRemark", etRemark.getText().toString());
        map.put("startAddressPicture", MaStringUtil.list2String(mList_number_url, ','));
        map.put("startObjectPicture", MaStringUtil.list2String(mList_object_url, ','));
        return map;
    }

    @Override
    public void back(View v) {
        isBackCurrent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key goes through the same unsaved-changes check as the toolbar
            // back.
            isBackCurrent();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void isBackCurrent() {
        if (isEditContent()) {
            showDialog();
        } else {
            finish();
        }
    }

    private boolean isEditContent() {
        //判断
        if (StringUtils.isEmpty(entityBeen.getStartAddressPicture()) && !etRemark.getText().toString().isEmpty()) {
            return true;
        } else if (!StringUtils.isEmpty(entityBeen.getStartAddressPicture()) && !entityBeen.getStartServeRemark().equals(etRemark.getText().toString())) {
            return true;
        } else if (isUpdataImv) {
            return true;
        }
        return false;
    }


    public void showDialog() {
        // Confirming leaves and discards the changes; declining keeps the screen open.
        android.app.AlertDialog.Builder normalDialog = new android.app.AlertDialog.Builder(StartServeActivity.this);
        normalDialog.setMessage(R.string.dialog_tips);
        normalDialog.setPositiveButton(getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        normalDialog.setNegativeButton(R.string.no,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        normalDialog.show();
    }

    /**
     * 服务开始之前提交
     */
    public void showRightDialog() {
        // Confirming runs sumbitData; cancelling leaves everything as it is.
        android.app.AlertDialog.Builder normalDialog = new android.app.AlertDialog.Builder(StartServeActivity.this);
        normalDialog.setMessage(R.string.order_start_serve_tips);

        normalDialog.setPositiveButton(getString(R.string.sure_tip),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sumbitData();
                    }
                });

        normalDialog.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        normalDialog.show();
    }

    private void sumbitData() {
        // Name lists are cleared first so a repeated submit does not count earlier names toward
        // the upload total.
        mList_number_url.clear();
        mList_object_url.clear();
        isUpLoad = false;
        for (int i = 0; i < mList_number.size(); i++) {
            if (StringUtils.isUrl(mList_number.get(i))) {
                mList_number_url.add(mList_number.get(i));
            } else {
                isUpLoad = true;
                // Local files are encoded and uploaded with the row id (1 or 2), which comes back
                // in uplodeSuccess to pick the name list.
                mPresenter.postUploadPhoto(BitmapUtil.bitmapToString(mList_number.get(i)), 1);
            }
        }
        for (int i = 0; i < mList_object.size(); i++) {
            if (StringUtils.isUrl(mList_object.get(i))) {
                mList_object_url.add(mList_object.get(i));
            } else {
                isUpLoad = true;
                mPresenter.postUploadPhoto(BitmapUtil.bitmapToString(mList_object.get(i)), 2);
            }
        }
        // With no local photos there is nothing to wait for, so the edit posts at once.
        if (!isUpLoad) {
            mPresenter.postEditItem(getPostParams(), new Method().START_SERVEORDER);
        }
    }

    /**
     * 读取缩小并按拍摄角度旋转后的图片
     */
    @Override
    public Bitmap setImage(String path) {
        Bitmap bitmap = BitmapUtil.getSmallBitmap(path);
        int angle = BitmapUtil.readPictureDegree(path);
        // Only a positive stored angle triggers rotation; the decoded bitmap is used as is
        // otherwise.
        if (angle > 0) {
            bitmap = BitmapUtil.rotaingImageView(angle, bitmap);
        }
        return bitmap;
    }

    /**
     * 加水印
     */
    public void setMarkImage(String path) {
        // Redraws the photo scaled and rotated, adds the worker name, serve time and location as a
        // watermark, overwrites the file as JPEG at quality 100 and asks the media scanner to
        // index it, then adds imagePath to the row chosen by state.
        Bitmap bitmap = BitmapUtil.getSmallBitmap(path);
        int angle = BitmapUtil.readPictureDegree(path);
        if (angle > 0) {
            bitmap = BitmapUtil.rotaingImageView(angle, bitmap);
        }
        VisitRecordBitmapUtils.getmInstance(this);
        bitmap = VisitRecordBitmapUtils.createWatermark(bitmap, "服务人员：" + BaseApplication.userinfo.getName(), "服务时间：" + serveTime, "服务地点：" + getLocationAddress(serveTime));
        // 首先保存图片
        try {
            OutputStream os = new BufferedOutputStream(new FileOutputStream(path));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri uri = Uri.fromFile(new File(path));
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        // Door-plate shots also enable confirm, as album picks do.
        if (state == 1) {
            setGridView(llNumberPlateImage, 1, mList_number, imagePath);
            setTvRightColor(getResources().getColor(R.color.white));
            setTvRightEnable(true);
        } else if (state == 2) {
            setGridView(llAddObjectImage, 2, mList_object, imagePath);
        }
    }

    public void getServeTime() {
        // Posts the token to the serve-time endpoint; both the error and response paths end in
        // setMarkImage, so the photo is added even when the time is unavailable.
        OkHttpUtils.post()
                .url(new Method().GET_SERVE_TIME)
                .addParams("token", BaseApplication.token)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is read as text here and handed to onResponse as the response
                        // object.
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
                        // Only a true "success" field takes "serverTime"; otherwise the fallback
                        // text goes into the watermark.
                        if (returnData.get("success").getAsBoolean()) {
                            serveTime = returnData.get("serverTime").getAsString();
                        } else {
                            serveTime = "未获取到时间信息";
                        }
                        setMarkImage(imagePath);
                    }
                });
    }
}
