package com.telvafen.servicestaff.login;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;
import cn.jpush.android.api.JPushInterface;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseActivity;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.LogineEntity;
import com.telvafen.servicestaff.http.RequestError;
import com.telvafen.servicestaff.login.presenter.LoginContract;
import com.telvafen.servicestaff.login.presenter.LoginPresenter;
import com.telvafen.servicestaff.main.MainActivity;
import com.telvafen.servicestaff.utils.ActivityUtils;
import com.telvafen.servicestaff.utils.SharePreferencesUtil;
import com.telvafen.servicestaff.widgets.EditTextWithDel;

/**
 * Login screen. Signs in with the typed account and password through LoginPresenter; on success it
 * stores the same things LoadingActivity stores and opens MainActivity. The server environment is
 * chosen from here (ChoiceAmbientActivity).
 */
public class LoginActivity extends BaseActivity implements LoginContract.View {

    @BindView(R.id.et_account)
    EditTextWithDel etAccount;
    @BindView(R.id.et_password)
    EditTextWithDel etPassword;

    LoginContract.Presenter mPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public int setTitleResource() {
        return 0;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // mPresenter is assigned through setPresenter while the presenter is built.
        new LoginPresenter(BaseApplication.token, this);
    }

    @OnClick({R.id.tv_sign_in, R.id.tv_choice_ambient})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sign_in:
                String user = etAccount.getText().toString().trim();
                String password = etPassword.getText().toString();
                // An empty field gets the same prompt as the other screens' empty inputs.
                if (user.isEmpty() || password.isEmpty()) {
                    showToast(R.string.customer_search_content_empty);
                    return;
                }
                hideInput(etPassword);
                showProgress();
                // No location fix is taken here, so longitude and latitude go empty.
                mPresenter.signIn(user, password, JPushInterface.getRegistrationID(getApplicationContext()), "", "");
                break;
            case R.id.tv_choice_ambient:
                ActivityUtils.overlay(this, ChoiceAmbientActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void signInSuccess(LogineEntity signInEntity, String userString, String passString) {
        closeProgress();
        // The same alias, credentials and token as LoadingActivity.signInSuccess, so the next start
        // signs in by itself.
        JPushInterface.setAlias(getApplicationContext(), userString, null);
        SharePreferencesUtil.setUsername(getApplicationContext(), userString, passString);
        SharePreferencesUtil.setToken(getApplicationContext(), signInEntity.getEntity().getToken());
        BaseApplication.token = signInEntity.getEntity().getToken();
        BaseApplication.entity = signInEntity;
        ActivityUtils.forward(this, MainActivity.class);
    }

    @Override
    public void signInFailure(LogineEntity signInEntity) {
        // The server message follows through displayPrompt.
        closeProgress();
    }

    @Override
    public void displayPrompt(String msg) {
        closeProgress();
        showToast(msg);
    }

    @Override
    public void showErrorToast(Exception e) {
        closeProgress();
        new RequestError(getApplicationContext(), e);
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
