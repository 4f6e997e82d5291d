/*
 * Shows one dispatched service order to a staff member. Each time the screen starts it fetches the
 * order through DispatchOrderDetailsPresenter, then renders status, items, amounts, recorded voice
 * and a status timeline, and places the service address on a Baidu map. Map placement is a chain
 * of callbacks: updateView calls checkPermission, a location result stores the staff position in
 * point2 and geocodes the order address, and onGetGeoCodeResult either draws the marker through
 * initLocation or falls back to a location-based address, tracked by LOCATION, isError and
 * dialogState. Buttons hand work to the presenter (refuse, change work number, delete voice) or to
 * child activities started for a result, and any RESULT_OK from those children sets result 6666 on
 * this activity. Voice playback pairs a MediaPlayer with a one-second Timer that drives the
 * progress bar in a VoiceDialog, with isStart_Stop, elapsedSeconds and endTime shared between
 * playRecord, stopVoice and the dialog buttons.
 */
package com.telvafen.servicestaff.dispatch;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseActivity;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.DispatchOrderDetailsEntity;
import com.telvafen.servicestaff.bean.Result;
import com.telvafen.servicestaff.dialogs.EditOrderNumberDialog;
import com.telvafen.servicestaff.dialogs.VoiceDialog;
import com.telvafen.servicestaff.dispatch.adapter.OrderStateAdapter;
import com.telvafen.servicestaff.dispatch.presenter.DispatchOrderDetailsContract;
import com.telvafen.servicestaff.dispatch.presenter.DispatchOrderDetailsPresenter;
import com.telvafen.servicestaff.http.RequestError;
import com.telvafen.servicestaff.map.MapRouteActivity;
import com.telvafen.servicestaff.order.VoiceEvaluateActivity;
import com.telvafen.servicestaff.utils.ActivityUtils;
import com.telvafen.servicestaff.utils.FilesUtil;
import com.telvafen.servicestaff.utils.MaDateUtil;
import com.telvafen.servicestaff.utils.MaDensityUtils;
import com.telvafen.servicestaff.utils.MyLocation;
import com.telvafen.servicestaff.utils.StringUtils;
import com.telvafen.servicestaff.widgets.ButtonSelector;
import com.telvafen.servicestaff.widgets.ClickImageView;
import com.telvafen.servicestaff.widgets.OrderStateLayout;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Acts both as the view for DispatchOrderDetailsContract and as the listener for geoCoder, so
 * presenter replies and geocode results all land on this activity and share its fields.
 */
public class DispatchOrderDetailsActivity extends BaseActivity implements DispatchOrderDetailsContract.View, OnGetGeoCoderResultListener {

    @BindView(R.id.civ_left)
    ImageView civLeft;
    @BindView(R.id.tv_order_state)
    TextView tvOrderNumber;
    @BindView(R.id.tv_member)
    TextView tvMember;
    @BindView(R.id.tv_order_buystate)
    TextView tvOrderBuystate;
    @BindView(R.id.tv_order_state_details)
    TextView tvOrderdetailsState;
    @BindView(R.id.tv_order_name)
    TextView tvOrderName;
    @BindView(R.id.tv_order_count)
    TextView tvOrderCount;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.tv_work_no)
    TextView tvWorkNo;
    @BindView(R.id.tv_voice)
    TextView tvVoice;
    @BindView(R.id.tv_service_time)
    TextView tvServiceTime;
    @BindView(R.id.tv_service_address)
    TextView tvServiceAddress;
    @BindView(R.id.tv_service_phone)
    TextView tvServicePhone;
    @BindView(R.id.tv_contact_man)
    TextView tvContactMan;
    @BindView(R.id.tv_service_remark)
    TextView tvServiceRemark;
    @BindView(R.id.ll_service_remark)
    Group llServiceRemark;
    @BindView(R.id.ll_received_order)
    LinearLayout llReceivedOrder;
    @BindView(R.id.tv_unable_execute)
    TextView tvUnableExecute;
    @BindView(R.id.ll_all_button)
    LinearLayout llAllButton;
    @BindView(R.id.btn_complete_service)
    TextView btnCompleteService;
    @BindView(R.id.ll_vocie)
    Group llVocie;
    @BindView(R.id.tv_order_state_tip)
    TextView tvStateTip;
    @BindView(R.id.ll_no_vocie)
    Group noVocie;
    @BindView(R.id.ll_inner_scrollview)
    ScrollView slvView;
    @BindView(R.id.lv_order_state)
    OrderStateLayout lvOrderState;
    @BindView(R.id.bmapView)
    MapView bmapView;
    @BindView(R.id.btn_start_service)
    TextView btnStartService;
    @BindView(R.id.v_layout)
    View vLayout;
    @BindView(R.id.iv_reduce)
    ClickImageView ivReduce;
    @BindView(R.id.iv_add)
    ClickImageView ivAdd;
    @BindView(R.id.tv_voice_title)
    TextView voiceTitle;
    @BindView(R.id.btn_call_phone)
    TextView btnCallPhone;
    @BindView(R.id.tv_start_speech)
    TextView startSpeech;

    // 剩余选项
    @BindView(R.id.ll_sure_sum_money)
    LinearLayout ll_sure_sum;

    @BindView(R.id.ll_sure_count_money)
    LinearLayout ll_sure_money;

    @BindView(R.id.tv_order_sum)
    TextView tv_sum;

    @BindView(R.id.tv_order_sum_money)
    TextView tv_sum_money;

    @BindView(R.id.tv_order_sure_count1)
    TextView tv_sure_count;

    @BindView(R.id.tv_order_sure_money1)
    TextView tv_sure_money;
    /**
     * 权限请求码：定位、拨打电话
     */
    private static final int REQUEST_LOCATION = 1000;
    /**
     * Both request codes are routed in onRequestPermissionsResult, where a granted call permission
     * reopens callMobilePhone with the number shown on screen.
     */
    private static final int REQUEST_CALLPHONE = 2000;
    /**
     * Order identifier from the launching intent's "order_number" extra; onStart fetches details
     * with it and showDelectVoiceDialog deletes the voice by it.
     */
    public String orderNumberID;
    private DispatchOrderDetailsPresenter mPresenter;
    private DispatchOrderDetailsEntity orderDetailsEntity;
    private MediaPlayer mPlayer = null;
    private BaiduMap mBaiduMap;
    /**
     * Playback flag toggled by the dialog's play button: 0 means idle, so a tap runs playRecord,
     * and 1 means playing, so a tap runs stopVoice.
     */
    private int isStart_Stop = 0;
    /**
     * Length of the recorded voice in seconds, copied from voiceLength in updateView; it is the
     * progress bar maximum and the count at which the timer stops.
     */
    int endTime = 0;
    /**
     * Seconds counted by the playback timer on the UI thread; stopVoice sets it to endTime so
     * pending ticks finish instead of advancing.
     */
    int elapsedSeconds = 0;
    /**
     * Timer behind the one-second progress ticks; it is cancelled by stopVoice, the dialog close
     * button or the final tick, and replaced by playRecord once a run has counted.
     */
    Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * 语音的播放dailog
     */
    VoiceDialog mVoiceDialog;
    /**
     * True only when the last location result was of the network type; the start-service button
     * refuses to continue while it is false.
     */
    boolean islocation;
    /**
     * Set true after an order-address geocode succeeds, so the next result, for example after
     * refuseResult, is still handled as the order address; cleared on any failure and after a
     * fallback success.
     */
    boolean isError;
    public String mobliePhone;
    /**
     * Decides whether a failed order-address lookup opens showErrorDialog: updateView sets 1,
     * which shows it, refuseResult sets 2, which keeps it quiet, and it starts at 0.
     */
    private int dialogState;
    /**
     * One geocoder reused for the order address and the fallback address; results reach
     * onGetGeoCodeResult once initView registers the listener.
     */
    private GeoCoder geoCoder = GeoCoder.newInstance();
    // 地址解析次数
    private int LOCATION = 0;
    /**
     * Status timeline entries from the last successful response; refuseResult inserts a local
     * entry at index 0, and both paths pass the list to updateOrderState.
     */
    List<DispatchOrderDetailsEntity.CallListBean> callList = new ArrayList<>();
    // 位置
    String locationAddress = "";
    // 状态
    String orderState;
    /**
     * Marker position stored by initLocation, which is the last geocoded point.
     */
    private LatLng point1;
    /**
     * Staff position from the latest location result; together with point1 it gives the distance
     * shown for "yipaidan" orders.
     */
    private LatLng point2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
        // The order id is read before the layout is set so onStart can fetch with it.
        if (getIntent() != null) {
            orderNumberID = getIntent().getStringExtra("order_number");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dispatch_order_details;
    }

    @Override
    public void initView() {
        // 设置presenter
        new DispatchOrderDetailsPresenter(BaseApplication.token, this);
        // The progress indicator stays up until successResult, refuseResult, an error, or the
        // fallback location listener closes it.
        showProgress();
        civLeft.setVisibility(View.VISIBLE);
        setCivLeftImage(R.mipmap.bth_fanhui_list);
        mBaiduMap = bmapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        bmapView.showZoomControls(false);
        // Registering here routes both the order-address and the fallback lookups to
        // onGetGeoCodeResult.
        geoCoder.setOnGetGeoCodeResultListener(this);
        setSlidingConflict();
    }

    @Override
    public void initData() {
        // 设置presenter
        new DispatchOrderDetailsPresenter(BaseApplication.token, this);

    }

    @Override
    public int setTitleResource() {
        return R.string.order_details_tip;
    }

    @Override
    public void showErrorToast(Exception e, int id) {
        // Closes the progress opened by the request before RequestError takes the exception for
        // display.
        closeProgress();
        // ChangeWorkNoFail marks a failed work number change, so its dialog is closed.
        if(id == DispatchOrderDetailsPresenter.ChangeWorkNoFail){
           if(editOrderNumberDialog != null){
               editOrderNumberDialog.hide();
           }
        }
        new RequestError(this, e);
    }

    @Override
    public void showErrorToast(Exception e) {

    }

    @Override
    public void displayPrompt(String msg) {
        showToast(msg);
    }

    @Override
    public void displayPrompt(int id, String msg) {
        // Only ChangeWorkNoFail prompts are shown. They go both into the dialog and a toast.
        if(id == DispatchOrderDetailsPresenter.ChangeWorkNoFail){
            if(editOrderNumberDialog != null){
                editOrderNumberDialog.showErrMessage(msg);
            }
            showToast(msg);
        }
    }


    @Override
    public void successResult(DispatchOrderDetailsEntity response) {
        closeProgress();
        if (response.isSuccess()) {
            // The list is replaced by the server's list, or by an empty list when the server sends
            // none.
            callList.clear();
            callList = response.getCallList() == null ? new ArrayList<DispatchOrderDetailsEntity.CallListBean>() : response.getCallList();
            // The entity is stored before updateView so the location, geocode and button handlers
            // started from it read this response.
            orderDetailsEntity = response;
            updateView(response);
            // orderState is set after updateView; initLocation reads it when the asynchronous
            // geocode result arrives.
            orderState = response.getEntity().getStatus().getCode();
        } else {
            // A loginFlag of 0 on a failed response sends the user through loginAgain before the
            // server message is shown.
            if (response.getLoginFlag() == 0) {
                loginAgain();
            }
            showToast(response.getMessage());
        }
    }

    @Override
    public void refuseResult(Result result) {
        closeProgress();
        if (result.isSuccess()) {
            // Resetting LOCATION and setting dialogState to 2 makes the repeat geocode below
            // redraw the marker without the address-error dialog; because orderState is no longer
            // "yipaidan", initLocation hides the route link and distance.
            LOCATION = 0;
            orderState = "beituihui";
            dialogState = 2;
            GeoCodeOption geoCodeOption = new GeoCodeOption().city("厦门").address(orderDetailsEntity.getEntity().getAddress() == null ? "" : orderDetailsEntity.getEntity().getAddress() + "");
            geoCoder.geocode(geoCodeOption);
            tvOrderdetailsState.setText(getString(R.string.order_beback));
            tvOrderdetailsState.setTextColor(getResources().getColor(R.color.color_service_999999));
            llAllButton.setVisibility(View.GONE);
            tvUnableExecute.setVisibility(View.GONE);
            // A local timeline entry stamped with the current time in "yyyy-MM-dd HH:mm:ss" form
            // is put at the top, so the refusal appears without refetching.
            DispatchOrderDetailsEntity.CallListBean bean = new DispatchOrderDetailsEntity.CallListBean();
            bean.setCallRecordcomment(getString(R.string.order_beback));
            bean.setInsertTime(MaDateUtil.getStringByFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            bean.setDetailAddress("");
            callList.add(0, bean);
            updateOrderState(callList);
            // The result code and the application flag are set on success only; a failed refusal
            // leaves both untouched.
            setResult(6666);
            BaseApplication.isServiceOrderChange = true;

        } else {
            if (result.getLoginFlag() == 0) {
                loginAgain();
            }
        }
        // The server message is shown whether or not the refusal succeeded.
        showToast(result.getMessage());
    }


    @Override
    public void postChangeWorkNoSuccess(String workNo) {
        closeProgress();
        if(editOrderNumberDialog != null){
            editOrderNumberDialog.hide();
        }
        tvWorkNo.setText(workNo);
    }

    @Override
    public void delectVoiceSuccess() {
        // The voice is cleared locally and the page re-rendered, so statuses that show voice
        // switch to the no-voice group; updateView also runs checkPermission again, starting a new
        // location request and geocode.
        if (orderDetailsEntity != null) {
            orderDetailsEntity.getEntity().setVoice("");
            orderDetailsEntity.getEntity().setVoiceLength(0);
            updateView(orderDetailsEntity);
        }
    }


    @Override
    public void setPresenter(DispatchOrderDetailsContract.Presenter presenter) {
        // The cast binds this view to DispatchOrderDetailsPresenter; any other Contract.Presenter
        // implementation would raise ClassCastException here.
        mPresenter = (DispatchOrderDetailsPresenter) presenter;
    }

    /**
     * Dispatches the bound views. Work-number change, closing speech, unable-to-execute,
     * complete-service and start-service are gated by BaseApplication.userinfo.isSingleProject()
     * and show error_single_project otherwise; calling, voice and zoom are not gated.
     */
    @OnClick({R.id.im_voice_del, R.id.btn_call_phone, R.id.btn_work_no_change, R.id.tv_voice, R.id.tv_unable_execute, R.id.btn_start_service, R.id.tv_start_speech,
            R.id.btn_complete_service, R.id.iv_reduce, R.id.iv_add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_call_phone:// 联系电话
                // Without CALL_PHONE the prompt is shown and the click ends; a grant arrives in
                // onRequestPermissionsResult under REQUEST_CALLPHONE, which opens the same confirm
                // dialog.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},
                            REQUEST_CALLPHONE);
                    return;
                }
                callMobilePhone(tvServicePhone.getText().toString());
                break;
            case R.id.im_voice_del: // 删除语音
                // Deletion waits for confirmation, and the presenter reply lands in
                // delectVoiceSuccess.
                showDelectVoiceDialog();

                break;
            case R.id.tv_voice: // 播放语音
                // The dialog is built first because playRecord writes to its button, time label
                // and progress bar.
                showRuVoiceDialog();
                playRecord();
                break;
            case R.id.iv_reduce:// 缩小地图按钮
                MapStatusUpdate zoomOut = MapStatusUpdateFactory.zoomOut();
                mBaiduMap.setMapStatus(zoomOut);

                break;
            case R.id.iv_add: // 放大地图按钮
                MapStatusUpdate zoomIn = MapStatusUpdateFactory.zoomIn();
                mBaiduMap.setMapStatus(zoomIn);

                break;
            case R.id.btn_work_no_change: // 修改编号
                if (BaseApplication.userinfo.isSingleProject()) {
                    String workNo = tvWorkNo.getText().toString();
                    // The placeholder "无" that updateView shows when there is no work number is
                    // turned back into an empty string, so the edit dialog opens empty.
                    if ("无".equals(workNo)) {
                        workNo = "";
                    }
                    Log.d("EditOrderNumberDialog", "tvWorkNo="+workNo);
                    editOrderNumberDialog = new EditOrderNumberDialog(this, workNo, false);
                    editOrderNumberDialog.setOnClickDialogListener(new EditOrderNumberDialog.OnClickDialogListener() {
                        @Override
                        public void onEditNumber(String content, TextView tv, boolean isPintan) {
                            Log.d("EditOrderNumberDialog", "content="+content);
                            // The entity's order number is sent here, not orderNumberID; success
                            // and failure come back through postChangeWorkNoSuccess,
                            // showErrorToast and displayPrompt with the ChangeWorkNoFail id.
                            mPresenter.postChangeWorkNo(content, orderDetailsEntity.getEntity().getOrderNumber());
                            showProgress();

                        }
                    });
                    editOrderNumberDialog.show();
                } else {
                    showToast(R.string.error_single_project);
                }
                break;
            case R.id.tv_start_speech: // 开始结單
                if (BaseApplication.userinfo.isSingleProject()) {
                    // Whatever VoiceEvaluateActivity returns is handled by onActivityResult, which
                    // looks only at whether the result is RESULT_OK.
                    ActivityUtils.startForResult(this, VoiceEvaluateActivity.class, 3, orderDetailsEntity.getEntity().getOrderNumber());
                } else {
                    showToast(R.string.error_single_project);
                }

                break;
            case R.id.tv_unable_execute: // 无法执行
                if (BaseApplication.userinfo.isSingleProject()) {
                    showDialogUnableExecute();

                } else {
                    showToast(R.string.error_single_project);
                }
                break;
            case R.id.btn_complete_service://完成服务
                if (BaseApplication.userinfo.isSingleProject()) {
                    // Passes order number, count, money, pay type, the last located address and
                    // the work number (placeholder mapped to empty) to MoneyConfirmActivity,
                    // started with request code 0.
                    Intent intent = new Intent();
                    intent.setClass(this, MoneyConfirmActivity.class);
                    intent.putExtra("order_number", orderDetailsEntity.getEntity().getOrderNumber());
                    intent.putExtra("extras:order_count", orderDetailsEntity.getEntity().getServeCount());
                    intent.putExtra("extras:order_money", orderDetailsEntity.getEntity().getMoney());
                    intent.putExtra("extras:order_code", orderDetailsEntity.getEntity().getPayType().getCode());
                    intent.putExtra("extras:order_buystate", orderDetailsEntity.getEntity().getPayType().getName());
                    intent.putExtra("extras:order_address", locationAddress);
                    intent.putExtra("extras:order_serveno", "无".equals(tvWorkNo.getText().toString())?"":tvWorkNo.getText().toString());
                    startActivityForResult(intent, 0);
                } else {
                    showToast(R.string.error_single_project);
                }
                break;
            case R.id.btn_start_service:
                if (BaseApplication.userinfo.isSingleProject()) {
                    // islocation is true only after a network-type result, so any other result
                    // type keeps this button blocked until a later network result arrives.
                    if (!islocation) {
                        showToast("正在定位当前位置，请稍候再试");
                        return;
                    }
                    Intent it = new Intent();
                    it.setClass(this, BeforeUploadingPicActivity.class);
                    it.putExtra("extras:start_service_order_number", orderDetailsEntity.getEntity().getOrderNumber());
                    it.putExtra("extras:start_service_address", locationAddress);
                    // The shown time has minute precision, so ":00" supplies the seconds; a label
                    // ending "09:30" is sent as "09:30:00".
                    it.putExtra("extras:start_service_time", tvServiceTime.getText().toString() + ":00");
                    it.putExtra("extras:order_serveno", "无".equals(tvWorkNo.getText().toString())?"":tvWorkNo.getText().toString());
                    // Request code 1; any RESULT_OK from the picture screen makes this activity
                    // return 6666.
                    startActivityForResult(it, 1);
                } else {
                    showToast(R.string.error_single_project);
                }
                break;
        }
    }

    /**
     * The map sits inside a ScrollView. While a finger is down on the map's first child, the
     * scroll view is told not to intercept, so drags pan the map; on ACTION_UP interception is
     * allowed again.
     */
    private void setSlidingConflict() {
        View v = bmapView.getChildAt(0);
        v.setOnTouchListener((v1, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                slvView.requestDisallowInterceptTouchEvent(false);
            } else {
                slvView.requestDisallowInterceptTouchEvent(true);
            }
            // Returning false leaves the event to the map itself.
            return false;
        });
    }

    /**
     * Handles both kinds of lookup. Order address succeeds: LOCATION goes 0 to 1, isError true,
     * marker with the real address. Order address fails: LOCATION goes 0 to 1, isError false, and
     * a location result geocodes the fallback; fallback success resets LOCATION to 0 and draws the
     * marker with a fixed notice, while fallback failure only raises LOCATION to 2 and stops.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            // A failed fallback lookup does not start another one.
            boolean isOrderAddress = LOCATION == 0 || isError;
            LOCATION += 1;
            isError = false;
            // 订单地址解析失败时，改为解析当前所在城市的市政府位置
            if (isOrderAddress) {
                MyLocation.getInstance()
                        .setMyLocationListener(bdLocation -> {
                            closeProgress();
                            if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                                // The fallback query joins the located city name with a fixed
                                // suffix; any other result type ends the chain with no marker
                                // drawn.
                                GeoCodeOption geoCodeOption = new GeoCodeOption().city("中国").address(bdLocation.getCity() + "市政府");
                                geoCoder.geocode(geoCodeOption);
                            }
                        }).startLocation();
            }
            // The error dialog appears only after updateView has set dialogState to 1, and not
            // once the activity is finishing.
            if (isOrderAddress && !isFinishing()) {
                if (dialogState == 1) {
                    showErrorDialog();
                }

            }

        } else {
            // 解析失败之前解析到的是订单地址，失败之后解析到的是替代位置
            if (LOCATION == 0 || isError) {
                LOCATION += 1;
                isError = true;
                initLocation(geoCodeResult.getLocation(), geoCodeResult.getAddress(), true);
            } else {
                LOCATION = 0;
                isError = false;
                // The fallback point is drawn with a fixed notice instead of an address, and
                // isVisible false hides the route link and distance.
                initLocation(geoCodeResult.getLocation(), "地图上未查询到详细地址......", false);
            }

        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

    }

    /**
     * One-button notice that the order address could not be found; opened from onGetGeoCodeResult.
     */
    private void showErrorDialog() {
        final AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setMessage(getString(R.string.order_error_address));
        normalDialog.setNegativeButton(getString(R.string.order_Iknow), (dialog, which) -> dialog.dismiss());
        normalDialog.show();
    }

    /**
     * Recenters the map on point at zoom 17, replaces all overlays with one marker and opens an
     * info window holding the address text, the distance and a route link.
     */
    private void initLocation(LatLng point, String address, boolean isVisible) {
        point1 = point;
        MapStatusUpdate statusUpdate = MapStatusUpdateFactory.zoomTo(17f);
        mBaiduMap.setMapStatus(statusUpdate);
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_visitinglocation_sign);
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        // clear() drops earlier overlays, so repeated lookups leave a single marker.
        mBaiduMap.clear();
        Marker marker = (Marker) mBaiduMap.addOverlay(option);


        // targetScreen pins the point at 180dp by 157dp from the map's top-left instead of the
        // view centre.
        Point mPoint = new Point(MaDensityUtils.dp2px(this, 180), MaDensityUtils.dp2px(this, 157));
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(point)
                .targetScreen(mPoint)
                .build();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));
        View view = LayoutInflater.from(this).inflate(R.layout.pop_map_onclik_view, null);
        TextView tvLocation = view.findViewById(R.id.tv_location);
        TextView tv_route = view.findViewById(R.id.tv_route);
        TextView tv_distance = view.findViewById(R.id.tv_distance);
        DecimalFormat df = new DecimalFormat("######0.0");
        // DistanceUtil returns metres; dividing by 1000 and formatting to one decimal turns 2360 m
        // into "2.4" inside the distance label.
        if (point1 != null && point2 != null) {
            if ("yipaidan".equals(orderState)) {
                tv_distance.setText("距离" + df.format(DistanceUtil.getDistance(point1, point2) / 1000) + "km");
            }
        }
        // The route link and distance appear only for "yipaidan" orders drawn at the real address;
        // the narrower 140dp text width leaves room for them, otherwise the text gets 220dp.
        if ("yipaidan".equals(orderState) && isVisible) {
            tv_route.setVisibility(View.VISIBLE);
            tv_distance.setVisibility(View.VISIBLE);
            tvLocation.setMaxWidth(MaDensityUtils.dp2px(this, 140));
        } else {
            tv_route.setVisibility(View.GONE);
            tv_distance.setVisibility(View.INVISIBLE);
            tvLocation.setMaxWidth(MaDensityUtils.dp2px(this, 220));
        }
        tv_route.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The route screen receives the marker point.
                ActivityUtils.overlay(DispatchOrderDetailsActivity.this, MapRouteActivity.class, point);
            }
        });
        tvLocation.setText(address);

        LatLng ll = marker.getPosition();
        // The negative 29dp offset raises the window above the marker icon.
        InfoWindow mInfoWindow = new InfoWindow(view, ll, -MaDensityUtils.dp2px(this, 29));
        mBaiduMap.showInfoWindow(mInfoWindow);
    }


    /**
     * 更新页面
     *
     * @param response
     */
    private void updateView(DispatchOrderDetailsEntity response) {
        // Every render, including the one from delectVoiceSuccess, sets dialogState back to 1 so
        // the next failed order-address lookup shows the error dialog.
        dialogState = 1;
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumFractionDigits(0);
        tvOrderNumber.setText(response.getEntity().getOrderNumber());
        tvOrderdetailsState.setText(response.getEntity().getStatus().getName());
        tvMember.setText(response.getEntity().getMember().getName());
        // The option name is appended after a hyphen only when present.
        if (StringUtils.isEmpty(response.getEntity().getServeOptionName())) {
            tvOrderName.setText(response.getEntity().getServeName());
        } else {
            tvOrderName.setText(response.getEntity().getServeName() + "-" + response.getEntity().getServeOptionName());
        }
        // An empty work number shows the placeholder "无", which the buttons map back to an empty
        // string.
        tvWorkNo.setText(TextUtils.isEmpty(response.getEntity().getServeNo()) ? "无" : response.getEntity().getServeNo());

        // These four status codes hide the voice section entirely; any other status shows the
        // recording when voiceLength is above 0 and the no-voice group otherwise.
        if ("yiquxiao".equals(response.getEntity().getStatus().getCode()) || "yipaidan".equals(response.getEntity().getStatus().getCode())
                || "fuwukaishi".equals(response.getEntity().getStatus().getCode()) || "beituihui".equals(response.getEntity().getStatus().getCode())) {
            hideVoiceItem();
        } else {
            int voiceLength = response.getEntity().getVoiceLength();
            if (voiceLength > 0) {
                endTime = voiceLength;
                tvVoice.setText(FilesUtil.time(voiceLength));
                showVoiceItem();
            } else {
                noVoiceItem();
            }
        }
        // Two-decimal format shared by the extra amount rows below and tvOrderMoney.
        DecimalFormat df = new DecimalFormat("#0.00");
        // For "yipaidan" and "fuwukaishi" the extra count and money rows are hidden; otherwise
        // entity2's beyondOrderNumber and partMoney decide what is shown.
        if ("yipaidan".equals(response.getEntity().getStatus().getCode()) || "fuwukaishi".equals(response.getEntity().getStatus().getCode())) {
            tv_sum.setVisibility(View.GONE);
            tv_sum_money.setVisibility(View.GONE);
            ll_sure_sum.setVisibility(View.GONE);
            ll_sure_money.setVisibility(View.GONE);
        } else {
            if (StringUtils.isEmpty(response.getEntity2().getBeyondOrderNumber()) && StringUtils.isEmpty(response.getEntity2().getPartMoney()) ) {
                tv_sum.setVisibility(View.GONE);
                tv_sum_money.setVisibility(View.GONE);
                ll_sure_sum.setVisibility(View.GONE);
                ll_sure_money.setVisibility(View.GONE);
            } else {
                ll_sure_sum.setVisibility(View.VISIBLE);
                ll_sure_money.setVisibility(View.VISIBLE);
                tv_sum.setVisibility(View.VISIBLE);
                tv_sum_money.setVisibility(View.VISIBLE);
                // Empty partMoney with a beyondOrderNumber of exactly "0.0" hides the two
                // confirmed rows and leaves tv_sum and tv_sum_money visible with their text
                // unchanged.
                if (StringUtils.isEmpty(response.getEntity2().getPartMoney()) && response.getEntity2().getBeyondOrderNumber().equals("0.0") ) {
                    ll_sure_sum.setVisibility(View.GONE);
                    ll_sure_money.setVisibility(View.GONE);
                }else if(StringUtils.isEmpty(response.getEntity2().getBeyondOrderNumber()) && ! StringUtils.isEmpty(response.getEntity2().getPartMoney())){
                    tv_sum.setText("("+0+")");
                    if(StringUtils.isEmpty(response.getEntity2().getPartMoney())){
                        tv_sum_money.setText("(0.00)");
                    }else{
                        tv_sum_money.setText("("+df.format(Double.parseDouble(response.getEntity2().getPartMoney()))+")");
                    }
                    tv_sure_count.setText("x" + (0+response.getEntity().getServeCount()));
                    tv_sure_money.setText("¥" + df.format(Double.parseDouble(response.getEntity2().getPartMoney()) + response.getEntity().getMoney()));
                }else if(! StringUtils.isEmpty(response.getEntity2().getBeyondOrderNumber()) && StringUtils.isEmpty(response.getEntity2().getPartMoney())){
                    tv_sum.setText("("+Double.parseDouble(response.getEntity2().getBeyondOrderNumber())+")");
                    tv_sum_money.setText("(0.00)");
                    tv_sure_count.setText("x" + (Double.parseDouble(response.getEntity2().getBeyondOrderNumber()) + response.getEntity().getServeCount()));
                    tv_sure_money.setText("¥" + df.format(0.00 + response.getEntity().getMoney()));
                }else{
                    tv_sum.setText("("+response.getEntity2().getBeyondOrderNumber()+")");
                    tv_sum_money.setText("("+df.format(Double.parseDouble(response.getEntity2().getPartMoney()))+")");
                    tv_sure_count.setText("x" + (Double.parseDouble(response.getEntity2().getBeyondOrderNumber()) + response.getEntity().getServeCount()));
                    tv_sure_money.setText("¥" + df.format(Double.parseDouble(response.getEntity2().getPartMoney()) + response.getEntity().getMoney()));
                }

            }
        }


        tvOrderCount.setText("x" + response.getEntity().getServeCount());
        tvOrderBuystate.setText(getString(R.string.order_buy_state) + response.getEntity().getPayType().getName());
        tvOrderMoney.setText("¥" + df.format(response.getEntity().getMoney()));
        // Service time is shown to the minute; the start-service button adds the seconds back.
        tvServiceTime.setText(MaDateUtil.getStringByFormat(response.getEntity().getServeTime(), "yyyy-MM-dd HH:mm"));
        tvServiceAddress.setText(response.getEntity().getAddress());
        tvServicePhone.setText(response.getEntity().getMobilePhone());
        tvContactMan.setText(response.getEntity().getContactMan());

        // Status decides the action bar: "yipaidan" shows the unable-to-execute link and the
        // received-order row, "fuwukaishi" shows only complete service and replaces the status
        // name with a fixed text, and any other status hides the bar.
        if ("yipaidan".equals(response.getEntity().getStatus().getCode())) {
            ButtonSelector.setStrokeSelector(this, tvUnableExecute, 120, R.color.transparent, R.color.color_app_typeface_CCCCCC
                    , R.color.transparent

                    , R.color.color_mine_666666, 1);
            tvUnableExecute.setVisibility(View.VISIBLE);
            llAllButton.setVisibility(View.VISIBLE);
            llReceivedOrder.setVisibility(View.VISIBLE);
            btnCompleteService.setVisibility(View.GONE);
            vLayout.setVisibility(View.VISIBLE);
            tvOrderdetailsState.setTextColor(getResources().getColor(R.color.color_service_fc6161));
        } else if ("fuwukaishi".equals(response.getEntity().getStatus().getCode())) {
            llAllButton.setVisibility(View.VISIBLE);
            llReceivedOrder.setVisibility(View.GONE);
            btnCompleteService.setVisibility(View.VISIBLE);
            tvUnableExecute.setVisibility(View.GONE);
            vLayout.setVisibility(View.VISIBLE);
            tvOrderdetailsState.setTextColor(getResources().getColor(R.color.color_service_fc6161));
            tvOrderdetailsState.setText("开始服务");
        } else {
            vLayout.setVisibility(View.GONE);
            tvOrderdetailsState.setTextColor(getResources().getColor(R.color.color_service_999999));
            llAllButton.setVisibility(View.GONE);
            tvUnableExecute.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(response.getEntity().getRemark())) {
            tvServiceRemark.setText(response.getEntity().getRemark());
            llServiceRemark.setVisibility(View.VISIBLE);
        } else {
            llServiceRemark.setVisibility(View.GONE);
        }
        // Rendering ends by refreshing the timeline and starting the location chain that places
        // the map marker.
        updateOrderState(callList);
        checkPermission();
    }

    /**
     * 根据订单状态
     */
    private void updateOrderState(List<DispatchOrderDetailsEntity.CallListBean> callList) {
        // A null or empty list hides the timeline and clears its tip.
        if (callList != null && callList.size() > 0) {
            tvStateTip.setText(getString(R.string.order_implementation));
            lvOrderState.setVisibility(View.VISIBLE);
            // Rows from an earlier call are removed before the new adapter is set.
            lvOrderState.removeAllViews();
            OrderStateAdapter adapter = new OrderStateAdapter(this, callList, orderDetailsEntity);
            lvOrderState.setAdapter(adapter);
        } else {
            tvStateTip.setText("");
            lvOrderState.setVisibility(View.GONE);
        }
    }




    /**
     * 检查权限
     */
    public void checkPermission() {
        // Both coarse and fine location must be granted. Otherwise they are requested and the
        // result comes back under REQUEST_LOCATION.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Each location result stores the staff address and position, then geocodes the order
            // address within a fixed city, sending an empty string when the address is null.
            MyLocation.getInstance()
                    .setMyLocationListener(bdLocation -> {
                        if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                            islocation = true;
                        } else {
                            islocation = false;
                        }
                        // locationAddress is what MoneyConfirmActivity and
                        // BeforeUploadingPicActivity receive as the staff's current address.
                        locationAddress = bdLocation.getAddrStr();
                        point2 = new LatLng(bdLocation.getLatitude(),bdLocation.getLongitude());
                        GeoCodeOption geoCodeOption = new GeoCodeOption().city("厦门").address(orderDetailsEntity.getEntity().getAddress() != null ? "" + orderDetailsEntity.getEntity().getAddress() : "");
                        geoCoder.geocode(geoCodeOption);
                    }).startLocation();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_LOCATION);
        }
    }


    /**
     * 弹出确认无法执行
     */
    private void showDialogUnableExecute() {
        final AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setMessage(getString(R.string.order_is_no_execute));
        normalDialog.setPositiveButton(getString(R.string.sure),
                (dialog, which) -> {
                    showProgress();
                    // Confirming sends postRefuseOrder for the order, and the reply arrives in
                    // refuseResult; cancel only closes the dialog.
                    mPresenter.postRefuseOrder(orderDetailsEntity.getEntity().getOrderNumber());
                });
        normalDialog.setNegativeButton(getString(R.string.cancel),
                (dialog, which) -> {
                });

        normalDialog.show();
    }

    /**
     * 拨打电话
     *
     * @param mobliePhone
     */
    private void callMobilePhone(String mobliePhone) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setMessage(getString(R.string.order_is_call_phone));
        normalDialog.setPositiveButton(getString(R.string.order_sure),
                (dialog, which) -> {

                    // The dial action is handed to BaseActivity.requestPermissions as a callback
                    // together with CALL_PHONE.
                    requestPermissions(() -> {
                                // ACTION_CALL dials straight away rather than opening the dialer,
                                // which is why CALL_PHONE is needed.
                                Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobliePhone));
                                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(it);
                            },
                            new String[]{Manifest.permission.CALL_PHONE}
                    );
                });
        normalDialog.setNegativeButton(R.string.cancel,
                (dialog, which) -> {
                });
        normalDialog.show();
    }


    @Override
    public void onDestroy() {
        // The map view is destroyed before the base class teardown; the null check covers a view
        // that was never bound.
        if (bmapView != null) {
            bmapView.onDestroy();
        }
        super.onDestroy();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Resetting the lookup counter and refetching here means that returning from a child
        // activity shows fresh details; the map is resumed in onStart rather than onResume.
        LOCATION = 0;
        bmapView.onResume();
        mPresenter.getDispatchOrderDetails(orderNumberID);

    }


    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause (),实现地图生命周期管理
        bmapView.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_LOCATION:
                // The first grant result decides, which is coarse location in the array
                // checkPermission requests.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Same listener as checkPermission, so a grant continues into the same
                    // locate-then-geocode chain.
                    MyLocation.getInstance().setMyLocationListener(bdLocation -> {

                        if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                            islocation = true;
                        } else {
                            islocation = false;
                        }
                        locationAddress = bdLocation.getAddrStr();
                        point2 = new LatLng(bdLocation.getLatitude(),bdLocation.getLongitude());
                        GeoCodeOption geoCodeOption = new GeoCodeOption().city("厦门").address(orderDetailsEntity.getEntity().getAddress() != null ? "" + orderDetailsEntity.getEntity().getAddress() : "");
                        geoCoder.geocode(geoCodeOption);
                    }).startLocation();
                } else {
                    showToast("定位权限被禁止，相关定位功能无法使用！");
                }
                break;
            case REQUEST_CALLPHONE:
                if (grantResults.length > 0 && grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED) {
                    // A grant reopens the confirm dialog with the number on screen.
                    callMobilePhone(tvServicePhone.getText().toString());
                } else {
                    // Permission Denied
                    showToast("电话权限被禁止，拨打电话功能无法使用！");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any child returning RESULT_OK, whatever its request code, makes this activity return
        // 6666 to its caller; the page itself refreshes through onStart.
        if (resultCode == RESULT_OK) {
            setResult(6666);
        }
    }

    /**
     * Edit dialog for the work number, created on each work-number click and closed by the
     * presenter's success or failure callbacks.
     */
    private EditOrderNumberDialog editOrderNumberDialog;
    /**
     * 删除语音
     */
    public void showDelectVoiceDialog() {
        final AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setMessage(R.string.service_delect_voice);
        normalDialog.setPositiveButton(getString(R.string.sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletion uses orderNumberID from the intent, and success comes back in
                        // delectVoiceSuccess.
                        mPresenter.delectVoice(orderNumberID);
                    }
                });
        normalDialog.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                    }
                });
        normalDialog.show();
    }

    /**
     * 播放語音
     */
    public void showRuVoiceDialog() {
        // A new dialog is built for each play; touches outside don't close it, so closing goes
        // through img_close, which cancels the timer and releases the player.
        mVoiceDialog = new VoiceDialog(this, true);
        mVoiceDialog.setCanceledOnTouchOutside(false);
        Window window = mVoiceDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        mVoiceDialog.showVoiceDialog(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.img_close: // 關閉對話框，取消播放
                        if (mTimer != null) {
                            mTimer.cancel();
                        }
                        if (mPlayer != null) {
                            mPlayer.release();
                            mPlayer = null;
                        }
                        mVoiceDialog.dismiss();
                        break;
                    case R.id.img_playrecord:
                        if (isStart_Stop == 0) {
                            playRecord();
                        } else if (isStart_Stop == 1) {
                            stopVoice();
                        }
                        break;
                }
            }
        });
    }

    /**
     * 播放語音動畫
     */
    private void playRecord() {
        // The button switches to the stop icon and the bar's maximum is set to the voice length
        // before anything plays.
        mVoiceDialog.img_playrecord.setBackground(getResources().getDrawable(R.mipmap.bth_tingzhi_list));
        mVoiceDialog.tv_voice_time.setText("0:00");
        mVoiceDialog.voice_progressbar.setMaxProgress(endTime);
        // Any player left from an earlier run is released first, so the field holds one live
        // player.
        if (null != mPlayer) {
            mPlayer.release();
            mPlayer = null;
        }
        mPlayer = new MediaPlayer();
        // On completion the player releases itself, while the timer keeps counting toward endTime
        // on its own.
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                            public void onCompletion(MediaPlayer mp) {
                                                mPlayer.release();
                                                mPlayer = null;
                                            }

                                        }

        );
        try {
            mPlayer.setDataSource(orderDetailsEntity.getEntity().getVoice());
            // prepareAsync() returns at once, and playback starts when the source is ready.
            mPlayer.setOnPreparedListener(mp -> mp.start());
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener.
            mPlayer.setOnErrorListener((mp, what, extra) -> {
                Toast.makeText(this, "播放失败,可返回重试！", Toast.LENGTH_LONG).show();
                stopVoice();
                return true;
            });
            mPlayer.prepareAsync();
        } catch (Exception e) {
            if (null != mPlayer) {
                mPlayer.release();
                mPlayer = null;
            }
            Toast.makeText(this, "播放失败,可返回重试！", Toast.LENGTH_LONG).show();
            mVoiceDialog.img_playrecord.setBackground(getResources().getDrawable(R.mipmap.bth_bofang_list));
            return;

        }
        // Marks playback active so the next tap on the dialog button stops it.
        isStart_Stop = 1;
        // A non-zero elapsedSeconds means an earlier playback advanced the counter. Its references
        // are dropped and the bar is cleared so the new run starts from zero.
        if (elapsedSeconds != 0) {
            mTimer = null;
            mTimerTask = null;
            mVoiceDialog.voice_progressbar.setProgress(0, 0);
        }
        // A timer is created only when both references are empty; it ticks every 1000 ms with no
        // initial delay.
        if (mTimer == null && mTimerTask == null) {
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    DispatchOrderDetailsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // elapsedSeconds goes up by one per 1000 ms tick. With endTime 5, the
                            // ticks take it from 1 to 5, and the sixth tick resets the button and
                            // progress bar.
                            if (elapsedSeconds == endTime) {
                                mVoiceDialog.img_playrecord.setBackground(getResources().getDrawable(R.mipmap.bth_bofang_list));
                                // Cancelling stops further ticks, and isStart_Stop 0 lets the
                                // button start a new run.
                                mTimer.cancel();
                                mVoiceDialog.voice_progressbar.setProgress(0, 0);
                                isStart_Stop = 0;
                            } else {
                                elapsedSeconds++;
                                mVoiceDialog.voice_progressbar.setProgress(elapsedSeconds, elapsedSeconds);
                                mVoiceDialog.tv_voice_time.setText(FilesUtil.timeParse(elapsedSeconds * 1000));
                            }
                        }
                    });
                }
            };
            mTimer.schedule(mTimerTask, 0, 1000);
        }
        // elapsedSeconds is reset only after scheduling. This is still in time, because each tick's
        // work is posted to the UI thread, and that thread is busy in this method until it returns.
        elapsedSeconds = 0;
    }

    public void stopVoice() { // 停止语音播放
        // Setting elapsedSeconds to endTime makes any tick already queued take the finished branch
        // instead of advancing.
        elapsedSeconds = endTime;
        // The progress bar is emptied and the time label shows the full length; endTime 5 gives
        // FilesUtil.timeParse(5000).
        mVoiceDialog.voice_progressbar.setProgress(0, 0);
        mVoiceDialog.tv_voice_time.setText(FilesUtil.timeParse(endTime * 1000));
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mVoiceDialog.img_playrecord.setBackground(getResources().getDrawable(R.mipmap.bth_bofang_list));
        isStart_Stop = 0;
    }


    /**
     * The three helpers set the voice title, the player group and the no-voice group:
     * showVoiceItem shows the player, noVoiceItem shows the no-voice group under the title, and
     * hideVoiceItem hides all three.
     */
    private void showVoiceItem() {
        voiceTitle.setVisibility(View.VISIBLE);
        llVocie.setVisibility(View.VISIBLE);
        noVocie.setVisibility(View.GONE);
    }

    /**
     * Used by updateView for the statuses whose voice section does not apply.
     */
    private void hideVoiceItem() {
        voiceTitle.setVisibility(View.GONE);
        llVocie.setVisibility(View.GONE);
        noVocie.setVisibility(View.GONE);
    }

    private void noVoiceItem() {
        voiceTitle.setVisibility(View.VISIBLE);
        llVocie.setVisibility(View.GONE);
        noVocie.setVisibility(View.VISIBLE);
    }
}
