/*
 * Shows a month calendar with per-day markers and, below it, the service orders for the selected
 * day, and launches the camera for photos taken in the field. A date change in onCalendarChanged
 * turns the date into a month string and a day string, and upDataList sends both to the presenter.
 * Results come back through updateView, which fills the calendar markers, and updateListView,
 * which rebuilds the order list. The isShow flag and the shared BaseApplication.isToOrder flag let
 * an incoming jump to an order date take over from normal date handling. The camera path checks
 * the network, then permissions, then starts the server-time request and the capture, and exposes
 * the photo path and time through getters.
 */
package com.telvafen.servicestaff.main.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.necer.ncalendar.calendar.CalendarPointEntity;
import com.necer.ncalendar.calendar.NCalendar;
import com.necer.ncalendar.listener.OnCalendarChangedListener;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.app.StatusBarCompat;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.base.BaseFragment;
import com.telvafen.servicestaff.bean.MessageNumber;
import com.telvafen.servicestaff.bean.NcalendarEntity;
import com.telvafen.servicestaff.common.Method;
import com.telvafen.servicestaff.dispatch.DispatchOrderDetailsActivity;
import com.telvafen.servicestaff.http.RequestError;
import com.telvafen.servicestaff.main.adapter.ServiceAdapter;
import com.telvafen.servicestaff.main.presenter.NcalendarContract;
import com.telvafen.servicestaff.main.presenter.NcalendarPresenter;
import com.telvafen.servicestaff.message.MessageListActivity;
import com.telvafen.servicestaff.order.CreateServiceOrderActivity;
import com.telvafen.servicestaff.order.OrderDetailsActivity;
import com.telvafen.servicestaff.order.OrderSearchActivity;
import com.telvafen.servicestaff.utils.ActivityUtils;
import com.telvafen.servicestaff.utils.FilesUtil;
import com.telvafen.servicestaff.utils.HttpJudGe;
import com.telvafen.servicestaff.utils.MaDateUtil;
import com.telvafen.servicestaff.utils.MaDensityUtils;
import com.telvafen.servicestaff.utils.MaStringUtil;
import com.telvafen.servicestaff.utils.StringUtils;
import com.telvafen.servicestaff.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;
import okhttp3.Response;

import org.joda.time.DateTime;

public class CalendarFragment extends BaseFragment implements OnCalendarChangedListener, NCalendar.refreshAdapter, NcalendarContract.View,ServiceAdapter.OnclickListener {

    @BindView(R.id.rlv_ncalendar)
    RecyclerView rlvNcalendar;
    @BindView(R.id.nc_ncalendar)
    public NCalendar ncNcalendar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.iv_message_dot)
    ImageView ivMessageDot;
    @BindView(R.id.livefragment_toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.civ_left)
    ImageView civLeft;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.civ_right)
    ImageView civRight;
    @BindView(R.id.img_second)
    ImageView imgSecond;

    /**
     * Maps a date string from each point entity to that entity. It is rebuilt on every
     * updateCalendarView and handed to the calendar as its markers.
     */
    Map<String, CalendarPointEntity.PointEntity> calenderBeanMap = new HashMap<>();
    /**
     * Month of the last calendar change in yyyy-MM form, sent by upDataList.
     */
    String currentTime;
    /**
     * Base date for the previous and next page buttons. It is null until onCalendarChanged first
     * runs.
     */
    DateTime lastChangedDate;
    /**
     * Shared with the adapter. It holds self-built orders first, then platform orders.
     */
    private List<Object> mDatas = new ArrayList<>();
    ServiceAdapter adapter;
    /**
     * Gates upDataList in onCalendarChanged. It is false only while a tag 2 request started by an
     * order jump is pending.
     */
    boolean isShow = true;
    /**
     * Day of the last calendar change in yyyy-MM-dd form, sent by upDataList.
     */
    String postTime;
    String locationAddress;
    /**
     * Absolute path of the file the most recent camera launch writes to. Each launch overwrites
     * it.
     */
    public String mPath;
    /**
     * Counts from the last list response, reset to 0 before each fill.
     */
    int platSize, selfSize;
    private static final int REQUEST_CAMERA_PERMISSIONS = 1000;
    /**
     * Filled from getServeTime's network callback, so it stays at its previous value, initially
     * empty, until that request finishes.
     */
    String serveTime = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_calendar;
    }

    @Override
    public void initView(View view) {
        // The presenter is not kept here. mPresenter is assigned only in setPresenter, so later
        // mPresenter calls depend on that callback having run.
        new NcalendarPresenter(BaseApplication.token, this);
        // The toolbar is padded by the status bar height and sized to bar height plus 48dp. For
        // example, a 72px bar at density 3 gives 72 + 144 = 216px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            toolbar.setPadding(0, StatusBarCompat.getStatusBarHeight(getActivity()), 0, 0);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarCompat.getStatusBarHeight(getActivity()) + MaDensityUtils.dp2px(getActivity(), 48));
            toolbar.setLayoutParams(layoutParams);
        }
        if (BaseApplication.isToOrder) {
            // STATE is static on NCalendar, so this affects every calendar instance, not only this
            // one.
            NCalendar.STATE = 200;
        }
        ncNcalendar.setDateInterval("2019-10-01", "2100-12-31");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvNcalendar.setLayoutManager(layoutManager);
        // Starts with the empty list. updateListView later replaces this adapter with a new one.
        adapter = new ServiceAdapter(this, mDatas);
        rlvNcalendar.setAdapter(adapter);
        adapter.setOnClickListener(this);

        // Registered after the adapter exists, so a refresh callback from the calendar always
        // finds a non-null adapter.
        ncNcalendar.setOnCalendarChangedListener(this);//日历切换的监听
        ncNcalendar.setRefreshAdapter(this);
    }

    @Override
    public void initData() {
        // The three toolbar icons lead to messages (left), the camera (right) and order search
        // (second), as routed in onClick.
        tvTitleName.setText(R.string.main_menu_calendar);
        civLeft.setVisibility(View.VISIBLE);
        civRight.setVisibility(View.VISIBLE);
        civRight.setImageResource(R.mipmap.bth_xianji_list);
        imgSecond.setVisibility(View.VISIBLE);
        imgSecond.setImageDrawable(getResources().getDrawable(R.mipmap.bth_sousuo_list));

    }

    @Override
    public void refresh() {
        // Called by the calendar. It only redraws the list when it is empty; a filled list is left
        // untouched.
        if (mDatas.size() == 0)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onCalendarChanged(DateTime dateTime) {
        //点击日历日期刷新数据
        currentTime = MaDateUtil.getStringByFormat(dateTime.getYear() + "-" + dateTime.getMonthOfYear(), "yyyy-M", "yyyy-MM");
        postTime = MaDateUtil.getStringByFormat(dateTime.getYear() + "-" + dateTime.getMonthOfYear() + "-" + dateTime.getDayOfMonth(), "yyyy-M-d", "yyyy-MM-dd");
        tvDate.setText(MaDateUtil.getStringByFormat(dateTime.getYear() + "年" + dateTime.getMonthOfYear() + "月", "yyyy年M月", "yyyy年MM月"));
        lastChangedDate = dateTime;
        // isToOrder is consumed once. isShow stays false, so later calendar changes skip
        // upDataList until the tag 2 request ends in updateListView or showErrorToast.
        if (BaseApplication.isToOrder) {
            BaseApplication.isToOrder = false;
            isShow = false;
            // When toOrderTime is empty, the selected day plus a fixed time is used, e.g.
            // "2020-03-05 10:10:10", so the requests and setDate always receive a date-time string.
            String orderTime = StringUtils.isEmpty(BaseApplication.toOrderTime) ? postTime + " 10:10:10" : BaseApplication.toOrderTime;
            // Month and day strings are both cut from orderTime. If setDate reports a change back
            // into this method, isToOrder is already cleared and isShow is false, so that call
            // returns before upDataList.
            mPresenter.postReceiveOrder(MaDateUtil.getStringByFormat(orderTime, "yyyy-MM"));
            mPresenter.postCalendarOrder(MaDateUtil.getStringByFormat(orderTime, "yyyy-MM-dd"), 2);
            setDate(orderTime);
            return;
        }
        // While a tag 2 request is pending, date changes update the fields above but do not
        // reload.
        if (!isShow)
            return;
        upDataList();
    }

    public void setDate(String time) {
        // Callers pass a full date-time such as "2020-03-05 10:10:10". Only the yyyy-MM-dd form
        // reaches the calendar.
        ncNcalendar.setDate(MaDateUtil.getStringByFormat(time, "yyyy-MM-dd"));
    }

    @OnClick({R.id.tv_create_order, R.id.civ_left, R.id.civ_right, R.id.img_second, R.id.iv_back, R.id.iv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.civ_left:
                ActivityUtils.startForResult(getActivity(), MessageListActivity.class, 666);
                break;
            case R.id.civ_right:
                // Without a network connection, a dialog is shown instead and no permission is
                // requested.
                if (!HttpJudGe.isNetworkConnected(getActivity())) {
                    setNetWorkDialog("请检查是否开启网络，进入手机系统【设置】-【移动网络】中开启网络，否则将无法使用相机功能");
                    break;
                }
                getCameraPermission();
                break;
            case R.id.img_second:
                ActivityUtils.overlay(getActivity(), OrderSearchActivity.class, "false");
                break;
            case R.id.iv_back:
                // Paging is relative to lastChangedDate, the last date reported by
                // onCalendarChanged.
                ncNcalendar.toLastPager(lastChangedDate);
                break;
            case R.id.iv_next:
                ncNcalendar.toNextPager(lastChangedDate);
                break;
            case R.id.tv_create_order:
                // Creating an order is refused with a toast unless the user is marked
                // single-project.
                if (!BaseApplication.userinfo.isSingleProject()) {
                    showToast(R.string.error_single_project);
                    return;
                }
                ActivityUtils.overlay(getActivity(), CreateServiceOrderActivity.class);
                break;
        }
    }

    public void setNetWorkDialog(String message) {
        // Not cancelable, so the user must pick a button. Only the positive one acts, by calling
        // HttpJudGe.toggleWiFi. The negative one just closes the dialog.
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(getActivity());
        normalDialog.setMessage(message);
        normalDialog.setPositiveButton("去开启",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HttpJudGe.toggleWiFi(getActivity());
                    }
                });
        normalDialog.setNegativeButton("不开启",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        normalDialog.setCancelable(false);
        // 显示
        normalDialog.show();
    }

    //获取摄像头权限
    public void getCameraPermission() {
        // On API 23 and above, if any one of the four permissions is missing, all four are
        // requested. The outcome arrives in onRequestPermissionsResult with code 1000. Below API
        // 23 they are granted at install, so capture starts directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                String[] strings = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                requestPermissions(strings, REQUEST_CAMERA_PERMISSIONS);
            } else {
                // The time request starts before the camera opens, so its answer can land while
                // the camera is on screen.
                getServeTime();
                openPictureHighApi();
            }
        } else {
            getServeTime();
            openPictureHighApi();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CAMERA_PERMISSIONS) {
            // Results follow the request order: camera, storage, coarse location, fine location.
            // Success here requires indexes 0 to 2 to be granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                getServeTime();
                openPictureHighApi();
            } else {
                if (grantResults == null)
                    getCameraPermission();
                if (grantResults.length == 0) {
                    // An interrupted request reports no results, so no toast is shown.
                } else if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {//用户拒绝
                    showToast("“相机权限”未允许开启，无法使用相机功能");
                } else if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {//存储拒绝
                    showToast("“存储权限”未允许开启，无法使用相机功能");
                } else {
                    showToast("“定位权限”未允许开启，无法使用相机功能");
                }
            }
        }
        // Forwards every result, including other request codes, to the base fragment.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void openPictureHighApi() {
        //激活相机
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file name comes from the current milliseconds, so each capture gets a new path.
        mPath = FilesUtil.getPhotoFileAbsolutePath(System.currentTimeMillis() + "");
        camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        camera.putExtra("android.intent.extra.quickCapture", true); // MediaStore.EXTRA_QUICK_CAPTURE, not in the public API
        // FileProvider needs a provider with authority packageName + ".provider" whose paths cover
        // mPath; otherwise getUriForFile throws.
        camera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", new File(mPath)));
        camera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // Started from the activity, so the result with code 10000 goes to the activity's
        // onActivityResult, not this fragment's.
        getActivity().startActivityForResult(camera, 10000);
    }

    public static final String PHOTO_DIR_NAME = "servicestaff";

    private void updateCalendarView(CalendarPointEntity responsed) {
        // Clearing first drops markers from the previous response. If two entries share a date,
        // the later one wins.
        calenderBeanMap.clear();
        for (int i = 0; i < responsed.getList().size(); i++)
            calenderBeanMap.put(responsed.getList().get(i).getDate(), responsed.getList().get(i));
        // post queues setPoint on the view's UI thread. The Runnable reads the shared map when it
        // runs, not a copy made now.
        ncNcalendar.post(new Runnable() {
            @Override
            public void run() {
                ncNcalendar.setPoint(calenderBeanMap);
            }
        });
    }

    public String getPath() {
        return mPath;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    /**
     * Returns "" before any request, the server's time string, or the fallback text used on
     * failure.
     */
    public String getSeveTime() {
        return serveTime;
    }

    @Override
    public void showErrorToast(Exception exception, int tag) {
        // A failed tag 2 request also lifts the isShow block, so calendar changes resume
        // reloading.
        if (tag == 2)
            isShow = true;
        new RequestError(getActivity(), exception);
    }

    @Override
    public void showErrorToast(Exception exception) {

    }

    @Override
    public void displayPrompt(String prompt) {

    }

    @Override
    public void updateView(CalendarPointEntity response, String date) {
        // The date argument is not used. Markers come only from the response list.
        updateCalendarView(response);
    }

    @Override
    public void updateListView(NcalendarEntity response, String date, int tag) {
        // A finished tag 2 request re-enables reloading on calendar changes.
        if (tag == 2)
            isShow = true;
        // Cleared so onStart and onHiddenChanged do not reload again until another screen sets it.
        BaseApplication.isServiceOrderChange = false;
        // Self-built orders come first, then platform orders. For example, 2 self and 3 platform
        // orders fill positions 0–1 and 2–4.
        mDatas.clear();
        selfSize = 0;
        platSize = 0;
        if (response.getSelfOrderList() != null && response.getSelfOrderList().size() > 0) {
            mDatas.addAll(response.getSelfOrderList());
            selfSize = response.getSelfOrderList().size();
        }
        if (response.getPlatOrderList() != null && response.getPlatOrderList().size() > 0) {
            mDatas.addAll(response.getPlatOrderList());
            platSize = response.getPlatOrderList().size();
        }
        // A new adapter replaces the old one instead of a notify, so the click listener must be
        // attached again to it.
        adapter = new ServiceAdapter(this, mDatas);
        rlvNcalendar.setAdapter(adapter);
        adapter.setOnClickListener(this);
    }

    @Override
    public void closeListViewRefreshView() {

    }

    @Override
    public void refreshUserMsgNumber(MessageNumber response) {
        // Visibility follows the shared BaseApplication.msgNumber counter: for example, 3 shows
        // the dot and 0 hides it.
        if (BaseApplication.msgNumber > 0)
            ivMessageDot.setVisibility(View.VISIBLE);
        else
            ivMessageDot.setVisibility(View.GONE);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs presenter start on every start. The list is reloaded only when another screen
        // flagged an order change.
        mPresenter.start();
        if (BaseApplication.isServiceOrderChange) {
            upDataList();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Show and hide transactions do not call onStart, so the same refresh logic is
            // repeated here for when the fragment becomes visible.
            mPresenter.start();
            if (BaseApplication.isServiceOrderChange) {
                upDataList();
            }
        }
    }

    public void getServeTime() {
        // All work happens in parseNetworkResponse, which reads the "success" flag and
        // "serverTime" from the JSON body. onResponse has nothing left to do.
        OkHttpUtils.post().url(new Method().GET_SERVE_TIME)
                .addParams("token", BaseApplication.token)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        JsonParser parser = new JsonParser();
                        JsonObject returnData = parser.parse(response.body().string()).getAsJsonObject();
                        if (returnData.get("success").getAsBoolean()) {
                            serveTime = returnData.get("serverTime").getAsString();
                        } else {
                            // A false success flag and a network error (onError) store the same
                            // fallback text.
                            serveTime = "未获取到时间信息";
                        }
                        return "";
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        serveTime = "未获取到时间信息";
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                    }
                });
    }

    NcalendarContract.Presenter mPresenter;

    @Override
    public void setPresenter(NcalendarContract.Presenter presenter) {
        mPresenter = presenter;
    }


    @Override
    public void itemClick(View view, List<Object> mDatas) {
        String orders_id;
        // The adapter stores the row position as the view tag. The mDatas parameter is the
        // adapter's list, which shadows the field.
        int position = (int) view.getTag();
        Object nCalendar = mDatas.get(position);
        String phones = "";
        // Any row that is not a self-built order is cast as a platform order. A self-built order's
        // phone comes from its member, a platform order's from the order itself.
        if (nCalendar instanceof NcalendarEntity.SelfOrderListBean) {
            orders_id = ((NcalendarEntity.SelfOrderListBean) nCalendar).getId() + "";
            phones = ((NcalendarEntity.SelfOrderListBean) nCalendar).getMember().getMobilePhone();
        } else {
            orders_id = ((NcalendarEntity.PlatOrderListBean) nCalendar).getId() + "";
            phones = ((NcalendarEntity.PlatOrderListBean) nCalendar).getMobilePhone();
        }
        switch (view.getId()) {
            // Both the row body and the details label open details. Self-built orders get
            // OrderDetailsActivity with the id; others get the dispatch screen with the id and
            // phone as extras.
            case R.id.ll_info_detail:
            case R.id.tv_calendar_details:
                if (nCalendar instanceof NcalendarEntity.SelfOrderListBean) {
                    //自建订单
                    ActivityUtils.overlay(getActivity(), OrderDetailsActivity.class, orders_id + "");
                } else {
                    //下撒订单
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), DispatchOrderDetailsActivity.class);
                    intent.putExtra("order_number", orders_id);
                    intent.putExtra("extras:order_moblie", phones);
                    startActivity(intent);
                }
                break;
            case R.id.tv_calendar_tel:
                // phones may hold several comma-separated numbers. For example, "a,b" splits into
                // 2 entries and takes the chooser branch.
                if (MaStringUtil.jsonIsEmpty(phones)) {
                    showToast("该老人无联系号码");
                    break;
                }
                final String[] phoneNos = phones.split(",");
                if (phoneNos.length == 1) {
                    String str1 = getActivity().getString(R.string.sure_you_want_to_make_a_call);
                    // With one number, phoneNos[0] equals phones. The dialog shows only the masked
                    // number, coloured by the span, but the real number is dialed.
                    final String phoneNo = phones;
                    String maskedPhone = Utils.getHideMobilePhone(phoneNo);
                    SpannableStringBuilder builder = new SpannableStringBuilder(maskedPhone);

                    ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.MainColor_ffco2c));

                    builder.setSpan(blueSpan, 0, maskedPhone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    new com.telvafen.servicestaff.dialogs.AlertDialog(getActivity()).builder(false, Utils.dip2px(getActivity(), 228f), 5f)
                            .setTitle(getActivity().getString(R.string.mark_call))
                            .setNegativeButton()
                            .setPositiveButton(getActivity().getString(R.string.sure_tip), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The call goes through the base fragment's permission helper
                                    // and is placed in goOn once CALL_PHONE is available.
                                    requestPermissions(new AfterObtainPermissions() {
                                        @Override
                                        public void goOn() {
                                            mPresenter.callPhone(phoneNos[0]);
                                        }
                                    }, Manifest.permission.CALL_PHONE);
                                }
                            }).setSingleChoiceItems(new CharSequence[]{str1.subSequence(0, str1.length()), builder}, null).show();
                } else {
                    new com.telvafen.servicestaff.dialogs.AlertDialog(getActivity()).builder(false, Utils.dip2px(getActivity(), 228f), 5f)
                            .setTitle(getActivity().getString(R.string.select_phone_number))
                            .setButtonGone()
                            .setSingleChoiceItems(Utils.getHideMobilePhoneArray(phones.split(",")), R.layout.item_dialog_list, new int[]{R.id.tv_text}, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The masked list and phoneNos come from the same split, so
                                    // index i picks the unmasked number behind the tapped row.
                                    final String phoneNo = phoneNos[i];
                                    requestPermissions(new AfterObtainPermissions() {
                                        @Override
                                        public void goOn() {
                                            mPresenter.callPhone(phoneNo);
                                        }
                                    }, Manifest.permission.CALL_PHONE);
                                }
                            }).show();
                }
                break;
        }
    }

    public void upDataList() {
        // Uses the month and day saved by the last onCalendarChanged. Tag 1 leaves isShow
        // unchanged on completion.
        mPresenter.postReceiveOrder(currentTime);
        mPresenter.postCalendarOrder(postTime, 1);

    }
}
