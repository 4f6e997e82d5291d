/*
 * Edits the user's phone number. The field is prefilled from BaseApplication.userinfo, and Save is
 * enabled only while it holds text. Save checks the trimmed text with MaStringUtil.isMobileOrPhone
 * before passing it to the presenter. On success, finishActivity writes the number into userinfo
 * and closes the screen.
 */
package com.telvafen.servicestaff.mine;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseActivity;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.http.RequestError;
import com.telvafen.servicestaff.mine.presenter.ModifyPhoneContract;
import com.telvafen.servicestaff.mine.presenter.ModifyPhonePresenter;
import com.telvafen.servicestaff.utils.MaStringUtil;
import com.telvafen.servicestaff.widgets.EditTextWithDel;

public class ModifyPhoneActivity extends BaseActivity implements ModifyPhoneContract.View{


    @BindView(R.id.et_phone_number)
    EditTextWithDel etPhoneNumber;
    private ModifyPhoneContract.Presenter mPresenter;
    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_phone;
    }

    @Override
    public void initView() {
        setTvRightColor(getResources().getColor(R.color.white));
        setTvLeftName(R.string.cancel);
        setTvRightName(R.string.save);
        setTvRightEnable(false);
    }

    @Override
    public void initData() {
        // Prefills the field from userinfo before the presenter exists, so userinfo must be
        // non-null when this screen opens.
        setMobilePhone();
        openInput(etPhoneNumber);
        // mPresenter is set through setPresenter; the object created here is not stored.
        new ModifyPhonePresenter(BaseApplication.token,this);
    }

    @Override
    public int setTitleResource() {
        return R.string.modify_phone_title;
    }

    @OnTextChanged(R.id.et_phone_number)
    public void onTextChanged(CharSequence s) {
        // Only emptiness is checked here and the format check waits for Save, so for example "12"
        // enables Save and is then rejected in onClickRight.
        if (!TextUtils.isEmpty(s.toString())) {
            setTvRightEnable(true);
            setTvRightColor(getResources().getColor(R.color.white));
        }else {
            setTvRightColor(getResources().getColor(R.color.color_white_50));
            setTvRightEnable(false);
        }
    }
    @Override
    public void onClickRight(View v) {
        super.onClickRight(v);
        // An invalid number shows a toast and sends no request.
        if (!MaStringUtil.isMobileOrPhone(etPhoneNumber.getText().toString().trim())) {
            showToast(R.string.modify_phone_number_error);
            return;
        }
        mPresenter.modifyPhoneNumber(etPhoneNumber.getText().toString().trim());
    }



    public void setMobilePhone(){
        etPhoneNumber.setText(BaseApplication.userinfo.getMobilePhone());
    }
    @Override
    public void showErrorToast(Exception e) {
        new RequestError(this,e);

    }

    @Override
    public void displayPrompt(String prompt) {
        // Presenter messages appear as a toast rather than in an inline label.
        showToast(prompt);
    }

    @Override
    public void finishActivity() {
        // Stores the trimmed field text, the same value the request sent.
        BaseApplication.userinfo.setMobilePhone(etPhoneNumber.getText().toString().trim());
        finish();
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
    public void setPresenter(ModifyPhoneContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
