/*
 * A settings screen with entries for changing the password, checking for an app update, going back
 * and signing out. onClick routes each tap by view id, and the update check and sign-out go
 * through the presenter. updateSuccess compares versions and may show an update dialog.
 * signOutSuccess clears the in-memory and saved user, opens LoginActivity and finishes all
 * activities. mPresenter is assigned only through setPresenter.
 */
package com.telvafen.servicestaff.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.jpush.android.api.JPushInterface;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.app.AppManager;
import com.telvafen.servicestaff.base.BaseActivity;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.ApkBeanResult;
import com.telvafen.servicestaff.http.RequestError;
import com.telvafen.servicestaff.login.LoginActivity;
import com.telvafen.servicestaff.mine.presenter.SettingContract;
import com.telvafen.servicestaff.mine.presenter.SettingPresenter;
import com.telvafen.servicestaff.utils.ActivityUtils;
import com.telvafen.servicestaff.utils.SharePreferencesUtil;
import com.telvafen.servicestaff.utils.StringUtils;

public class SettingActivity extends BaseActivity implements SettingContract.View {

    @BindView(R.id.civ_left)
    ImageView civLeft;
    @BindView(R.id.tv_app_version_name)
    TextView tvAppVersionName;

    SettingContract.Presenter mPresenter;
    /**
     * Holds the last result given to updateSuccess, and is null until then.
     */
    private ApkBeanResult.AppversionBean mApkUpdateData = null;
    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        setTitleName(R.string.setting_title);
        civLeft.setVisibility(View.VISIBLE);
        civLeft.setImageResource(R.mipmap.bth_fanhui_list);
    }

    @Override
    public void initData() {
        new SettingPresenter(BaseApplication.token,this);
        // The version name plus a trailing space fills the format argument of app_version_name.
        tvAppVersionName.setText(getString(R.string.app_version_name,getAppVersionName()+" "));
    }

    @Override
    public int setTitleResource() {
        // Returns 0, and the title is set instead in initView with setTitleName.
        return 0;
    }

    @OnClick({R.id.tv_modify_password,R.id.tv_app_update,R.id.civ_left,R.id.tv_exit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_modify_password:
                ActivityUtils.overlay(this, ModifyPasswordActivity.class);
                break;

            case R.id.tv_app_update:
                //检查APP更新
                mPresenter.getUpdateVersion();
                break;
            case R.id.civ_left:
                this.finish();
                break;
            case R.id.tv_exit:
                exitAppDialog();
                break;
        }
    }

    private void exitAppDialog(){
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("是否退出账号?");
        dialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming only calls mPresenter.start(), and the view clears nothing until
                // signOutSuccess is called.
                mPresenter.start();
            }
        });
        dialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // Not cancelable, so Back or an outside tap cannot dismiss it, and the user must press one
        // of the two buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void showErrorToast(Exception e) {
        new RequestError(this,e);
    }

    @Override
    public void displayPrompt(String prompt) {
        showToast(prompt);
    }

    @Override
    public void showLoadingView() {
        showProgress();
    }

    @Override
    public void closeLoaddingView() {
        closeProgress();
    }

    /**
     * 退出登陆
     */
    @Override
    public void signOutSuccess() {
        // The static session fields are reset before the saved user is cleared and the activities
        // are finished.
        BaseApplication.userinfo = null;
        BaseApplication.msgNumber = 0;
        //清除用户信息
        SharePreferencesUtil.clearUser(getApplicationContext());
        //页面跳转
        ActivityUtils.forward(this, LoginActivity.class);
        AppManager.getAppManager().finishAllActivity();
        // Runs after finishAllActivity and uses the application context, which stays valid while
        // this activity finishes; the alias is replaced with an empty value and no callback is
        // given.
        JPushInterface.setAlias(getApplicationContext(),"",null);
    }

    @Override
    public void updateSuccess(ApkBeanResult.AppversionBean Entity) {
        mApkUpdateData = Entity;
        // A null result ends here with no toast.
        if (mApkUpdateData == null){
            return;
        }
        // The versions are compared one dot-separated component at a time, numerically where
        // possible. For example, "1.2" against "1.10" is negative, so an update is offered.
        if (StringUtils.compareVersion(getAppVersionName(), mApkUpdateData.getVersionCode()) >= 0){
            showToast("已经是最新版哦！");
            return;
        }
        // Reached only when the installed version compares lower; the second argument is true only
        // when getIsUpdate() is exactly 1.
        showUpdateApkDialog(mApkUpdateData.getUrl(),mApkUpdateData.getIsUpdate() == 1);
    }

    @Override
    public void setPresenter(SettingContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
