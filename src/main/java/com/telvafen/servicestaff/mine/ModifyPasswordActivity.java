/*
 * Lets the signed-in user change the password. Three fields gate a Save button, and a focus
 * handler moves the highlight between the old-password field and the new-password group. Save runs
 * local checks before handing the trimmed old and new passwords to the presenter. Results come
 * back through displayPrompt for server-side rejections and finishActivity on success, which
 * clears the stored user and restarts at login. mPresenter is set only through setPresenter, so
 * Save can send nothing until that has happened.
 */
package com.telvafen.servicestaff.mine;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.app.AppManager;
import com.telvafen.servicestaff.base.BaseActivity;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.http.RequestError;
import com.telvafen.servicestaff.login.LoginActivity;
import com.telvafen.servicestaff.mine.presenter.ModifyPasswordContract;
import com.telvafen.servicestaff.mine.presenter.ModifyPasswordPresenter;
import com.telvafen.servicestaff.utils.ActivityUtils;
import com.telvafen.servicestaff.utils.MaDensityUtils;
import com.telvafen.servicestaff.utils.SharePreferencesUtil;
import com.telvafen.servicestaff.utils.StringUtils;
import com.telvafen.servicestaff.widgets.EditTextWithDel;

public class ModifyPasswordActivity extends BaseActivity implements ModifyPasswordContract.View{


    @BindView(R.id.et_password)
    EditTextWithDel etPassword;
    @BindView(R.id.ll_new_password)
    LinearLayout llNewPassword;
    @BindView(R.id.et_new_password)
    EditTextWithDel etNewPassword;
    @BindView(R.id.et_confirmation_password)
    EditTextWithDel etConfirmationPassword;
    @BindView(R.id.tv_err_old_password)
    TextView tvErrOldPassword;
    @BindView(R.id.tv_err_new_password)
    TextView tvErrNewPassword;

    private ModifyPasswordContract.Presenter mPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    public void initView() {
        // Save starts disabled and dimmed; onTextChanged enables it once all three fields hold
        // text.
        setTvLeftName(R.string.cancel);
        setTvRightName(R.string.save);
        setTvRightColor(getResources().getColor(R.color.color_white_50));
        setTvRightEnable(false);
        initNewPasswordView();

        etPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false lets the touch continue to the field's own handling after
                // openInput, so the field still receives the touch.
                openInput(view);
                return false;
            }
        });
    }

    @Override
    public void initData() {
        // The presenter object is not stored here; mPresenter is filled in only when setPresenter
        // is called.
        new ModifyPasswordPresenter(BaseApplication.token,this);
    }

    @Override
    public int setTitleResource() {
        return R.string.Modify_password_title;
    }

    private void initNewPasswordView() {
        String hint = getString(R.string.Modify_password_please_input_new);
        SpannableStringBuilder ssb = new SpannableStringBuilder(hint);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_title_b4c6db));
        // Only characters from index 5 to the end of the hint get the lighter colour and the 11sp
        // size. For a 12-character hint that is indices 5 to 11, while the first five characters
        // keep the default style. EXCLUSIVE_INCLUSIVE lets text inserted at the span's end join
        // it.
        ssb.setSpan(colorSpan,5,hint.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(MaDensityUtils.sp2px(this,11));
        ssb.setSpan(absoluteSizeSpan,5,hint.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        etNewPassword.setHint(ssb);
    }
    /**
     * Bound to all three fields, so the state is recomputed from every field's current text rather
     * than from s alone. Emptying any one field disables Save again.
     */
    @OnTextChanged({R.id.et_password,R.id.et_new_password,R.id.et_confirmation_password })
    public void onTextChanged(CharSequence s) {
        if (!etPassword.getText().toString().isEmpty() && !etNewPassword.getText().toString().isEmpty()
                && !etConfirmationPassword.getText().toString().isEmpty() ){
            setTvRightEnable(true);
            setTvRightColor(getResources().getColor(R.color.white));
        }else {
            setTvRightEnable(false);
            setTvRightColor(getResources().getColor(R.color.color_white_50));
        }
    }

    @OnFocusChange( {R.id.et_password,R.id.et_new_password,R.id.et_confirmation_password })
    public void onFocusChange(View v,boolean haveFocus){
        // Passes the event on to EditTextWithDel.onFocusChange, because a view holds a single
        // focus listener and this binding occupies it.
        if (v instanceof EditTextWithDel){
            ((EditTextWithDel) v).onFocusChange(v,haveFocus);
        }

        // The branch depends only on which field fired, not on haveFocus, so losing focus applies
        // the same styling as gaining it. The new and confirmation fields both highlight
        // llNewPassword.
        switch (v.getId()){
            case R.id.et_password:
                etPassword.setBackgroundResource(R.drawable.shape_edit_entered);
                // Padding is set again after every background change, because setting a background
                // drawable can replace the view's padding; 10dp left and 15dp right are kept
                // throughout.
                etPassword.setPadding(MaDensityUtils.dp2px(this,10),0,MaDensityUtils.dp2px(this,15),0);
                llNewPassword.setBackgroundResource(R.drawable.shape_edit_not_entered);
                break;
            case R.id.et_new_password:
                etPassword.setBackgroundResource(R.drawable.shape_edit_not_entered);
                etPassword.setPadding(MaDensityUtils.dp2px(this,10),0,MaDensityUtils.dp2px(this,15),0);
                llNewPassword.setBackgroundResource(R.drawable.shape_edit_entered);
                break;
            case R.id.et_confirmation_password:
                etPassword.setBackgroundResource(R.drawable.shape_edit_not_entered);
                etPassword.setPadding(MaDensityUtils.dp2px(this,10),0,MaDensityUtils.dp2px(this,15),0);
                llNewPassword.setBackgroundResource(R.drawable.shape_edit_entered);
                break;
            default:
                etPassword.setBackgroundResource(R.drawable.shape_edit_not_entered);
                etPassword.setPadding(MaDensityUtils.dp2px(this,10),0,MaDensityUtils.dp2px(this,15),0);
                llNewPassword.setBackgroundResource(R.drawable.shape_edit_not_entered);
                break;
        }
    }

    /**
     * 验证 输入密码的正确性
     */
    private boolean verifyingPasswordRules(){
        // These trimmed values are what get checked. onClickRight sends the same trimmed text.
        String oldPwd = etPassword.getText().toString().trim();
        String newPwd = etNewPassword.getText().toString().trim();
        String surePwd = etConfirmationPassword.getText().toString().trim();

        // Both error labels are hidden first, so only the message from the first failing check
        // below stays visible.
        tvErrOldPassword.setVisibility(View.GONE);
        tvErrNewPassword.setVisibility(View.GONE);

        String password = SharePreferencesUtil.getPassword(this);

        // Checks run in a fixed order and the first failure returns false: old password against
        // the saved one, old length 6 to 16, new length 8 to 16, StringUtils.ispsd, then
        // confirmation equality.
        if (!oldPwd.equals(password)){
            etPassword.setBackgroundResource(R.drawable.shape_edit_error_entered);
            etPassword.setPadding(MaDensityUtils.dp2px(this,10),0,MaDensityUtils.dp2px(this,15),0);
            tvErrOldPassword.setVisibility(View.VISIBLE);
            tvErrOldPassword.setText(R.string.login_in_error_password);

            return false;
        }

        if (oldPwd.length() <6 ||oldPwd.length() > 16 ){
            etPassword.setBackgroundResource(R.drawable.shape_edit_error_entered);
            etPassword.setPadding(MaDensityUtils.dp2px(this,10),0,MaDensityUtils.dp2px(this,15),0);
            tvErrOldPassword.setVisibility(View.VISIBLE);
            tvErrOldPassword.setText(R.string.Modify_password_error_old_password_limit);
            return false;
        }

        //密码长度不符合要求
        if (newPwd.length() <8 ||newPwd.length() > 16 ){
            // Example: a 7-character or a 17-character new password stops here, before ispsd is
            // consulted.
            llNewPassword.setBackgroundResource(R.drawable.shape_edit_error_entered);
            tvErrNewPassword.setVisibility(View.VISIBLE);
            tvErrNewPassword.setText(R.string.Modify_password_error_new_password_limit);
            return false;
        }

        //密码强度不足
        if (!StringUtils.ispsd(newPwd)){
            // Uses the same message string as the length check above.
            llNewPassword.setBackgroundResource(R.drawable.shape_edit_error_entered);
            tvErrNewPassword.setVisibility(View.VISIBLE);
            tvErrNewPassword.setText(R.string.Modify_password_error_new_password_limit);
            return false;
        }

        // Both values were trimmed, so a trailing space typed in only one of the two fields does
        // not cause a mismatch.
        if (!surePwd.equals(newPwd)){
            llNewPassword.setBackgroundResource(R.drawable.shape_edit_error_entered);
            tvErrNewPassword.setVisibility(View.VISIBLE);
            tvErrNewPassword.setText(R.string.Modify_password_error_new_password);
            return false;
        }
        return true;
    }
    @Override
    public void onClickRight(View v) {
        super.onClickRight(v);
        // Focus is cleared before the backgrounds are reset, because each clearFocus can fire
        // onFocusChange, which styles by field id. Resetting afterwards leaves every field neutral
        // before validation may mark one as an error.
        etPassword.clearFocus();
        etNewPassword.clearFocus();
        etConfirmationPassword.clearFocus();

        etPassword.setBackgroundResource(R.drawable.shape_edit_not_entered);
        etPassword.setPadding(MaDensityUtils.dp2px(this,10),0,MaDensityUtils.dp2px(this,15),0);
        llNewPassword.setBackgroundResource(R.drawable.shape_edit_not_entered);
        if (verifyingPasswordRules()){
            // Sends the trimmed text, so it matches the values that were checked.
            mPresenter.modifyPassword(etPassword.getText().toString().trim(),etNewPassword.getText().toString().trim());
        }
    }

    @Override
    public void showErrorToast(Exception e) {
        // A RequestError is built from the application context and the exception, and is not kept.
        new RequestError(getApplicationContext(),e);

    }

    @Override
    public void displayPrompt(String prompt) {
        // Server-side rejections are shown under the old-password field with the error background.
        etPassword.setBackgroundResource(R.drawable.shape_edit_error_entered);
        etPassword.setPadding(MaDensityUtils.dp2px(this,10),0,MaDensityUtils.dp2px(this,15),0);
        tvErrOldPassword.setVisibility(View.VISIBLE);
        tvErrOldPassword.setText(prompt);
    }

    @Override
    public void finishActivity() {
        showToast(R.string.Modify_password_success);
        // Clears the saved user and opens LoginActivity with all activities finished, so the user
        // has to sign in again.
        SharePreferencesUtil.clearUser(getApplicationContext());
        ActivityUtils.forward(this,LoginActivity.class);
        AppManager.getAppManager().finishAllActivity();
    }

    @Override
    public void showLoadingView() {
        showProgress();
    }

    @Override
    public void closeLoaddingView() {
        closeProgress();
    }

    @Override
    public void setPresenter(ModifyPasswordContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
