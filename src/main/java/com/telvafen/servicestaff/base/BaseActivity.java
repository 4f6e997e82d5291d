package com.telvafen.servicestaff.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.app.AppManager;
import com.telvafen.servicestaff.app.AppVersionInfo;
import com.telvafen.servicestaff.app.StatusBarCompat;
import com.telvafen.servicestaff.dialogs.LoadingDialog;
import com.telvafen.servicestaff.interf.BaseViewInterface;
import com.telvafen.servicestaff.login.LoginActivity;
import com.telvafen.servicestaff.utils.ActivityUtils;
import com.telvafen.servicestaff.utils.SharePreferencesUtil;
import com.telvafen.servicestaff.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.jpush.android.api.JPushInterface;

/**
 * Base of every screen. onCreate runs onBeforeSetContentLayout, sets the layout, binds the views,
 * colours the status bar, sets the title from setTitleResource and then calls initView (setting
 * the title again if setTitleResource then answers another one) and initData. It also drives the
 * shared title bar (layout_title_bar: civ_left, tv_left, tv_title_name, img_second, civ_right,
 * tv_right; screens without it simply get no effect from the title setters) and offers toasts,
 * progress, keyboard, version, runtime-permission and re-login helpers. Each screen is kept in
 * AppManager while it exists.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseViewInterface {

    /**
     * 权限请求码，requestPermissions(AfterObtainPermissions, String...) 专用
     */
    private static final int TASK_PERMISSION_REQUEST = 1314;

    private TextView tvTitleName;
    private TextView tvLeft;
    private TextView tvRight;
    private ImageView civLeft;
    private ImageView civRight;

    private Unbinder unbinder;
    private LoadingDialog loadingDialog;
    private Toast toast;
    private long exitTime = 0;
    /**
     * Only one pending action is kept; a new request replaces it.
     */
    private AfterObtainPermissions afterObtainPermissions;
    /**
     * The permissions of the current request that are still missing; cleared on every request.
     */
    protected List<String> requestPermissions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        onBeforeSetContentLayout();
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        unbinder = ButterKnife.bind(this);
        findTitleBar();
        initStatusBarCompat();
        int titleRes = setTitleResource();
        if (titleRes != 0) {
            setTitleName(titleRes);
        }
        initView();
        // A screen whose title follows the mode that initView reads from the intent gets that mode's title.
        int modeTitleRes = setTitleResource();
        if (modeTitleRes != titleRes && modeTitleRes != 0) {
            setTitleName(modeTitleRes);
        }
        initData();
    }

    @Override
    protected void onDestroy() {
        hideLoadingDialog();
        if (unbinder != null) {
            unbinder.unbind();
        }
        AppManager.getAppManager().finishActivityNoFinish(this);
        super.onDestroy();
    }

    /**
     * Runs before the layout is set, e.g. to read the intent extras.
     */
    protected void onBeforeSetContentLayout() {
    }

    /**
     * 状态栏颜色，默认主题色
     */
    protected void initStatusBarCompat() {
        StatusBarCompat.compat(this, getResources().getColor(R.color.MainColor_ffco2c));
    }

    private void findTitleBar() {
        tvTitleName = (TextView) findViewById(R.id.tv_title_name);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvRight = (TextView) findViewById(R.id.tv_right);
        civLeft = (ImageView) findViewById(R.id.civ_left);
        civRight = (ImageView) findViewById(R.id.civ_right);
    }

    /******************
     * 标题栏
     ******************/

    public void setTitleName(String title) {
        if (tvTitleName != null) {
            tvTitleName.setText(title);
        }
    }

    public void setTitleName(int titleRes) {
        if (tvTitleName != null) {
            tvTitleName.setText(titleRes);
        }
    }

    /**
     * 左边图标，同时显示出来
     */
    public void setCivLeftImage(int imageRes) {
        if (civLeft != null) {
            civLeft.setImageResource(imageRes);
            civLeft.setVisibility(View.VISIBLE);
        }
    }

    public void setCivLeftVisible(int visibility) {
        if (civLeft != null) {
            civLeft.setVisibility(visibility);
        }
    }

    /**
     * 右边图标，同时显示出来
     */
    public void setCivRightImage(int imageRes) {
        if (civRight != null) {
            civRight.setImageResource(imageRes);
            civRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 左边文字，同时显示出来
     */
    public void setTvLeftName(int textRes) {
        if (tvLeft != null) {
            tvLeft.setText(textRes);
            tvLeft.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 右边文字，同时显示出来
     */
    public void setTvRightName(int textRes) {
        if (tvRight != null) {
            tvRight.setText(textRes);
            tvRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param color a colour value, not a resource id
     */
    public void setTvRightColor(int color) {
        if (tvRight != null) {
            tvRight.setTextColor(color);
        }
    }

    public void setTvRightEnable(boolean enable) {
        if (tvRight != null) {
            tvRight.setEnabled(enable);
        }
    }

    public void setTvRightVisible(int visibility) {
        if (tvRight != null) {
            tvRight.setVisibility(visibility);
        }
    }

    public TextView getTvRight() {
        return tvRight;
    }

    /**
     * 返回：the title bar's back views call this through android:onClick
     */
    public void back(View v) {
        finish();
    }

    /**
     * 标题栏右边文字的点击（android:onClick）。Screens override it to save or submit; the keyboard
     * is put away first.
     */
    public void onClickRight(View v) {
        hideInput(v);
    }

    /**
     * 连按两次返回键退出：the first press only shows the hint, a second one within 2000 ms closes
     * every screen.
     */
    protected void exit() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            showToast(R.string.click_one_exit_app);
            exitTime = System.currentTimeMillis();
        } else {
            AppManager.getAppManager().appExit();
        }
    }

    /******************
     * 提示
     ******************/

    public void showToast(String tips) {
        if (toast == null) {
            toast = Toast.makeText(this, tips, Toast.LENGTH_SHORT);
        } else {
            toast.setText(tips);
        }
        toast.show();
    }

    public void showToast(int res) {
        showToast(getString(res));
    }

    /**
     * 带图标的提示
     */
    protected void toastMessage(int iconRes, String message) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(0xCC000000);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(iconRes);
        layout.addView(imageView);
        TextView textView = new TextView(this);
        textView.setText(message);
        textView.setTextColor(getResources().getColor(R.color.white));
        layout.addView(textView);
        Toast iconToast = new Toast(getApplicationContext());
        iconToast.setGravity(Gravity.CENTER, 0, 0);
        iconToast.setDuration(Toast.LENGTH_SHORT);
        iconToast.setView(layout);
        iconToast.show();
    }

    /**
     * 进度条：the layout's R.id.progressBar, if it has one
     */
    public void showProgress() {
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void closeProgress() {
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 设置加载对话框的文字和图标
     */
    protected void makeLodingDialog(String message, int iconRes) {
        loadingDialog = new LoadingDialog(this, message, iconRes);
    }

    /**
     * 显示加载对话框；没有设置过时用"加载数据中"
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            makeLodingDialog("加载数据中", R.mipmap.ic_dialog_loading);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /******************
     * 键盘
     ******************/

    public void hideInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Posted 100 ms later so that focus and the keyboard request come after the current layout
     * pass.
     */
    public void openInput(final View view) {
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

    /******************
     * 版本
     ******************/

    public String getAppVersionName() {
        return AppVersionInfo.getVersionName(this);
    }

    public int getAppVersionCode() {
        return AppVersionInfo.getVersionCode(this);
    }

    /**
     * 提示更新：the download address opens in the browser. A forced update cannot be dismissed;
     * an optional one records today's date so it is offered once a day.
     */
    protected void showUpdateApkDialog(final String url, boolean isForce) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("发现新版本");
        dialog.setMessage(isForce ? "当前版本已停止使用，请更新到最新版本" : "有新版本可以更新，是否现在更新？");
        dialog.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
        });
        if (isForce) {
            dialog.setCancelable(false);
        } else {
            SharePreferencesUtil.setAppUpdateTimeStamp(getApplicationContext(), System.currentTimeMillis());
            dialog.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }
        dialog.show();
    }

    /**
     * 重新登录：the stored login and push alias are cleared, the login screen opens and every
     * other screen is closed.
     */
    public void loginAgain() {
        showToast("该账号已在其他设备登录，进入登录页面");
        JPushInterface.setAlias(getApplicationContext(), "", null);
        SharePreferencesUtil.clearUser(getApplicationContext());
        ActivityUtils.forward(this, LoginActivity.class);
        AppManager.getAppManager().finishAllActivity();
    }

    /******************
     * 动态权限
     ******************/

    /**
     * The action to run once all requested permissions are granted.
     */
    public interface AfterObtainPermissions {
        void goOn();
    }

    /**
     * Runs the action at once when every permission is already granted (returns true); otherwise
     * asks for the missing ones and runs it from onRequestPermissionsResult if all are granted
     * (returns false). 注：必须具体到某项权限（如CAMERA，CALL_PHONE）
     */
    protected boolean requestPermissions(AfterObtainPermissions afterObtainPermissions, String... permissions) {
        this.afterObtainPermissions = afterObtainPermissions;
        requestPermissions.clear();
        requestPermissions.addAll(missingPermissions(this, permissions));
        if (requestPermissions.size() > 0) {
            ActivityCompat.requestPermissions(this, requestPermissions.toArray(new String[requestPermissions.size()]), TASK_PERMISSION_REQUEST);
            return false;
        }
        if (afterObtainPermissions != null) {
            afterObtainPermissions.goOn();
        }
        return true;
    }

    /**
     * The permissions of the list the context does not hold yet (BaseActivity and BaseFragment).
     */
    static List<String> missingPermissions(Context context, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!Utils.checkSelfPermission(context, permission)) {
                missing.add(permission);
            }
        }
        return missing;
    }

    /**
     * Whether a permission request's results grant everything asked: an interrupted request (no
     * results) or any denied permission drops the pending action (BaseActivity and BaseFragment).
     */
    static boolean allGranted(int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != TASK_PERMISSION_REQUEST || !allGranted(grantResults)) {
            return;
        }
        if (afterObtainPermissions != null) {
            afterObtainPermissions.goOn();
        }
    }
}
