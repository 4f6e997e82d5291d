/*
 * Posts the stored token and a new phone number to the MODIFY_PHONE endpoint, showing a loading
 * view while the request runs and closing it on every outcome. The JSON reply is parsed into a
 * Result. Success finishes the activity. Failure shows the server message and, when loginFlag is
 * 0, also asks the user to log in again.
 */
package com.telvafen.servicestaff.mine.presenter;

import com.google.gson.Gson;
import com.telvafen.servicestaff.bean.Result;
import com.telvafen.servicestaff.common.Method;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Sends the new phone number to the server with the token, then drives the view from the result.
 */
public class ModifyPhonePresenter implements ModifyPhoneContract.Presenter {
    private ModifyPhoneContract.View mView;
    private String mToken;

    public ModifyPhonePresenter(String token, ModifyPhoneContract.View view) {
        this.mToken = token;
        this.mView = view;
        // Registers itself with the view as soon as it is built, so the view holds a presenter
        // from construction on.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void modifyPhoneNumber(String telno) {
        mView.showLoadingView();
        OkHttpUtils.post().url(new Method().MODIFY_PHONE)
                .addParams("token", mToken)
                .addParams("telno", telno)
                .build().execute(new Callback<Result>() {
            @Override
            public Result parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                return new Gson().fromJson(result, Result.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                mView.closeLoaddingView();
                mView.showErrorToast(e);
            }

            @Override
            public void onResponse(Result response, int id) {
                mView.closeLoaddingView();
                if (response.isSuccess()) {
                    mView.finishActivity();
                } else {
                    // For example, loginFlag 0 calls loginAgain and then still shows the message;
                    // any other flag shows only the message.
                    if (response.getLoginFlag() == 0) {
                        mView.loginAgain();
                    }

                    mView.displayPrompt(response.getMessage());
                }
            }
        });
    }
}
