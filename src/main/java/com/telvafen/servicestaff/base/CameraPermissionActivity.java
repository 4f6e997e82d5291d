/*
 * Abstract base activity that runs a chain of runtime-permission checks before passing control to
 * the subclass photo or album hooks, and that also supplies shared UI helpers: toasts, keyboard,
 * progress bar, double-press exit and forced re-login. A picture flow starts in
 * checkAlbumPermission or checkPhotoPermission, which record isCamera (and the album list) and ask
 * for storage or camera access. Once those are granted, checkPermission asks for location, starts
 * the Baidu location client and calls isCameraPermission or isImagePermission. Each asynchronous
 * grant returns through onRequestPermissionsResult, which resumes the chain at the next stage
 * according to the request code. Location fixes arrive in onReceiveLocation and fill
 * locationAddress, which getLocationAddress later returns or replaces with fallback text.
 */
package com.telvafen.servicestaff.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.umeng.analytics.MobclickAgent;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.app.AppManager;
import com.telvafen.servicestaff.app.AppVersionInfo;
import com.telvafen.servicestaff.interf.BaseViewPermissionInterface;
import com.telvafen.servicestaff.login.LoginActivity;
import com.telvafen.servicestaff.order.LargerImageActivity;
import com.telvafen.servicestaff.utils.ActivityUtils;
import com.telvafen.servicestaff.utils.BitmapUtil;
import com.telvafen.servicestaff.utils.MaDateUtil;
import com.telvafen.servicestaff.utils.MaStringUtil;
import com.telvafen.servicestaff.utils.SharePreferencesUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：判断相机、定位、相册权限
 * 类名称：CameraPermissionActivity
 *
 */
public abstract class CameraPermissionActivity extends BaseActivity implements BDLocationListener, BaseViewPermissionInterface, Toolbar.OnMenuItemClickListener {

    private TextView tvRight;
    private TextView tvLeft;
    private TextView titleName;
    private ImageView civRight;
    private ImageView civsecond;
    private ImageView civLeft;
    protected LayoutInflater mInflater;
    /**
     * Time of the last exit prompt in milliseconds. Starting at 0 makes the first press always
     * show the prompt, because the current time minus 0 is far above 2000.
     */
    private long exitTime = 0;
    private Context context;
    /**
     * A single Toast is created lazily and reused, so a new message replaces the visible text
     * instead of queuing another toast.
     */
    private Toast toast = null;

    private List<String> mList;//相册图片集合
    private boolean isCamera;//判断传入的是照相还是相册
    /**
     * Request codes must differ (123, 222, 1000) so onRequestPermissionsResult can tell which
     * stage of the chain a result belongs to.
     */
    private final int REQUEST_CODE_ALBUM = 123;//相册的权限
    private static final int REQUEST_LOCATION = 1000;
    /**
     * Empty until the first location callback. Afterwards it holds a network address, a
     * reverse-geocoded address, null after a failed lookup, or fallback text.
     */
    String locationAddress = "";
    /**
     * Null whenever no client is running; releaseLocationClient puts it back to null.
     */
    private LocationClient mLocationClient = null;
    /**
     * Created with the activity and destroyed in onDestroy; the same instance serves every reverse
     * lookup.
     */
    private GeoCoder geoCoder = GeoCoder.newInstance();


    /**
     * Returning false leaves the menu click unconsumed.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    /**
     * 退出_系统前一页
     *
     * @param v
     */
    @Override
    public void back(View v) {
        finish();
    }

    @Override
    public void finish() {
        // super.finish() runs first so the activity really closes; the activity is then passed to
        // AppManager.finishActivityNoFinish, so every close through finish() reaches both.
        super.finish();
        AppManager.getAppManager().finishActivityNoFinish(this);
    }

    @Override
    protected void exit() {
        // Double press to exit. A press at t=10000 shows the prompt and records 10000; a press at
        // 11500 (difference 1500) exits; a press at 12500 (difference 2500) only prompts again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            CameraPermissionActivity.this.showToast(R.string.click_one_exit_app);
            exitTime = System.currentTimeMillis();
        } else {
            // Umeng is told the process is ending before AppManager.appExit runs.
            MobclickAgent.onKillProcess(this);
            AppManager.getAppManager().appExit();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        //返回时调用
        System.gc();
    }
    /**
     * 显示提示:String
     *
     * @param tips
     */
    @Override
    public void showToast(String tips) {
        if (toast == null) {
            toast = Toast.makeText(this, tips, Toast.LENGTH_SHORT);
        } else {
            toast.setText(tips);
        }
        toast.show();
    }

    /**
     * 显示提示:res
     *
     * @param res
     */
    @Override
    public void showToast(int res) {
        if (toast == null) {
            toast = Toast.makeText(this, res, Toast.LENGTH_SHORT);
        } else {
            toast.setText(getString(res));
        }
        toast.show();
    }

    /**
     * 隐藏输入键盘
     *
     * @param view
     */
    @Override
    public void hideInput(View view) {
        // With no view there is no window token to hide the keyboard from.
        if (view == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 显示输入键盘
     *
     * @param view
     */
    @Override
    public void openInput(final View view) {
        // The 100 ms delay gives the view time to be attached and laid out before it takes focus
        // and the keyboard is requested.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    view.requestFocus();
                    inputMethodManager.showSoftInput(view, 0);
                }
            }
        }, 100);
    }


    @Override
    public void showProgress() {

        // A layout id of 0 means there is no content layout to search. The progress bar is
        // optional: if the layout has no R.id.progressBar, nothing happens.
        if (getLayoutId() == 0) {
            return;
        }
        ProgressBar mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        if (mProgressBar == null) {
            return;
        }
        mProgressBar.setVisibility(View.VISIBLE);
    }


    @Override
    public void closeProgress() {
        if (getLayoutId() == 0) {
            return;
        }

        ProgressBar mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        if (mProgressBar == null) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * 获取应用版本名称
     */
    @Override
    public String getAppVersionName() {
        return AppVersionInfo.getVersionName(this);
    }

    /**
     * 获取应用版本编号
     */
    @Override
    public int getAppVersionCode() {
        return AppVersionInfo.getVersionCode(this);
    }

    /**
     * 重新登录
     */
    @Override
    public void loginAgain() {
        // Shows a toast, clears the JPush alias by setting it to an empty string, removes the
        // stored user and opens LoginActivity. Only then are all tracked activities finished.
        showToast("该账号已在其他设备登录”，进入登录页面");
        JPushInterface.setAlias(this.getApplicationContext(), "", null);
        SharePreferencesUtil.clearUser(this.getApplicationContext());
        ActivityUtils.forward(this, LoginActivity.class);
        AppManager.getAppManager().finishAllActivity();

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        hideInput(titleName);
    }

    @Override
    public void onDestroy() {
        // The location client is released and the geocoder destroyed before the superclass tears
        // the activity down.
        releaseLocationClient();
        geoCoder.destroy();
        super.onDestroy();
    }

    /**
     * Stops the client, unregisters this listener and drops the reference. A second call finds
     * null and does nothing.
     */
    private void releaseLocationClient() {
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient = null;
        }
    }

    private void initLocationClient() {
        // Any earlier client is released first, so repeated picture flows never leave an older
        // client running or register this listener twice.
        releaseLocationClient();
        mLocationClient = new LocationClient(getApplicationContext());//声明LocationClient类
        mLocationClient.registerLocationListener(this);//注册监听函数
        initLocation();
        //开始定位
        mLocationClient.start();
    }

    /**
     * 定位参数设定
     */
    private void initLocation() {

        // Needs mLocationClient already constructed; only initLocationClient calls this, right
        // after creating the client.
        LocationClientOption option = new LocationClientOption();
        //可选，设置定位模式，默认高精度
//LocationMode.Hight_Accuracy：高精度；
//LocationMode. Battery_Saving：低功耗；
//LocationMode. Device_Sensors：仅使用设备；
        option.setLocationMode(
                LocationClientOption.LocationMode.Hight_Accuracy
        );
        //可选，设置返回经纬度坐标类型，默认gcj02
//gcj02：国测局坐标；
//bd09ll：百度经纬度坐标；
//bd09：百度墨卡托坐标；
//海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setCoorType("bd09ll");
        //可选，设置发起定位请求的间隔，int类型，单位ms
//如果设置为0，则代表单次定位，即仅定位一次，默认为0
//如果设置非0，需设置1000ms以上才有效
        int span = 1000;
        // Asks for periodic fixes every 1000 ms. onReceiveLocation stops the client after its
        // first callback, so each start produces one result.
        option.setScanSpan(span);
        //需要地址信息
        option.setIsNeedAddress(true);
        //可选，设置是否使用gps，默认false
//使用高精度和仅用设备两种定位模式的，参数必须设置为true
        option.setOpenGps(true);
        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setLocationNotify(true);
        //需要位置描述
        option.setIsNeedLocationDescribe(true);
        //需要周边POI列表
        option.setIsNeedLocationPoiList(true);
        //可选，定位SDK内部是一个service，并放到了独立进程。
//设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
//注：因个人原因想要结束后台定位请 手动 杀死 该进程
        option.setIgnoreKillProcess(false);
        //不忽略缓存异常
        option.SetIgnoreCacheException(false);
        //不启用模拟GPS
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
    }
    /******************
     * 选择图片流程
     ******************/

    /**
     * 1.检测打开相册权限
     */
    public void checkAlbumPermission(List<String> mList) {

        // Permission results come back asynchronously, so the list is kept for the later stage
        // that passes it to isImagePermission.
        this.mList = mList;
        isCamera = false;
        // Below API 23, permissions are granted at install time, so the flow goes straight to the
        // location stage.
        if (Build.VERSION.SDK_INT >= 23) {
            int storagePermission = ContextCompat.checkSelfPermission(CameraPermissionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(CameraPermissionActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ALBUM);
                return;
            }
            checkPermission();
        } else {
            checkPermission();
        }
    }

    /**
     * 2.检测拍照权限
     */
    public void checkPhotoPermission() {
        isCamera = true;
        if (Build.VERSION.SDK_INT >= 23) {
            // If either camera or storage is missing, both are requested together under code 222,
            // which onRequestPermissionsResult expects as two results.
            if (ContextCompat.checkSelfPermission(CameraPermissionActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(CameraPermissionActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //若拒绝相机或写入储存卡则请求授权
                ActivityCompat.requestPermissions(CameraPermissionActivity.this,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        222);
                return;
            }
            checkPermission();
        } else {
            checkPermission();
        }
    }

    /**
     * Second stage of both picture flows. Location must also be granted before the subclass hook
     * runs. isCamera, set by the first stage, picks isCameraPermission() or
     * isImagePermission(mList). If location is missing, the flow resumes in
     * onRequestPermissionsResult under REQUEST_LOCATION.
     */
    public void checkPermission() {
        int coarseLocationPermission = ContextCompat.checkSelfPermission(CameraPermissionActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int fineLocationPermission = ContextCompat.checkSelfPermission(CameraPermissionActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
        // Coarse and fine location are both required; if either is missing, both are requested in
        // one dialog.
        if (coarseLocationPermission != PackageManager.PERMISSION_GRANTED || fineLocationPermission != PackageManager.PERMISSION_GRANTED) {
            //请求权限
            ActivityCompat.requestPermissions(CameraPermissionActivity.this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_LOCATION);
        } else {
            // The location client is started before the hook runs, so a fix can arrive while the
            // user is taking or picking a picture.
            initLocationClient();
            if (isCamera) {
                isCameraPermission();
            } else {
                isImagePermission(mList);
            }
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Branches on the fix type. A network fix already carries an address. GPS and offline
        // fixes give coordinates that are reverse-geocoded asynchronously, so locationAddress
        // changes later inside the callback. Every other type gets fallback text at once.
        if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
            //网络定位结果
            locationAddress = location.getAddrStr();
        } else if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeOffLineLocation) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(latitude, longitude)));
            //设置反地理编码位置坐标监听
            geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                    // A missing result or any error code sets locationAddress to null instead of
                    // keeping an earlier value.
                    if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                        //没有检测到结果

                        locationAddress = null;
                    } else {
                        //获取反地理编码结果
                        locationAddress = reverseGeoCodeResult.getAddress();

                    }
                }
            });
        } else {
            locationAddress = "未获取到位置信息";
        }
        // Runs after any fix type, so the client stops after one callback. For GPS and offline
        // fixes the address may still be pending in the geocoder.
        mLocationClient.stop();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Code -1 is ignored.
            case -1:
                break;

            case REQUEST_CODE_ALBUM:
                // The album request asks for one permission, so only the first result is checked.
                // An empty array, as from a cancelled dialog, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkPermission();
                } else {
                    // Permission Denied
                    showToast("很遗憾你把相册权限禁用了。");
                }
                break;

            case 222:
                // Both camera and storage must be granted. The length check rejects arrays shorter
                // than the two entries requested.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    checkPermission();
                } else {
                    // Permission Denied
                    showToast("很遗憾你把权限禁用了。请务必开启权限享受我们提供的服务吧。");
                }

                break;
            case REQUEST_LOCATION:
                // Only the first entry, coarse location, is checked before the hook runs; the
                // result for fine location is not examined.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initLocationClient();
                    if (isCamera) {
                        isCameraPermission();
                    } else {
                        isImagePermission(mList);
                    }
                } else {
                    showToast("定位权限被禁止，相关拍照功能无法使用！");
                }
                break;
            default:
                // Codes this class did not issue go to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * 获取地址
     *
     * @return
     */
    public String getLocationAddress(String time) {
        // Runs only when no address has been stored yet. time must be in the form yyyy-MM-dd
        // HH:mm, because ":00" is appended to parse it with seconds. If it is 15 minutes away from
        // the device clock in either direction, |15| > 10 picks the clock-error text; at 5 minutes
        // it picks the no-location text. The choice is cached in locationAddress, so later calls
        // return it without checking again. On a ParseException the field is returned unchanged.
        if (MaStringUtil.isEmpty(locationAddress)) {
            long milliseconds = 0;
            try {
                milliseconds = MaDateUtil.dateToStamp(time + ":00", "yyyy-MM-dd HH:mm:ss");
                //时间相差10分钟以上，提示系统时间不正确，
                if (Math.abs(MaDateUtil.getOffectMinutes(milliseconds, System.currentTimeMillis())) > 10) {
                    locationAddress = "系统时间不正确，地址异常";
                } else {
                    locationAddress = "未获取到位置信息";
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }


        }
        return locationAddress;
    }

    /**
     * 优化图片
     */
    public Bitmap setImage(String realFilePath) {
        // 将图片压缩处理并且显示
        Bitmap bitmap =  BitmapUtil.getSmallBitmap(realFilePath);
        // The EXIF rotation is read from the file, and only a positive angle rotates the
        // compressed bitmap.
        int digree = BitmapUtil.readPictureDegree(realFilePath);
        if (digree > 0) {
            bitmap = BitmapUtil.rotaingImageView(digree, bitmap);
        }
        return bitmap;
    }


    /**
     * 跳转大图
     *
     * @param position
     * @param largeImages
     */
    protected void forwardLargerImage(int position, ArrayList<String> largeImages, String name) {
        // Opens LargerImageActivity with the image list, the starting index, the name and the
        // delete flag set to true, using request code 5 so the result can be matched on return.
        Intent intent = new Intent();
        intent.setClass(CameraPermissionActivity.this, LargerImageActivity.class);
        intent.putStringArrayListExtra("extras:image_list", largeImages);
        intent.putExtra("extras:position", position);
        intent.putExtra("image_name", name);
        intent.putExtra("extras:is_delete_image", true);
        startActivityForResult(intent, 5);
    }
}
