/*
 * Runs the settings screen's two network calls. Calling start signs out at once with the token
 * given at construction; loading shows until the reply arrives, and then the view gets
 * signOutSuccess or the server message. getUpdateVersion separately asks for this app's version
 * record and passes the appversion object to the view on success. Both calls parse the raw body
 * into a result bean with Gson before the view is touched.
 */
package com.telvafen.servicestaff.mine.presenter;

import com.google.gson.Gson;
import com.telvafen.servicestaff.bean.ApkBeanResult;
import com.telvafen.servicestaff.bean.Result;
import com.telvafen.servicestaff.common.Method;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class SettingPresenter implements SettingContract.Presenter {
    private String mToken;
    private SettingContract.View mView;

    public SettingPresenter(String token, SettingContract.View view) {
        this.mToken = token;
        this.mView = view;
        mView.setPresenter(this);
    }

    /**
     * start is not a no-op here: every call posts a sign-out for the stored token.
     */
    @Override
    public void start() {
        signOut(mToken);
    }

    private void signOut(String token) {
        mView.showLoadingView();
        OkHttpUtils.post().url(new Method().SIGN_OUT)
                .addParams("token",token)
                .build().execute(new Callback<Result>() {
            @Override
            public Result parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                return new Gson().fromJson(result, Result.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Loading is closed before the error toast, as in onResponse, so the spinner ends
                // on both paths.
                mView.closeLoaddingView();
                mView.showErrorToast(e);
            }

            @Override
            public void onResponse(Result response, int id) {
                mView.closeLoaddingView();
                if(response.isSuccess()) {
                    mView.signOutSuccess();
                } else {
                    mView.displayPrompt(response.getMessage());
                }
            }
        });
    }

    //设置界面的检查新版本
    @Override
    public void getUpdateVersion() {
        // No loading view is shown for this check. The request is tagged with the presenter so it
        // can be cancelled by tag, and versionType and osType select which version record the
        // server returns.
        OkHttpUtils.post().url(new Method().POST_UPDATE_VERSION)
                .tag(this)
                .addParams("versionType", "fwry")
                .addParams("osType", "android")
                .build()
                .execute(new Callback<ApkBeanResult>() {
                    @Override
                    public ApkBeanResult parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        return new Gson().fromJson(result, ApkBeanResult.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(ApkBeanResult response, int id) {
                        // Only a successful result passes its appversion on; otherwise the server
                        // message is shown as a prompt.
                        if (response.isSuccess()) {
                            mView.updateSuccess(response.getAppversion());
                        } else {
                            mView.displayPrompt(response.getMessage());
                        }
                    }
                });
    }
}
