/*
 * Splash screen that fades in its layout for two seconds while the location client looks for a
 * position. It then either opens the login screen or signs in with saved credentials. A location
 * fix fills longitude and latitude, which are sent with the sign-in request along with the push
 * registration id. The login presenter reports back through signInSuccess, signInFailure,
 * displayPrompt and showErrorToast. Success stores the token and opens the main screen; failure or
 * an error leads to the login screen.
 */
package com.telvafen.servicestaff.login;

import android.content.Intent;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import butterknife.BindView;
import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.app.StatusBarCompat;
import com.telvafen.servicestaff.base.BaseActivity;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.LogineEntity;
import com.telvafen.servicestaff.http.RequestError;
import com.telvafen.servicestaff.login.presenter.LoginContract;
import com.telvafen.servicestaff.login.presenter.LoginPresenter;
import com.telvafen.servicestaff.main.MainActivity;
import com.telvafen.servicestaff.utils.ActivityUtils;
import com.telvafen.servicestaff.utils.SharePreferencesUtil;

public class LoadingActivity extends BaseActivity implements Animation.AnimationListener, BDLocationListener, LoginContract.View {

    @BindView(R.id.rl_layout)
    RelativeLayout rlLayout;

    /**
     * Set only through setPresenter; onAnimationEnd uses it when saved credentials exist.
     */
    LoginContract.Presenter mPresenter;

    private LocationClient mLocationClient = null;
    /**
     * Empty until a network-type fix arrives, so sign-in may send empty coordinates if the
     * animation ends first.
     */
    private String longitude = "";
    private String latitude = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_loading;
    }

    @Override
    public int setTitleResource() {
        return 0;
    }

    @Override
    protected void initStatusBarCompat() {
        StatusBarCompat.compat(this, 0);
    }

    @Override
    public void initView() {
        // When this activity is not the root of its task and was started from the launcher icon,
        // it finishes, so the existing task is shown instead of running the splash again.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 透明度动画
        AlphaAnimation fadeIn = new AlphaAnimation(0.1f, 1.0f);
        // Fades from 0.1 to full opacity over 2000 ms. Fill-after keeps the final opacity, and
        // onAnimationEnd starts what follows.
        fadeIn.setDuration(2000);
        fadeIn.setFillAfter(true);
        rlLayout.startAnimation(fadeIn);
        fadeIn.setAnimationListener(this);
    }

    @Override
    public void initData() {
        // Creates the login presenter for this view with the current global token.
        new LoginPresenter(BaseApplication.token, this);
        //声明LocationClient类
        mLocationClient = new LocationClient(getApplicationContext());
        //注册监听函数
        mLocationClient.registerLocationListener(this);

        initLocation();
        mLocationClient.start();
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系

        // Asks for a fix every 1000 ms, so fixes keep coming until onReceiveLocation stops the
        // client.
        int span = 1000;
        option.setScanSpan(span);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setLocationNotify(true);//可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认杀死
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤GPS仿真结果，默认需要
        mLocationClient.setLocOption(option);
    }

    /**
     * 动画开始时调用
     *
     * @param animation
     */
    public void onAnimationStart(Animation animation) {

    }

    /**
     * 动画结束时调用
     *
     * @param animation
     */
    public void onAnimationEnd(Animation animation) {
        // Automatic sign-in needs both a saved username and a saved password; if either is
        // missing, the login screen opens.
        if (SharePreferencesUtil.getUser(this) == null || SharePreferencesUtil.getPassword(this) == null) {
            toSignIn();
        } else {
            mPresenter.signIn(SharePreferencesUtil.getUser(this), SharePreferencesUtil.getPassword(this), JPushInterface.getRegistrationID(getApplicationContext()), longitude, latitude);
        }
    }

    /**
     * 动画重复播放时调用
     *
     * @param animation
     */
    public void onAnimationRepeat(Animation animation) {

    }

    private void toSignIn() {
        ActivityUtils.forward(this, LoginActivity.class);
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Only network-type fixes are kept; other fix types are ignored and the client keeps
        // scanning. The first accepted fix stops it.
        if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
            longitude = bdLocation.getLongitude() + "";
            latitude = bdLocation.getLatitude() + "";
            mLocationClient.stop();
        }
    }

    @Override
    public void showErrorToast(Exception e) {
        // A failed request falls back to the login screen and passes the exception to
        // RequestError.
        ActivityUtils.forward(this, LoginActivity.class);
        new RequestError(getApplicationContext(), e);
    }

    @Override
    public void displayPrompt(String msg) {
        showToast(msg);
    }

    @Override
    public void signInSuccess(LogineEntity signInEntity, String userString, String passString) {
        // Saves the credentials and token, then updates the global token and entity before the
        // main screen opens. A string extra given to this activity is passed on to the main
        // screen.
        JPushInterface.setAlias(getApplicationContext(), userString, null);
        SharePreferencesUtil.setUsername(getApplicationContext(), userString, passString);
        SharePreferencesUtil.setToken(getApplicationContext(), signInEntity.getEntity().getToken());
        BaseApplication.token = signInEntity.getEntity().getToken();
        BaseApplication.entity = signInEntity;
        if (ActivityUtils.getStringExtra(this) != null) {
            ActivityUtils.forward(this, MainActivity.class, ActivityUtils.getStringExtra(this));
        } else {
            ActivityUtils.forward(this, MainActivity.class);
        }
    }

    @Override
    public void signInFailure(LogineEntity signInEntity) {
        toSignIn();
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        // The client exists only after initData, so it may be null here. Its listener is removed
        // and the client stopped before the activity is destroyed.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient.stop();
        }
        super.onDestroy();
    }
}
