/*
 * Screen where service staff complete an order: they attach up to three order photos and up to
 * three service-object photos, enter a work number, an amount and a staff count, add a remark, and
 * submit. Each photo list feeds a row of image tiles that setGridView rebuilds, and the shared
 * state field (1 or 2) tells album, camera and large-image results which list to change. A camera
 * shot first waits for a server-time request and is then watermarked before it joins a list. On
 * submit, local paths are uploaded through the presenter, and the edit request is posted once
 * every photo has a URL. Success either closes the screen or opens the order detail, whose result
 * reloads the form as a new completion.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.telvafen.servicestaff.dialogs.NumberPickerDialog;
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
import com.telvafen.servicestaff.widgets.EditTextWithDel;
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
 * @describe // 完成服务
 */

public class ComplectdServeActivity extends CameraPermissionActivity implements UpLodeImageContract.View,
        NumberPickerDialog.OnNumberSetListener, View.OnTouchListener {

    @BindView(R.id.ll_number_plate_image)
    LinearLayout llNumberPlateImage;
    @BindView(R.id.tv_number_plate)
    TextView tvNumberPlate;
    @BindView(R.id.ll_add_object_image)
    LinearLayout llAddObjectImage;
    @BindView(R.id.tv_add_number_tip)
    TextView tvAddNumberTip;
    @BindView(R.id.et_add_number_content)
    EditTextWithDel etNumber;
    @BindView(R.id.tv_add_money_tip)
    TextView tvAddMoneyTip;
    @BindView(R.id.et_add_money_content)
    EditTextWithDel etMoney;
    @BindView(R.id.tv_object_tip)
    TextView tvObjectTip;
    @BindView(R.id.tv_server_count)
    TextView tvServeCount;
    @BindView(R.id.ll_serve_count)
    LinearLayout llServeCount;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.ll_add_money)
    LinearLayout llAddMoney;

    private UpLodeImageContract.Presenter mPresenter;

    /**
     * Which photo list the next album, camera or large-image result applies to: 1 for order
     * photos, 2 for service-object photos. Tile clicks and add-row clicks set it.
     */
    private int state;
    /**
     * True once a submit press finds at least one local path to upload; in that case the post
     * waits for uplodeSuccess instead of going out at once.
     */
    private boolean isUpLoad;
    /**
     * Entries of the picker dialog. showCompeltedDialog branches on the chosen entry's text, so
     * changing an entry changes which branch runs.
     */
    String[] arr = {"相册", "相机", "取消"};
    String photoTime;
    /**
     * File the camera writes into. It is kept from isCameraPermission until the request-code-10000
     * result and is later passed to setMarkImage.
     */
    private String imagePath;
    /**
     * Photos shown in each row, as server URLs or local file paths, kept to three each by the
     * click guard, the add tile and the album selector count.
     */
    private List<String> mList_number = new ArrayList<>();
    private List<String> mList_object = new ArrayList<>();
    /**
     * URLs collected on submit, taken from photos that are already URLs and from uplodeSuccess,
     * then joined with commas into the post.
     */
    private ArrayList<String> mList_number_url = new ArrayList<>();
    private ArrayList<String> mList_object_url = new ArrayList<>();
    /**
     * Server time of the last camera shot, or a fallback text. It is used in the watermark and in
     * the completion address.
     */
    String serveTime = "";
    /**
     * Mode from the launching intent. "NEW" starts with empty photo rows and any other value
     * prefills from entityBeen. "EDIT" also keeps the stored address and closes the screen on
     * success.
     */
    private String complectdState;
    private OrderDetailEntity.EntityBean entityBeen;

    /**
     * Request code for the order detail screen opened after a successful non-EDIT submit; its
     * result reloads the form.
     */
    public static final int COMPLECTD_TO_ORDERDETAIL = 999;
    private String orderId;
    private String orderNumber;
    private String startAddress;
    /**
     * Set once photos change, so the back key asks before leaving. initData resets it to false.
     */
    private boolean isUpdataImv;

    @Override
    protected void onBeforeSetContentLayout() {
        // Runs before the layout, so the photo lists are filled before initView draws them.
        // entityBeen and the state extra are read without null checks. Any state other than "NEW"
        // seeds the lists by splitting the stored comma-joined picture fields; for example, "a,b"
        // gives two tiles.
        super.onBeforeSetContentLayout();
        if (getIntent() != null) {
            entityBeen = (OrderDetailEntity.EntityBean) ActivityUtils.getSerializableExtra(ComplectdServeActivity.this);
            complectdState = getIntent().getStringExtra("extras:state");
            orderNumber = entityBeen.getOrderNumber();
            orderId = entityBeen.getId() + "";

            if (!complectdState.equals("NEW")) {
                if (!MaStringUtil.jsonIsEmpty(entityBeen.getFinshAddressPicture())) {
                    String[] befor = entityBeen.getFinshAddressPicture().split(",");
                    mList_number.addAll(Arrays.asList(befor));
                }
                if (!MaStringUtil.jsonIsEmpty(entityBeen.getFinshObjectPicture())) {
                    String[] during = entityBeen.getFinshObjectPicture().split(",");
                    mList_object.addAll(Arrays.asList(during));
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_complectd_serve;
    }

    @Override
    public void initView() {
        setGridView(llNumberPlateImage, 1, mList_number, null);
        setGridView(llAddObjectImage, 2, mList_object, null);

        // Each span starts at the space before the bracketed suffix, so the numbers match the
        // prefix lengths of four, three and five characters.
        setTextViewTitle(tvNumberPlate, "工单照片 (必填项)", 4);
        setTextViewTitle(tvAddNumberTip, "工单号 (必填项)", 3);
        setTextViewTitle(tvAddMoneyTip, "服务总金额 (必填项)", 5);

        if (!complectdState.equals("NEW")) {
            etRemark.setText(entityBeen.getFinshServeRemark());
            etNumber.setText(entityBeen.getWorkrNumber());
            // When the stored amount string is longer than nine characters, the last three
            // characters of the two-decimal formatted value are dropped; otherwise the formatted
            // value is shown whole.
            etMoney.setText(entityBeen.getTotalMoney().length() > 9 ? MaStringUtil.consumeFormat(entityBeen.getTotalMoney(), 2).substring(0, MaStringUtil.consumeFormat(entityBeen.getTotalMoney(), 2).length() - 3) : MaStringUtil.consumeFormat(entityBeen.getTotalMoney(), 2));
            tvServeCount.setText(entityBeen.getServiceNumber() + "");
            startAddress = entityBeen.getFinshOrderAddress();
            // A prefilled form starts with submit enabled, before any text change runs
            // updateSubmitButton.
            setTvRightColor(getResources().getColor(R.color.white));
            setTvRightEnable(true);
        }

        // The amount row is shown only in this project area, and it stays editable only while no
        // payment number is stored. Elsewhere the amount is fixed at "1" and hidden, which passes
        // the above-zero check in updateSubmitButton, and getPostParams leaves it out.
        if ("pingtan".equals(BaseApplication.entity.getAreaProjectCode())) {//平潭限制可输入
            llAddMoney.setVisibility(View.VISIBLE);
            if (MaStringUtil.jsonIsEmpty(entityBeen.getPaymentNumber())) {
                etMoney.setEnabled(true);
            } else {
                etMoney.setEnabled(false);
            }
        } else {
            etMoney.setText("1");
            llAddMoney.setVisibility(View.GONE);
        }
        // Lets the remark scroll inside the scrolling page; see onTouch.
        etRemark.setOnTouchListener(this);
    }

    @Override
    public void initData() {
        // The created object is not kept here; mPresenter is only assigned in setPresenter.
        new UploadImagePresenter(BaseApplication.token, this);
        setCivLeftImage(R.mipmap.bth_fanhui_list);
        setRightIsLight();
        setTvRightName(R.string.sure_tip);
        isUpdataImv = false;
    }

    @Override
    public int setTitleResource() {
        return R.string.service_finish_serve_title;
    }

    public void setTextViewTitle(TextView tv, String msg, int position) {
        // Colors the text from position to the end in a fixed red. The position must not be
        // greater than the text length, or setSpan throws.
        ForegroundColorSpan mSpan1 = new ForegroundColorSpan(Color.parseColor("#F96D69"));
        SpannableString spStr1 = new SpannableString(msg);
        spStr1.setSpan(mSpan1, position, spStr1.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(spStr1);
    }

    @Override
    public void isImagePermission(final List<String> mList) {
        // Opens the album picker for the slots left in the given list; one photo already present
        // gives a limit of two. Request code 2 makes onActivityResult append the picks to the list
        // chosen by state.
        MultiImageSelector.create()
                .showCamera(false)
                .count(3 - mList.size())
                .multi()
                .start(this, 2);
    }

    @Override
    public void isCameraPermission() {
        // Starts the camera so it writes into a new timestamp-named file exposed through the app's
        // FileProvider. The result arrives under request code 10000 and is then watermarked in
        // place.
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imagePath = FilesUtil.getPhotoFileAbsolutePath(System.currentTimeMillis() + "");
        camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        camera.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(imagePath)));
        camera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(camera, 10000);
    }

    private void setGridView(LinearLayout llAddImage, int stateId, List<String> mList, String imagePath) {
        // Rebuilds a row from scratch after optionally appending imagePath to mList. An empty list
        // shows only the add tile. Otherwise there is one tile per photo and then a trailing tile,
        // which shows the add icon while fewer than three photos exist and is hidden at three. For
        // example, two photos give three children, the last being the add icon.
        if (imagePath != null) {
            mList.add(imagePath);
        }
        llAddImage.removeAllViews();
        if (mList.size() == 0) {
            LayoutInflater mflater = LayoutInflater.from(ComplectdServeActivity.this);
            final View view = mflater.inflate(R.layout.item_image_gridview, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_item);
            imageView.setImageResource(R.mipmap.bth_tianj_list);
            llAddImage.addView(view);
        } else {
            for (int i = 0; i < mList.size(); i++) {
                LayoutInflater mflater = LayoutInflater.from(ComplectdServeActivity.this);
                final View view = mflater.inflate(R.layout.item_image_gridview, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_item);
                // The tag carries the tile index, so the large-image screen opens at that photo.
                imageView.setTag(i);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tile click sets state, so the result from the large-image screen
                        // replaces the matching list.
                        state = stateId;
                        if (state == 1) {
                            forwardLargerImage("工单照片", mList, (Integer) v.getTag());
                        } else if (state == 2) {
                            forwardLargerImage("服务对象照片", mList, (Integer) v.getTag());
                        }
                    }
                });
                // URLs go through the image loader; anything else is treated as a local path and
                // decoded through setImage.
                if (StringUtils.isUrl(mList.get(i))) {
                    ImageLoader.getInstance().displayImage(mList.get(i), imageView, ImageLoaderUtils.getDisplayImageOptions(R.drawable.shape_image_bg));
                } else {
                    imageView.setImageBitmap(setImage(mList.get(i)));
                }
                llAddImage.addView(view);
            }

            LayoutInflater mflater = LayoutInflater.from(ComplectdServeActivity.this);
            final View view = mflater.inflate(R.layout.item_image_gridview, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_item);
            if (mList.size() < 3) {
                imageView.setImageResource(R.mipmap.bth_tianj_list);
                llAddImage.addView(view);
            } else {
                imageView.setVisibility(View.GONE);
                llAddImage.addView(view);
            }
        }
    }

    /****
     * 进入大图显示
     *
     * @param list
     * @param position
     */
    private void forwardLargerImage(String name, List<String> list, int position) {
        Intent intent = new Intent();
        intent.setClass(this, LargerImageActivity.class);
        // The cast holds because both photo lists are created as ArrayList.
        intent.putStringArrayListExtra("extras:image_list", (ArrayList<String>) list);
        intent.putExtra("extras:position", position);
        intent.putExtra("extras:is_delete_image", true);
        intent.putExtra("image_name", name);
        // Request code 5: the screen returns the possibly shortened list together with a delete
        // flag.
        startActivityForResult(intent, 5);
    }

    /*****
     * 加载底部时间相机按钮对话框
     * @param arr
     */
    private void showCompeltedDialog(final String[] arr, final List<String> mList) {
        AlertDialog alertDialog = new AlertDialog(this);
        alertDialog.builder();
        alertDialog.setTitle("更多");
        alertDialog.setSingleChoiceItems(arr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The album entry is matched against a string resource, while the camera entry is
                // matched against its literal text. The cancel entry runs nothing.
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
        // Every branch runs only for RESULT_OK, so a cancelled camera shot or picker leaves the
        // lists unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 5:
                    // The returned list replaces the whole list chosen by state, which carries
                    // over deletions made on the large-image screen.
                    if (state == 1) {
                        mList_number.clear();
                        mList_number.addAll(data.getStringArrayListExtra("extras:image_list"));
                        setGridView(llNumberPlateImage, 1, mList_number, null);
                    } else if (state == 2) {
                        mList_object.clear();
                        mList_object.addAll(data.getStringArrayListExtra("extras:image_list"));
                        setGridView(llAddObjectImage, 2, mList_object, null);
                    }
                    boolean wasUpdataImv = isUpdataImv;
                    setRightIsLight();
                    // This runs after setRightIsLight, which always sets isUpdataImv to true. The
                    // order matters: the delete flag from the large-image screen, or else the value
                    // held before, decides the final value.
                    if (data.getBooleanExtra("extras:image_isdelect", false)) {
                        isUpdataImv = true;
                    } else {
                        isUpdataImv = wasUpdataImv;
                    }
                    break;
                case 2:
                    // Each selected path is appended through setGridView, which rebuilds the row
                    // once per path. The picker count passed in isImagePermission keeps the total
                    // within three.
                    if (data != null) {
                        List<String> path = data.getStringArrayListExtra("select_result");
                        for (String url : path) {
                            if (state == 1) {
                                setGridView(llNumberPlateImage, 1, mList_number, url);
                            } else if (state == 2) {
                                setGridView(llAddObjectImage, 2, mList_object, url);
                            }
                        }
                    }
                    setRightIsLight();
                    break;
                case 10000:
                    // The photo is watermarked and added only after the server-time request
                    // answers, whether it succeeds or fails.
                    getServeTime();
                    break;

                case COMPLECTD_TO_ORDERDETAIL:
                    // Back from the order detail after a submit: the form is reloaded from the
                    // returned entity and extras and switched to "NEW", so the next submit makes
                    // the same detail round trip. An empty amount falls back to "1".
                    String serveCount = data.getStringExtra("SERVECOUNT");
                    String workNumber = data.getStringExtra("WORKNUMBER");
                    String totalMoney = data.getStringExtra("TOTALMONEY");
                    entityBeen = (OrderDetailEntity.EntityBean) data.getSerializableExtra("ORDERENTITY");
                    orderNumber = entityBeen.getOrderNumber();
                    complectdState = "NEW";
                    orderId = entityBeen.getId() + "";
                    mList_number.clear();
                    mList_object.clear();
                    if (!MaStringUtil.jsonIsEmpty(entityBeen.getFinshAddressPicture())) {
                        String[] befor = entityBeen.getFinshAddressPicture().split(",");
                        mList_number.addAll(Arrays.asList(befor));
                    }
                    if (!MaStringUtil.jsonIsEmpty(entityBeen.getFinshObjectPicture())) {
                        String[] during = entityBeen.getFinshObjectPicture().split(",");
                        mList_object.addAll(Arrays.asList(during));
                    }
                    setGridView(llNumberPlateImage, 1, mList_number, null);
                    setGridView(llAddObjectImage, 2, mList_object, null);
                    etRemark.setText(entityBeen.getFinshServeRemark());
                    etNumber.setText(workNumber);
                    etMoney.setText(MaStringUtil.jsonIsEmpty(totalMoney) ? "1" : totalMoney);
                    tvServeCount.setText(serveCount);
                    setRightIsLight();
                    break;

                default:
                    break;
            }
        }
    }

    @OnClick({R.id.ll_number_plate_image, R.id.ll_add_object_image, R.id.ll_serve_count, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_number_plate_image:
                // A full row ignores clicks, so the picker dialog never opens for a fourth photo.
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

            case R.id.ll_serve_count:
                NumberPickerDialog numberPicker = new NumberPickerDialog(ComplectdServeActivity.this, tvServeCount.getText().toString(), "服务人员数");
                numberPicker.setOnNumberSetListener(ComplectdServeActivity.this);
                numberPicker.show();
                break;

            case R.id.tv_right:
                // Submit sorts each list: URLs are kept as they are, and each local path is
                // uploaded with its row tag. With nothing to upload, the edit is posted at once;
                // otherwise uplodeSuccess posts it after the last upload. Example: one URL order
                // photo, one local order photo and one local object photo start with one URL, and
                // the post follows the second successful upload.
                isUpLoad = false;
                mList_number_url.clear();
                mList_object_url.clear();

                for (int i = 0; i < mList_number.size(); i++) {
                    if (StringUtils.isUrl(mList_number.get(i))) {
                        mList_number_url.add(mList_number.get(i));
                    } else {
                        isUpLoad = true;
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
                if (!isUpLoad) {
                    mPresenter.postEditItem(getPostParams(), new Method().FINSH_SERVEORDER);
                }
                break;

            default:
                break;
        }
    }

    @OnTextChanged(value = R.id.et_remark, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Shows the count left under a 300-character limit; for example, 120 typed characters show
        // 180.
        tvCount.setText("还可以输入" + (300 - charSequence.length()) + "字");
    }

    @OnTextChanged(value = R.id.et_add_number_content, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onWorkNumberChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Re-checks the submit button on every work-number change.
        updateSubmitButton();
    }

    @OnTextChanged(value = R.id.et_add_money_content, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onMoneyChanged(CharSequence s, int start, int before, int count) {
        // Keeps at most two decimals and limits length. "12.345" has three digits after the point
        // and becomes "12.34". Without a point, or past nine characters with one, anything over
        // eight characters loses its last character, so "123456789" becomes "12345678". Each
        // setText fires this callback again with the corrected text.
        if (s.toString().contains(".") && s.toString().length() <= 9) {
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                etMoney.setText(s);
                etMoney.setSelection(s.length());
            }
        } else {
            if (s.toString().length() > 8) {
                s = s.toString().subSequence(0, s.length() - 1);
                etMoney.setText(s.toString());
                etMoney.setSelection(s.length());
            }
        }
        // 只输入小数点时前面补0
        if (s.toString().trim().substring(0).equals(".")) {
            // The cursor goes after the point, at index 2 of "0.".
            s = "0" + s;
            etMoney.setText(s);
            etMoney.setSelection(2);
        }
        // A trailing point is removed from s, but the field is rewritten only when another point
        // remains. "1.2." becomes "1.2", while a single trailing point such as "12." stays while
        // typing.
        if (s.toString().endsWith(".")) {
            s = s.toString().subSequence(0, s.length() - 1);
            if (s.toString().contains(".")) {
                etMoney.setText(s.toString());
                etMoney.setSelection(s.length());
            }
        }
        // 第一个不能为0
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            // For example, "05" is cut back to "0", while "0.5" passes. The early return skips
            // updateSubmitButton here, and the re-entrant call from setText runs it instead.
            if (!s.toString().substring(1, 2).equals(".")) {
                etMoney.setText(s.subSequence(0, 1));
                etMoney.setSelection(1);
                return;
            }
        }
        updateSubmitButton();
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
        // Each uploaded file lands in the URL list for its tag. The edit is posted when both URL
        // lists together reach the number of photos, so an upload that never succeeds leaves that
        // press without a post.
        if (state == 1) {
            mList_number_url.add(fileName);
        } else if (state == 2) {
            mList_object_url.add(fileName);
        }

        if ((mList_number_url.size() + mList_object_url.size()) == (mList_number.size() + mList_object.size())) {
            mPresenter.postEditItem(getPostParams(), new Method().FINSH_SERVEORDER);
        }
    }

    /**************************************************** 备注有滑动 start *************************************************************************************************************/
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // While the remark can scroll, the parent is asked not to intercept the gesture, and it is
        // released on finger up. Returning false leaves the event to the EditText itself.
        if (view.getId() == R.id.et_remark) {
            if (canVerticalScroll(etRemark)) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    /**
     * EditText竖直方向能否够滚动
     *
     * @param editText 须要推断的EditText
     * @return true：能够滚动   false：不能够滚动
     */
    private boolean canVerticalScroll(EditText editText) {
        // Compares the text layout height with the visible height inside the compound padding.
        // Equal heights give false. Otherwise the box counts as scrollable when it is below the
        // top or above the bottom. Range 300 and extent 200 give a difference of 100, so scrollY 0
        // returns true through the second test. Text shorter than the box gives a negative
        // difference, so scrollY 0 returns false.
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**************************************************** 备注有滑动 end *************************************************************************************************************/

    @Override
    public void EditSuccess(String msg) {
        // In EDIT mode, success closes the screen. Otherwise the order detail opens for this order
        // with the boolean extra set, and its result returns under COMPLECTD_TO_ORDERDETAIL.
        if (complectdState.equals("EDIT")) {
            finish();
        } else {
            Intent intent = new Intent(this, OrderDetailsActivity.class);
            intent.putExtra("extra:string_key", orderId);
            intent.putExtra("extra:boolean_key", true);
            startActivityForResult(intent, COMPLECTD_TO_ORDERDETAIL);
        }
    }

    @Override
    public void setPresenter(UpLodeImageContract.Presenter presenter) {
        mPresenter = presenter;
    }

    private LinkedHashMap<String, String> getPostParams() {
        // Builds the form body in insertion order. The amount is sent only in the project area
        // that shows the amount row. In EDIT mode the stored completion address is kept; otherwise
        // it comes from getLocationAddress for the last serveTime. The picture fields join the URL
        // lists with commas, so they hold only what submit and uplodeSuccess collected.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("token", BaseApplication.token != null ? BaseApplication.token : "");
        map.put("orderNumber", orderNumber + "");
        map.put("workrNumber", etNumber.getText().toString());
        if ("pingtan".equals(BaseApplication.entity.getAreaProjectCode())) {
            map.put("totalMoney", MaStringUtil.consumeFormat(etMoney.getText().toString(), 2));
        }
        map.put("serviceNumber", tvServeCount.getText().toString());
        map.put("finshOrderAddress", complectdState.equals("EDIT") ? entityBeen.getFinshOrderAddress() : MaStringUtil.stringsIsEmpty(getLocationAddress(serveTime)));
        map.put("finshServeRemark", etRemark.getText().toString());
        map.put("finshAddressPicture", MaStringUtil.list2String(mList_number_url, ','));
        map.put("finshObjectPicture", MaStringUtil.list2String(mList_object_url, ','));
        return map;
    }

    public void setRightIsLight() {
        // Marks the photos as changed for the back prompt and then refreshes the submit button.
        isUpdataImv = true;
        updateSubmitButton();
    }

    /**
     * Submit is enabled only with at least one order photo, a work number and an amount above
     * zero.
     */
    private void updateSubmitButton() {
        // Double.valueOf accepts a trailing point such as "12.", which the money filter leaves in
        // place while typing.
        if (mList_number.size() > 0 && etNumber.getText().toString().length() > 0 && etMoney.getText().toString().length() > 0 && Double.valueOf(etMoney.getText().toString()) > 0) {
            setTvRightColor(getResources().getColor(R.color.white));
            setTvRightEnable(true);
        } else {
            setTvRightColor(getResources().getColor(R.color.color_white_50));
            setTvRightEnable(false);
        }
    }

    @Override
    public void back(View v) {
        isBackCurrent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here and returns false; whether the screen closes depends on
        // isBackCurrent.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isBackCurrent();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void isBackCurrent() {
        if (isEditContent()) {
            showDialog();
        } else {
            finish();
        }
    }

    private boolean isEditContent() {
        // Treats the form as changed when a new form has a remark, when a prefilled remark differs
        // from the stored one, or when photos changed. Editing only the work number, the amount or
        // the count does not bring up the prompt.
        if (complectdState.equals("NEW") && !etRemark.getText().toString().isEmpty()) {
            return true;
        }

        if (!complectdState.equals("NEW") && !entityBeen.getFinshServeRemark().equals(etRemark.getText().toString())) {
            return true;
        }
        if (isUpdataImv) {
            return true;
        }
        return false;
    }

    /***
     * 提示框
     */
    public void showDialog() {
        android.app.AlertDialog.Builder normalDialog =
                new android.app.AlertDialog.Builder(this);
        // Yes finishes the screen; no leaves it open.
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

    @Override
    public void numberSet(int value, String text) {
        // Only the picked number is shown; the text argument is not used.
        tvServeCount.setText(value + "");
    }

    /***
     * 图片压缩
     */
    @Override
    public Bitmap setImage(String path) {
        // Decodes a reduced bitmap and rotates it by the angle read from the file, so the tiles
        // show photos upright.
        Bitmap bitmap = BitmapUtil.getSmallBitmap(path);
        int angle = BitmapUtil.readPictureDegree(path);
        if (angle > 0) {
            bitmap = BitmapUtil.rotaingImageView(angle, bitmap);
        }
        return bitmap;

    }

    /***
     * 调相机，保存图片不压缩，更新图片，加上水印，再压缩显示
     *
     * @param path
     */
    public void setMarkImage(String path) {
        // Rotates the reduced bitmap upright, stamps the staff name, serveTime and location on it,
        // and overwrites the camera file as a quality-100 JPEG. The saved and later uploaded file
        // therefore carries the watermark. A media scan broadcast then announces the file, and
        // imagePath joins the row chosen by state.
        Bitmap bitmap = BitmapUtil.getSmallBitmap(path);
        int angle = BitmapUtil.readPictureDegree(path);
        if (angle > 0) {
            bitmap = BitmapUtil.rotaingImageView(angle, bitmap);
        }
        VisitRecordBitmapUtils.getmInstance(this);
        bitmap = VisitRecordBitmapUtils.createWatermark(bitmap,
                "服务人员：" + BaseApplication.userinfo.getName(),
                "服务时间：" + serveTime,
                "服务地点：" + getLocationAddress(serveTime));

        try {
            OutputStream os = new BufferedOutputStream(new FileOutputStream(path));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri uri = Uri.fromFile(new File(path));
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        if (state == 1) {
            setGridView(llNumberPlateImage, 1, mList_number, imagePath);
        } else if (state == 2) {
            setGridView(llAddObjectImage, 2, mList_object, imagePath);
        }
        setRightIsLight();
    }

    /*****
     * 获取服务器时间
     */
    public void getServeTime() {
        // Posts the token and hands the raw body to onResponse as a string. The JSON is read for a
        // boolean success and, when true, for serverTime. A false flag or a network error stores a
        // fallback text instead, and both paths then call setMarkImage for the pending camera
        // file.
        OkHttpUtils.post().url(new Method().GET_SERVE_TIME)
                .addParams("token", BaseApplication.token)
                .build()
                .execute(new Callback<Object>() {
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

}
