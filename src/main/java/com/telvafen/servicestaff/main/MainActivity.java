/*
 * Runs the main screen: bottom-menu tabs, an update check, and watermarking of camera photos.
 * setMenuStatus highlights one tab, and setFragment hides the current fragment and then shows or
 * adds the chosen one, so each tab keeps a single fragment instance. Every onResume posts an
 * update query, and the reply leads either to the base class's update dialog or to setLocation. A
 * photo result stores path and photoRequest, then getLocation resolves an address and
 * savePhotoToSD rewrites the file with a watermark on a worker thread. A receiver registered in
 * initView and removed in onDestroy forwards message notices to the main tab.
 */
package com.telvafen.servicestaff.main;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseActivity;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.ApkBeanResult;
import com.telvafen.servicestaff.bean.Information;
import com.telvafen.servicestaff.bean.MessageNumber;
import com.telvafen.servicestaff.common.Method;
import com.telvafen.servicestaff.http.RequestError;
import com.telvafen.servicestaff.main.fragment.CalendarFragment;
import com.telvafen.servicestaff.main.fragment.MainFragment;
import com.telvafen.servicestaff.main.fragment.MineFragment;
import com.telvafen.servicestaff.main.presenter.MineContract;
import com.telvafen.servicestaff.main.presenter.MinePresenter;
import com.telvafen.servicestaff.message.MessageListActivity;
import com.telvafen.servicestaff.utils.ActivityUtils;
import com.telvafen.servicestaff.utils.BaiduMapUtils;
import com.telvafen.servicestaff.utils.FilesUtil;
import com.telvafen.servicestaff.utils.MaDateUtil;
import com.telvafen.servicestaff.utils.MaStringUtil;
import com.telvafen.servicestaff.utils.SharePreferencesUtil;
import com.telvafen.servicestaff.utils.StringUtils;
import com.telvafen.servicestaff.utils.VisitRecordBitmapUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;
import okhttp3.Response;

public class MainActivity extends BaseActivity implements MineContract.View ,OnGetGeoCoderResultListener{

    /**
     * 新建服务订单请求码
     */
    public static final int REQUEST_CREATESERVICEORDER = 10001;

    public static boolean isDataChange = true;
    @BindView(R.id.menu_serviceobject)
    ImageView menuServiceobject;
    @BindView(R.id.menu_service_title)
    TextView menuServiceTitle;
    @BindView(R.id.rl_menu_service)
    RelativeLayout rlMenuService;
    @BindView(R.id.menu_serviceobject_title)
    TextView menuServiceobjectTitle;
    @BindView(R.id.rl_menu_serviceobject)
    RelativeLayout rlMenuServiceobject;
    @BindView(R.id.menu_mine)
    ImageView menuMine;
    @BindView(R.id.menu_mine_title)
    TextView menuMineTitle;
    @BindView(R.id.rl_menu_mine)
    RelativeLayout rlMenuMine;
    @BindView(R.id.menu_service)
    ImageView menuService;
    @BindView(R.id.ll_content_fragment)
    LinearLayout llContentFragment;
    @BindView(R.id.ll_menu)
    LinearLayout llMenu;

    /**
     * One instance per tab for the whole activity: 0 calendarFragment, 1 mainFragment, 2
     * mineFragment.
     */
    CalendarFragment calendarFragment = new CalendarFragment();
    MainFragment mainFragment = new MainFragment();
    MineFragment mineFragment = new MineFragment();
    /**
     * The fragment currently shown. It is null until the first setFragment call, which is why that
     * method checks it before hiding.
     */
    Fragment currentFragment;

    /**
     * The selected tab index; -1 means no tab has been chosen yet, so initData falls back to tab
     * 0.
     */
    private int currentPage = -1;
    /**
     * Holds the update info from the latest successful update reply, and displayUpdateAppDialog
     * reads it.
     */
    private ApkBeanResult.AppversionBean mApkUpdateData = null;

    private BroadcastReceiver messageBroadcastReceiver;

    /**
     * The photo file waiting for a watermark. It is set in onActivityResult before getLocation,
     * and the asynchronous location and geocode callbacks read it later.
     */
    String path;
    /**
     * The address text written into the watermark. It keeps its last value when a geocode failure
     * hits a ParseException.
     */
    String locationAddress;
    /** The request code of the camera that took the photo at path: 10000 calendar, 20000 service. */
    private int photoRequest;

    /**
     * Assigned only through setPresenter, and onStart calls start on it.
     */
    private MineContract.Presenter mPresenter;

    /**
     * A single geocoder for the activity. Its listener is attached in initData, and
     * reverse-geocode replies arrive in onGetReverseGeoCodeResult.
     */
    private GeoCoder geoCoder = GeoCoder.newInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restored before super.onCreate, so currentPage is already set if initData runs inside
        // it.
        // The saved tab fragments are not restored: initData adds this activity's own instances,
        // which restored copies would overlap.
        if (savedInstanceState != null) {
            currentPage = savedInstanceState.getInt("currentPage", -1);
            // Removing this key drops the saved fragment state before super.onCreate can restore
            // it.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // From API 21 on, the status bar is made transparent and the layout is drawn beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 内容延伸到状态栏下方
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        messageBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The notice is forwarded only while the main tab is visible; a hidden main
                // fragment is not refreshed.
                if (mainFragment!=null&&!mainFragment.isHidden())
                    mainFragment.notifyJIEDAN();
            }
        };
        IntentFilter filter = new IntentFilter();
        // Only broadcasts carrying this exact action string reach the receiver.
        filter.addAction("com.telvafen.servicestaff:message_notify");
        registerReceiver(messageBroadcastReceiver, filter);

    }

    @Override
    public void initData() {
        // A restored index reselects its tab, so that tab's fragment is added again; otherwise tab
        // 0 is used.
        if (currentPage == -1) {
            initMenuStatus();
        } else {
            setMenuStatus(currentPage);
        }
        // The new presenter is not kept from this expression; mPresenter gets its value only
        // through setPresenter.
        new MinePresenter(BaseApplication.token,BaseApplication.userinfo, MainActivity.this);
        // The listener has to be in place before getLocation can start a reverse geocode.
        geoCoder.setOnGetGeoCodeResultListener(this);
    }

    @Override
    public int setTitleResource() {
        return 0;
    }

    /**
     * If the target is already added, the current fragment is hidden and the target shown;
     * otherwise the current one (if any) is hidden and the target is added. For example, tab 0
     * then tab 1 adds calendar, then hides it and adds main; returning to 0 hides main and shows
     * calendar. Reselecting the shown tab hides and shows the same fragment, so it stays visible.
     * commitAllowingStateLoss lets a switch from onStart go through even after state has been
     * saved.
     */
    private void setFragment(Fragment targetFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (targetFragment != null && targetFragment.isAdded()) {
            fragmentTransaction.hide(currentFragment).show(targetFragment).commitAllowingStateLoss();
        } else {
            if (currentFragment != null) {
                fragmentTransaction.hide(currentFragment);
            }
            fragmentTransaction.add(R.id.ll_content_fragment, targetFragment).commitAllowingStateLoss();
        }
        currentFragment = targetFragment;
    }

    @OnClick({R.id.rl_menu_mine, R.id.rl_menu_service, R.id.rl_menu_serviceobject})
    public void onClick(View view) {
        // Maps each menu row to its tab index: mine 2, service 1, serviceobject 0.
        switch (view.getId()) {
            case R.id.rl_menu_mine:
                setMenuStatus(2);
                break;
            case R.id.rl_menu_service:
                setMenuStatus(1);
                break;
            case R.id.rl_menu_serviceobject:
                setMenuStatus(0);
                break;
        }
    }

    /**
     * The default tab is index 0, the calendar fragment.
     */
    private void initMenuStatus() {
        setMenuStatus(0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPresenter.start();
        // The stored notice is cleared before the message list opens, so a later onStart does not
        // open the list again.
        if (SharePreferencesUtil.getNoticeToMessage(this)!=null){
            SharePreferencesUtil.clearNoticeToMessage(this);
            ActivityUtils.overlay(this, MessageListActivity.class);
        }
        if (getIntent().getStringExtra("extras:receive_to_calendar")!=null){
            // Removing the extra stops every later onStart from switching back to tab 0 again.
            getIntent().removeExtra("extras:receive_to_calendar");
            initMenuStatus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The update check runs on every resume, not only when the activity is first created.
        getUpdateVersion();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * All three icons and titles are reset to their normal state first, then only the chosen one
     * is highlighted. An index outside 0 to 2 leaves every tab plain and the fragment unchanged,
     * although currentPage still records it.
     */
    private void setMenuStatus(int which) {
        currentPage = which;
        menuServiceobject.setImageResource(R.mipmap.bth_rili_list_n);
        menuService.setImageResource(R.mipmap.bth_fuwu_list_n);
        menuMine.setImageResource(R.mipmap.bth_wode_list_n);
        menuServiceobjectTitle.setTextColor(getResources().getColor(R.color.color_menu_bababa));
        menuServiceTitle.setTextColor(getResources().getColor(R.color.color_menu_bababa));
        menuMineTitle.setTextColor(getResources().getColor(R.color.color_menu_bababa));

        switch (which) {
            case 0:
                menuServiceobject.setImageResource(R.mipmap.bth_rili_list_p);
                menuServiceobjectTitle.setTextColor(getResources().getColor(R.color.MainColor_ffco2c));
                setFragment(calendarFragment);
                break;
            case 1:
                menuService.setImageResource(R.mipmap.bth_fuwu_list_p);
                menuServiceTitle.setTextColor(getResources().getColor(R.color.MainColor_ffco2c));
                setFragment(mainFragment);
                break;
            case 2:
                menuMine.setImageResource(R.mipmap.bth_wode_list_p);
                menuMineTitle.setTextColor(getResources().getColor(R.color.MainColor_ffco2c));
                setFragment(mineFragment);
                break;
        }
    }

    /**
     * 更新版本
     */
    protected void getUpdateVersion() {
        // Asks the update endpoint for the newest version matching the two fixed versionType and
        // osType values.
        OkHttpUtils.post()
                .url(new Method().POST_UPDATE_VERSION)
                .tag(this)
                .addParams("versionType", "fwry")
                .addParams("osType", "android")
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<ApkBeanResult>() {
                    @Override
                    public ApkBeanResult parseNetworkResponse(Response response, int id) throws Exception {
                        Gson gson = new Gson();
                        String string = response.body().string();
                        return gson.fromJson(string, ApkBeanResult.class);
                    }

                    // Failures are ignored, so on this path neither the update dialog nor the
                    // location check runs.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(ApkBeanResult response, int id) {
                        // Only a successful reply stores the update data and goes on to the
                        // version comparison.
                        if (response.isSuccess()) {
                            mApkUpdateData = response.getAppversion();
                            displayUpdateAppDialog();
                        }
                    }
                });
    }

    /**
     * 显示提示更新dialog
     */
    private void displayUpdateAppDialog() {
        // 判断版本号
        if (StringUtils.compareVersion(getAppVersionName(), mApkUpdateData.getVersionCode()) >= 0) {
            // The versions compare part by part as numbers: "1.10" is above "1.9". If the
            // installed name is not lower, no dialog is shown and only the location check runs.
            setLocation();
            return;
        }

        // An isUpdate value of 1 skips the once-a-day check, so that update is offered on every
        // resume until the installed version catches up.
        if (mApkUpdateData.getIsUpdate() != 1) {
            // 非强制更新，今天已提示过则不再提示
            if (MaDateUtil.isToday(
                    SharePreferencesUtil.getAppUpdateTimeStamp(getApplicationContext()))) {
                setLocation();
                return;
            }
        }

        // The second argument is true only for isUpdate 1. setLocation is not called on this
        // branch.
        showUpdateApkDialog(mApkUpdateData.getUrl(),
                mApkUpdateData.getIsUpdate() == 1);
    }
    private void setLocation() {
        // The provider check runs in the goOn callback of the base class's request for coarse and
        // fine location permissions.
        requestPermissions(new AfterObtainPermissions() {
            @Override
            public void goOn() {
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                //gps是否可用
                boolean isGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                //网络定位是否可用
                boolean isNetWork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                // The settings dialog appears only when both GPS and network location are switched
                // off; either one alone is enough.
                if (!isGps && !isNetWork) {
                    //请前往设置打开定位权限
                    setNetWorkDialog("由于拍照需要水印，请开启“定位服务”？");
                }
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The base class's exit() handles the back key, and super.onKeyDown is never called for
        // it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //判断拍照是否成功
        if (resultCode == RESULT_OK){
            // Recorded before getLocation so that getPhotoTime later reads the server time from
            // the tab that took the photo.
            photoRequest = requestCode;
            switch (requestCode){
                case 10000:
                    // An empty path means the fragment has no file to stamp, so a message is shown
                    // and nothing is saved.
                    if (MaStringUtil.isEmpty(calendarFragment.getPath())){
                        toastMessage(R.mipmap.icon_toast_success,"保存失败，请重新拍摄");
                        return;
                    }
                    path = calendarFragment.getPath();
                    // Only the location request starts here. The watermark is saved later, in the
                    // location or geocode callback, after the fragment's getCameraPermission has
                    // already run.
                    getLocation();
                    calendarFragment.getCameraPermission();
                    break;
                case 20000:
                    if (MaStringUtil.isEmpty(mainFragment.getmPath())) {
                        toastMessage(R.mipmap.icon_toast_success,"保存失败，请重新拍摄");
                        return;
                    }
                    path = mainFragment.getmPath();
                    getLocation();
                    mainFragment.getCameraPermission();
                    break;
            }
        }
    }


    @Override
    public void setUserInformation(Information.EntityBean entity) {
        // mineFragment is added only once tab 2 is first selected; information that arrives before
        // then is dropped.
        if (mineFragment!=null&&mineFragment.isAdded())
            mineFragment.setUserInformation(entity);
    }

    @Override
    public void refreshUserMsgNumber(MessageNumber messageNumber) {
        // The count is not read here; the main tab refreshes itself by having its onStart called
        // directly.
        if (mainFragment!=null&&mainFragment.isAdded())
            mainFragment.onStart();
    }


    @Override
    public void showErrorToast(Exception e) {
        // The RequestError constructor handles the exception display with this activity as its
        // context.
        new RequestError(this, e);
    }

    @Override
    public void displayPrompt(String msg) {
        showToast(msg);
    }

    @Override
    public void updateSuccess(ApkBeanResult.AppversionBean appversion) {
        // Only stores the presenter's update info; no dialog is shown from this path.
        mApkUpdateData = appversion;
        if (mApkUpdateData == null) {
            return;
        }

    }

    @Override
    public void setPresenter(MineContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * On a worker thread the photo is shrunk, rotated by its stored degree, stamped with the user
     * name, time and address, and written back over the same file as JPEG at quality 100. A
     * media-scan broadcast follows so other apps see the new content. The success toast below runs
     * on the calling thread as soon as the thread starts, before the write has finished.
     */
    public void savePhotoToSD(final Context context, final String filePath, final String location, final String time) {
        new Thread(new Runnable() {
            public void run() {
                Bitmap bm = FilesUtil.getSmallBitmap(filePath);
                int degree = FilesUtil.readPictureDegree(filePath);
                // A degree of 0 keeps the bitmap as it was decoded.
                if (degree > 0) {
                    bm = FilesUtil.rotaingImageView(degree, bm);
                } //竖屏拍摄会旋转90度
                bm = VisitRecordBitmapUtils.getmInstance(context).createWatermark(bm,
                        "服务人员：" + BaseApplication.userinfo.getName(),
                        "服务时间：" + time,
                        "服务地点：" + location);
                OutputStream os;
                try {
                    // The original file is overwritten in place, so the unwatermarked image is not
                    // kept.
                    os = new BufferedOutputStream(new FileOutputStream(filePath));
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    os.close();
                    bm.recycle();
                    //保存图片后发送广播通知更新数据库
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(new File(filePath));
                    intent.setData(uri);
                    context.sendBroadcast(intent);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        toastMessage(R.mipmap.icon_toast_success,"保存照片成功");
    }

    /** The server time fetched by the tab whose camera took the photo. */
    private String getPhotoTime() {
        // Any photoRequest other than 20000, including the initial 0, reads the calendar tab's
        // time.
        return photoRequest == 20000 ? mainFragment.getSeveTime() : calendarFragment.getSeveTime();
    }

    /**
     * A null fix saves nothing. A network fix uses its own address string and saves at once. GPS
     * and offline fixes need a reverse geocode, so their save happens in
     * onGetReverseGeoCodeResult. Every other location type saves with a fixed not-found text.
     */
    public void getLocation() {
        BaiduMapUtils.getInstance().requestLocation(new BaiduMapUtils.MyLocationListener() {
            @Override
            public void myLocation(BDLocation location) {
                if (location == null) {
                    return;
                }
                if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    // 网络定位结果
                    locationAddress = location.getAddrStr();
                    savePhotoToSD(MainActivity.this, path, locationAddress,getPhotoTime());
                }
                else if (location.getLocType() == BDLocation.TypeOffLineLocation||location.getLocType() == BDLocation.TypeGpsLocation) {
                    // GPS或离线定位结果，通过反地理编码获取地址
                    double latitudeNet = location.getLatitude();    //获取纬度信息
                    double longitudeNet = location.getLongitude();    //获取经度信息
                    // The save is deferred to the geocoder callback, which still reads path and
                    // photoRequest from the fields at that time.
                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(latitudeNet,longitudeNet)));
                }
                else {
                    locationAddress = "未获取到位置信息";
                    savePhotoToSD(MainActivity.this, path, locationAddress,getPhotoTime());
                }
                Log.e("devlog","location.getLocType() "+location.getLocType());
            }
        });
    }

    /**
     * Forward geocoding is never requested, so this callback is left empty.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }


    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // On failure, the capture time is compared with the device clock. If they are more than 10
        // minutes apart (e.g. 09:30 vs 09:45), the address text reports an incorrect system time.
        // The server time has no seconds, so ":00" is appended to match the pattern. On a
        // ParseException, locationAddress keeps its previous value.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            try {
                //获取到这个时间和系统当前时间差值（分钟）
                long dateToStamp = MaDateUtil.dateToStamp(getPhotoTime()+":00", "yyyy-MM-dd HH:mm:ss");
                long offectMinutes = Math.abs(MaDateUtil.getOffectMinutes(dateToStamp,System.currentTimeMillis()));
                if (offectMinutes > 10) {//误差大于10分钟
                    // 网络定位失败
                    locationAddress = "系统时间不正确，地址异常";
                } else {
                    // 网络定位失败
                    locationAddress = "未获取到位置信息";
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }else {
            // A successful reverse geocode supplies the address for the watermark.
            locationAddress = result.getAddress();
        }
        // The save runs for every reply, including a ParseException, which leaves locationAddress
        // unchanged.
        savePhotoToSD(MainActivity.this, path, locationAddress,getPhotoTime());
    }

    public void setNetWorkDialog(String message) {
        // The dialog cannot be dismissed by tapping outside it. The positive button opens the
        // system location-source settings, and the negative one only closes the dialog.
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setMessage(message);
        normalDialog.setPositiveButton("去开启",
                (dialog, which) -> {
                    Intent intent = new Intent();
                    intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                });
        normalDialog.setNegativeButton("不开启",
                (dialog, which) -> {
                });

        normalDialog.setCancelable(false);
        // 显示
        normalDialog.show();
    }

    @Override
    protected void onDestroy() {
        // The receiver is created in initView, so the null check skips unregistering when it was
        // never registered.
        if (messageBroadcastReceiver!=null)
            unregisterReceiver(messageBroadcastReceiver);
        super.onDestroy();
    }

}
