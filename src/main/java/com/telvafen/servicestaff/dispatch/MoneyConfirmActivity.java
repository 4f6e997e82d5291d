/*
 * Confirms the amount collected for an order and submits the completion form. Order details arrive
 * as intent extras and fill the totals in initView. The user can set an over-quantity, an
 * over-amount with its pay type, a remark, a service ticket number and up to five photos from the
 * album or camera; camera shots are watermarked only after the presenter returns the server time
 * through getTimeSuccess. On submit, each photo is uploaded through the presenter, and the form
 * from getPostData is posted once the returned URLs match the photo count; success opens
 * VoiceEvaluateActivity and finishes.
 */
package com.telvafen.servicestaff.dispatch;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.base.CameraPermissionActivity;
import com.telvafen.servicestaff.bean.AmountStateEntity;
import com.telvafen.servicestaff.dialogs.AlertDialog;
import com.telvafen.servicestaff.dialogs.MoneyIntroduceDialog;
import com.telvafen.servicestaff.dialogs.OverAmountDialog;
import com.telvafen.servicestaff.dialogs.OverNumberDialog;
import com.telvafen.servicestaff.dispatch.presenter.MoneyContract;
import com.telvafen.servicestaff.dispatch.presenter.MoneyPresenter;
import com.telvafen.servicestaff.http.RequestError;
import com.telvafen.servicestaff.order.VoiceEvaluateActivity;
import com.telvafen.servicestaff.utils.ActivityUtils;
import com.telvafen.servicestaff.utils.BitmapUtil;
import com.telvafen.servicestaff.utils.FilesUtil;
import com.telvafen.servicestaff.utils.MaStringUtil;
import com.telvafen.servicestaff.utils.StringUtils;
import com.telvafen.servicestaff.utils.VisitRecordBitmapUtils;
import com.telvafen.servicestaff.widgets.EditTextWithDel;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

//已收金额确认
public class MoneyConfirmActivity extends CameraPermissionActivity implements View.OnTouchListener, MoneyContract.View, OverAmountDialog.OnClickDialogItemListener, OverNumberDialog.OnClickDialogListener {
    /**
     * Guards the over-amount request: set just before getPayBeyondType and cleared by
     * setShow(false) on errors, on dialog cancel or a null list, and in onClickCombit, so a second
     * tap while a request is pending does nothing.
     */
    boolean isShow;
    /**
     * Defaults to -1 when the extra is missing, so the totals would then show a negative amount.
     */
    double orderMoney;
    String orderPayCode;
    int orderCount;
    String orderNumber;
    /**
     * Recomputed from the displayed paid amount each time getPostData runs.
     */
    String paidMoney;
    OverAmountDialog dialog;
    /**
     * Pay code last chosen in the over-amount dialog; it pre-checks the matching entry when the
     * dialog reopens and is posted as beyondPayType.
     */
    String typeStr = "";
    OverNumberDialog overNumberDialog;
    HorizontalScrollView llImage;
    LinearLayout llOverMoney;
    LinearLayout llOverCount;
    String buyState;
    String locationAddress;
    private MoneyContract.Presenter mPresenter;
    private String serveTime;

    TextView tvPayState;
    EditTextWithDel etNumber;
    TextView tvOrderCount;
    TextView tvOrderMoney;
    TextView tvAggregateAmount;
    TextView tvAmountPaid;
    EditTextWithDel etContent;
    TextView tvCount;
    View editLine;
    TextView btnMoneySure;
    TextView tvOverstepMoney;
    TextView tvOverstepMoneyValue;
    TextView tvOverstepCount;
    TextView tvOverstepCountValue;
    TextView tvServeNumber;
    MoneyIntroduceDialog moneyIntroduceDialog;
    String serveNo;
    private String imagePath;
    LinearLayout llAddImage;
    private boolean isUpdataImv;
    /**
     * Over-amount from the dialog; zero means none chosen, and the dialog is then given an empty
     * string instead of a number.
     */
    double partMoney;
    /**
     * Formatter for the default locale, which can add grouping separators; getPostData strips
     * commas before posting.
     */
    NumberFormat nf = NumberFormat.getNumberInstance();

    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
        // Missing numeric extras fall back to -1 and missing strings to null.
        if (getIntent() != null) {
            orderNumber = getIntent().getStringExtra("order_number");
            buyState = getIntent().getStringExtra("extras:order_buystate");
            orderCount = getIntent().getIntExtra("extras:order_count", -1);
            orderMoney = getIntent().getDoubleExtra("extras:order_money", -1);
            orderPayCode = getIntent().getStringExtra("extras:order_code");
            locationAddress = getIntent().getStringExtra("extras:order_address");
            serveNo = getIntent().getStringExtra("extras:order_serveno");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_money_confirm;
    }


    /**
     * @function 初始化视图.
     **/
    @Override
    public void initView() {
        setCivLeftVisible(View.VISIBLE);
        setCivLeftImage(R.mipmap.bth_fanhui_list);
        tvPayState.setText(buyState);
        etNumber.setText(serveNo);
        tvOrderCount.setText(orderCount + "");
        tvOrderMoney.setText("¥" + nf.format(StringUtils.setMoney(orderMoney)));
        tvAggregateAmount.setText("¥" + nf.format(StringUtils.setMoney(orderMoney)));
        // Only when the pay code is "xianjin" does the paid amount start equal to the order
        // amount; for any other code it starts at zero.
        if ("xianjin".equals(orderPayCode)) {
            tvAmountPaid.setText("¥" + nf.format(StringUtils.setMoney(orderMoney)));
        } else {
            tvAmountPaid.setText("¥0");
        }

        etContent.setOnTouchListener(this);
        // mList is still empty here, so this draws just the add tile.
        setUploadImage(null);

        SpannableString spannableString = new SpannableString("服务工单号 (必填)");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_error_ff5447));
        // The span starts at index 5, after the five-character label, so only the " (必填)" suffix
        // is colored.
        spannableString.setSpan(colorSpan, 5, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvServeNumber.setText(spannableString);

        SpannableStringBuilder stringBuilder3 = new SpannableStringBuilder("取消");
        ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(getResources().getColor(R.color.color_service_999999));
        stringBuilder3.setSpan(foregroundColorSpan3, 0, stringBuilder3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Options for showFinishDialog; the grey cancel entry is a SpannableStringBuilder, so its
        // match there goes through toString().
        charSequences = new CharSequence[]{"确认且申请订单", "确认且不接单", stringBuilder3};
    }

    /**
     * @function 初始化数据.
     **/
    @Override
    public void initData() {
        // mPresenter is assigned only through setPresenter; every later presenter call depends on
        // that having happened.
        new MoneyPresenter(BaseApplication.token, this);
    }

    @Override
    public int setTitleResource() {
        return R.string.order_amount_paid_confirm;
    }

    @Override
    public void isImagePermission(List<String> mList) {
        // Caps the album pick so the total stays at five, e.g. with 3 photos already chosen at
        // most 2 more; results come back under request code 2.
        MultiImageSelector.create()
                .showCamera(false)
                .count(5 - mList.size())
                .multi()
                .start(this, 2);
    }

    @Override
    public void isCameraPermission() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The path is kept in imagePath because the capture result carries no path;
        // onActivityResult and getTimeSuccess later watermark this file.
        imagePath = FilesUtil.getPhotoFileAbsolutePath(System.currentTimeMillis() + "");
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(MoneyConfirmActivity.this, getPackageName() + ".provider", new File(imagePath)));
        cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // Request code 10000 routes the result to the camera case in onActivityResult.
        startActivityForResult(cameraIntent, 10000);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // 解决scrollView中嵌套EditText导致不能上下滑动的问题
        switch (view.getId()) {
            case R.id.et_content:
                if (canVerticalScroll(etContent)) {
                    // While the text can scroll, the parent scroll view must not steal the
                    // gesture; the claim is released on ACTION_UP.
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
        }


        return false;
    }


    @Override
    public void showErrorToast(Exception e, int code) {
        // Clearing the flag lets the over-amount button fire a new request after a failed one.
        setShow(false);
        new RequestError(this, e);
    }

    @Override
    public void showErrorToast(Exception exception) {
        setShow(false);

    }

    @Override
    public void displayPrompt(String message) {
        setShow(false);
        showToast(message);
    }


    @Override
    public void uplodeSuccess(String file, int isreadFinish) {
        mList_url.add(file);
        if (mList_url.size() == mList.size()) {
            if (isreadFinish == 0) {
                mPresenter.postCalculateMoney(getPostData("0"));
            } else {
                mPresenter.postCalculateMoney(getPostData("1"));
            }
        }
    }

    @Override
    public void cloesActivity() {
        closeProgress();
        showToast(getString(R.string.order_sumbit));
        // Flags the shared application state that service orders changed before this screen
        // closes.
        BaseApplication.isServiceOrderChange=true;
        ActivityUtils.overlay(this,VoiceEvaluateActivity.class,orderNumber);
        finish();
    }

    @Override
    public void getTimeSuccess(String Result) {
        serveTime = Result;
        setMarkImage(imagePath);
    }

    @Override
    public void getPayStateSuccess(List<AmountStateEntity.ListBean> list) {
        if (list != null) {
            // Removes entries flagged "1"; the i-- makes the loop recheck the index that the next
            // element shifted into.
            for (int i = 0; i < list.size(); i++) {
                if ("1".equals(list.get(i).getDeletedFlag())) {
                    list.remove(i);
                    i--;
                }
            }

            for (int i = 0; i < list.size(); i++) {
                // Pre-checks the pay type that was chosen last time.
                if (typeStr.equals(list.get(i).getPayCode())) {
                    list.get(i).setCheck(true);
                }
                if ("1".equals(list.get(i).getDeletedFlag())) {
                    list.remove(i);
                }
            }
            dialog = new OverAmountDialog(this, list, partMoney != 0 ? partMoney + "" : "");
            dialog.show();
            dialog.setOnClickDialogItemListener(this);
            // Cancelling the dialog clears the guard so the over-amount row can be tapped again.
            dialog.setOnCancelListener(closed -> setShow(false));
        } else {
            setShow(false);
        }
    }

    @Override
    public void setPresenter(MoneyContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public void onTextChanged(CharSequence s, int start, int i1, int i2) {
        // Shows the characters left out of 300, e.g. 120 typed leaves 180.
        String format = String.format(getString(R.string.add_visit_word_count), 300 - s.length());
        tvCount.setText(format);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_money_sure://提交
                // The service ticket number is mandatory; without it the confirmation dialog never
                // opens.
                if (MaStringUtil.jsonIsEmpty(etNumber.getText().toString())) {
                    showToast("请输入服务工单号");
                } else {
                    // The prompt repeats the displayed paid amount with its ¥ sign removed.
                    showFinishDialog(R.layout.item_dialog_text, R.id.tv_item, "实收金额为¥" + tvAmountPaid.getText().toString().replace("¥", "") + ",是否确认提交?");
                }
                break;
            case R.id.civ_money_help://帮助
                moneyIntroduceDialog = new MoneyIntroduceDialog(this);
                moneyIntroduceDialog.show();
                break;
            case R.id.tv_overstep_count://超次数
            case R.id.ll_over_count://超次数
                // The dialog is seeded with the current over-quantity text.
                overNumberDialog = new OverNumberDialog(this, tvOverstepCountValue.getText().toString());
                overNumberDialog.show();
                overNumberDialog.setOnClickDialogListener(this);
                break;
            case R.id.tv_overstep_money://超金额
            case R.id.ll_over_money://超金额
                // Only one pay-type request at a time; the reply arrives in getPayStateSuccess or
                // an error callback.
                if (!isShow) {
                    isShow = true;
                    mPresenter.getPayBeyondType(orderNumber);
                }
                break;
        }
    }


    /**
     * Works out whether the text is taller than the visible area: the range is the text layout
     * height and the extent is the view height minus the compound paddings. With 500 px of text in
     * a 300 px area the difference is 200, so any scroll position returns true; when the text
     * fits, the difference is zero or negative and the result is false.
     */
    private boolean canVerticalScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * showCompeltedDialog matches the first label against the scan_photo string resource and the
     * second against the literal "相机".
     */
    String[] arr = {"相册", "相机", "取消"};

    //添加图片
    private void setUploadImage(String s) {
        if (s != null) {
            mList.add(s);
        }
        llAddImage.removeAllViews();
        if (mList.size() == 0) {
            LayoutInflater mflater = LayoutInflater.from(this);
            View view = mflater.inflate(R.layout.item_image_gridview, null);

            ImageView ivimage = (ImageView) view.findViewById(R.id.iv_item);
            ivimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCompeltedDialog(arr, R.layout.item_dialog_text, new int[]{R.id.tv_item});
                }
            });
            ivimage.setImageResource(R.mipmap.bth_tianj_list);

            llAddImage.addView(view);
        } else {

            for (int i = 0; i < mList.size(); i++) {
                LayoutInflater mflater = LayoutInflater.from(this);
                View view = mflater.inflate(R.layout.item_image_gridview, null);
                ImageView ivimage = (ImageView) view.findViewById(R.id.iv_item);
                ivimage.setTag(i);
                ivimage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        forwardLargerImage((Integer) v.getTag(), (ArrayList<String>) mList, "服务完成照片");
                    }
                });
                ivimage.setImageBitmap(setImage(mList.get(i)));

                llAddImage.addView(view);
            }

            LayoutInflater mflater = LayoutInflater.from(MoneyConfirmActivity.this);
            View view = mflater.inflate(R.layout.item_image_gridview, null);
            ImageView ivimage = (ImageView) view.findViewById(R.id.iv_item);
            if (mList.size() < 5) {
                ivimage.setImageResource(R.mipmap.bth_tianj_list);
                ivimage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCompeltedDialog(arr, R.layout.item_dialog_text, new int[]{R.id.tv_item});
                    }
                });
                llAddImage.addView(view);
            } else {
                // At five photos the trailing tile is still added but hidden, so no further photos
                // can be added.
                ivimage.setVisibility(View.GONE);
                llAddImage.addView(view);
            }
        }
        // The scroll to the right end is delayed 100 ms so it runs after the new views are laid
        // out, keeping the newest image in view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                llImage.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100);

    }

    private void showCompeltedDialog(String[] arr, int layoutId, int[] ids) {
        AlertDialog alertDialog = new AlertDialog(MoneyConfirmActivity.this);
        alertDialog.builder();
        alertDialog.setTitle("更多");
        alertDialog.setSingleChoiceItems(arr, layoutId, ids, (dialog, which) -> {

            // The album branch passes mList so that isImagePermission can limit the pick to the
            // remaining slots.
            if (arr[which].equals(getString(R.string.scan_photo))) {

                checkAlbumPermission(mList);

            } else if (arr[which].equals("相机")) {
                checkPhotoPermission();

            } else if (arr[which].equals(getString(R.string.cancel))) {

            }
        });
        alertDialog.show();
    }

    /**
     * Downscales the photo, applies its stored rotation, stamps staff name, service time and
     * address, then overwrites the same file as JPEG at quality 100. A media-scan broadcast makes
     * the file visible to the gallery, and the path is added to the strip even if the write threw.
     */
    public void setMarkImage(String img) {
        Bitmap bitmap = BitmapUtil.getSmallBitmap(img);
        int degree = BitmapUtil.readPictureDegree(img);
        if (degree > 0) {
            bitmap = BitmapUtil.rotaingImageView(degree, bitmap);
        }

        VisitRecordBitmapUtils visitRecordUtils = VisitRecordBitmapUtils.getmInstance(MoneyConfirmActivity.this);
        bitmap = visitRecordUtils
                .createWatermark(
                        bitmap,
                        "服务人员：" + BaseApplication.userinfo.getName(),
                        "服务时间：" + serveTime,
                        "服务地点：" + getLocationAddress(serveTime));

        try {
            OutputStream os = new BufferedOutputStream(new FileOutputStream(img));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri uri = Uri.fromFile(new File(img));
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        setUploadImage(img);

    }


    /**
     * Filled in initView; showFinishDialog indexes it with the selected position.
     */
    private CharSequence[] charSequences;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so a cancelled camera shot adds nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    if (data != null) {
                        // Each selected path is appended through setUploadImage, redrawing the
                        // strip once per path.
                        List<String> path = data.getStringArrayListExtra("select_result");
                        for (String url : path) {
                            setUploadImage(url);
                        }
                        isUpdataImv = true;
                    }
                    break;
                case 5:
                    // Request code 5 returns a whole replacement list, so the current one is
                    // cleared before the new paths are copied in.
                    mList.clear();
                    mList.addAll(data.getStringArrayListExtra("extras:image_list"));
                    if (data.getBooleanExtra("extras:image_isdelect", false)) {
                        isUpdataImv = true;
                    }
                    setUploadImage(null);
                    break;
                case 10000://相机
                    // The photo is already saved at imagePath; watermarking waits for the server
                    // time in getTimeSuccess.
                    mPresenter.getServeTime();
                    isUpdataImv = true;
                    break;
            }
        }
    }

    /**
     * 此处控制弹框显示
     */
    private void showFinishDialog(int layoutId, int tv, String dilaogerTile) {
        AlertDialog alertDialog = new AlertDialog(MoneyConfirmActivity.this);
        alertDialog.builder();
        alertDialog.setTitle(dilaogerTile);

        alertDialog.setSingleChoiceItems(charSequences, layoutId, tv, (dialog, which) -> {
            showProgress();
            mList_url.clear();

            if (charSequences[which].equals(getString(R.string.order_sure_apply))) {
                if (mList.isEmpty()) {
                    mPresenter.postCalculateMoney(getPostData("0"));
                } else {
                    for (int i = 0; i < mList.size(); i++) {
                        String s = BitmapUtil.bitmapToString(mList.get(i));
                        mPresenter.postUploadPhoto(s, 0);
                    }
                }
            } else if (charSequences[which].equals(getString(R.string.order_sure_no_apply))) {
                if (mList.isEmpty()) {
                    mPresenter.postCalculateMoney(getPostData("1"));
                } else {
                    for (int i = 0; i < mList.size(); i++) {
                        String s = BitmapUtil.bitmapToString(mList.get(i));
                        mPresenter.postUploadPhoto(s, 1);
                    }
                }
            } else if (charSequences[which].toString().equals(getString(R.string.cancel))) {
                // Cancel only hides the progress shown above, since showProgress runs for every
                // option.
                closeProgress();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onClickCombit(String payCode, double partMoney) {
        dialog.dismiss();
        this.partMoney = partMoney;
        this.typeStr = payCode;
        llOverMoney.setVisibility(View.VISIBLE);
        tvOverstepMoney.setVisibility(View.GONE);
        // Shows the raw double, e.g. "¥20.0", not the formatted amount.
        tvOverstepMoneyValue.setText("¥" + partMoney);

        if ("xianjin".equals(orderPayCode) && !payCode.equals("to_order_0")) {
            tvAggregateAmount.setText("¥" + nf.format(StringUtils.setMoney((orderMoney + partMoney))));
            tvAmountPaid.setText("¥" + nf.format(StringUtils.setMoney((orderMoney + partMoney))));

        } else if (!"xianjin".equals(orderPayCode) && !payCode.equals("to_order_0")) {
            tvAggregateAmount.setText("¥" + nf.format(StringUtils.setMoney((orderMoney + partMoney))));
            tvAmountPaid.setText("¥" + nf.format(StringUtils.setMoney((partMoney))));
        } else if (!"xianjin".equals(orderPayCode) && payCode.equals("to_order_0")) {
            tvAggregateAmount.setText("¥" + nf.format(StringUtils.setMoney((orderMoney + partMoney))));
            tvAmountPaid.setText("¥0");

        }
        isShow = false;

    }

    @Override
    public void onEditNumber(String content, TextView tv) {
        // An empty entry writes the prompt into the dialog's own text view and leaves the dialog
        // open.
        if (MaStringUtil.isEmpty(content)) {
            tv.setText("请输入数量");
        } else {
            hideInput(tv);
            overNumberDialog.dismiss();
            llOverCount.setVisibility(View.VISIBLE);
            tvOverstepCount.setVisibility(View.GONE);
            tvOverstepCountValue.setText(content + "");
        }
    }


    /**
     * Local paths of the chosen photos, at most five, drawn by setUploadImage.
     */
    private List<String> mList = new ArrayList<>();
    /**
     * Server URLs returned by uploads, cleared at the start of each submission.
     */
    private ArrayList<String> mList_url = new ArrayList<>();

    //入参
    private LinkedHashMap<String, String> getPostData(String finishtype) {

        if (tvAmountPaid.getText().toString().contains(",")) {
            paidMoney = tvAmountPaid.getText().toString().replace(",", "").replace("¥", "");
        } else {
            paidMoney = tvAmountPaid.getText().toString().replace("¥", "");
        }
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("token", MaStringUtil.stringsIsEmpty(BaseApplication.token));
        linkedHashMap.put("orderNumber", orderNumber);
        linkedHashMap.put("finshOrderAddress", StringUtils.isEmpty(locationAddress) ? "" : locationAddress);
        linkedHashMap.put("orderFinshType", finishtype);
        linkedHashMap.put("beyondOrderNumber", tvOverstepCountValue.getText().toString());
        linkedHashMap.put("partMoney", partMoney + "");
        linkedHashMap.put("realyAcceptMoney", paidMoney);
        linkedHashMap.put("finishServeRemark", etContent.getText().toString());
        linkedHashMap.put("finishServePhotos", MaStringUtil.list2String(mList_url, ','));//多个用“,”隔开
        linkedHashMap.put("beyondPayType", typeStr);
        linkedHashMap.put("serveNo", etNumber.getText().toString());

        return linkedHashMap;
    }

    /**
     * Called by error callbacks and dialog listeners to release the over-amount guard.
     */
    public void setShow(boolean show) {
        isShow = show;
    }
}
