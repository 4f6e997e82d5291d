/*
 * Signs the user in by posting RSA-encrypted credentials and reports the outcome to the login
 * view. signIn passes everything to postSignIn, which builds a query-style string of username,
 * password and registration id and encrypts it into the single parameter "x". Coordinates and an
 * android flag are sent as plain parameters. The reply body is parsed into a LogineEntity with
 * Gson before onResponse picks success or failure, and transport errors go to showErrorToast
 * instead.
 */
package com.telvafen.servicestaff.login.presenter;

import com.google.gson.Gson;
import com.telvafen.servicestaff.bean.LogineEntity;
import com.telvafen.servicestaff.common.Method;
import com.telvafen.servicestaff.rsa.RSAUtil02;
import com.telvafen.servicestaff.utils.UrlUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.security.PublicKey;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @desc 登录 Presenter
 *
 */

public class LoginPresenter implements LoginContract.Presenter {
    private LoginContract.View view;
    private String mToken;

    /**
     * Presenter构造器中将View传进来  赋值给Presenter的成员变量方便调用
     * @param token
     * @param mainView
     */
    public LoginPresenter(String token, LoginContract.View mainView) {
        mToken = token;
        view = mainView;
        // Registers this presenter with the view so the view can call signIn on it.
        view.setPresenter(this);
    }

    /**
     * 登录
     *
     * @param userString
     * @param passString
     */
    public void postSignIn(final String userString, final String passString, String registrationID, String longitude, String latitude) {
        // If parsing the key throws, the stack trace is printed and publicKey is still null when
        // it reaches encrypt below.
        PublicKey publicKey = null;
        try {
            publicKey = RSAUtil02.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDSOfYlUCXhkP+oFzmWUq2saEMpTjD3ZoFiv/z4K7xDBb3yZlZ0monY3RsdlsBVXUDJh6yj5lHH4I5fml+7YFn4GMLdA8tx2493zv1AoGNtKqUTAlKBL/puELJCYlHakmxR882vJY2OFx4BRXkse4uCaPgANyQwuIBfn2WbzJ1zYwIDAQAB");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each value is passed through UrlUtil before joining, and the whole string is encrypted
        // as one block, so username and password never travel as separate request parameters.
        String credentials= "username=" + UrlUtil.urlEncode_address(userString) + "&password=" + UrlUtil.urlEncode_address(passString)+"&registrationID="+UrlUtil.urlEncode_address(registrationID);
        OkHttpUtils.post()
                .url(new Method().SIGN_IN)
                .tag(this)
                .addParams("x",RSAUtil02.encrypt(credentials,publicKey))
                .addParams("android","1")
                .addParams("longitude",longitude)
                .addParams("latitude",latitude)
                .build()
                .execute(new Callback<LogineEntity>() {
                    @Override
                    public LogineEntity parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        LogineEntity logineEntity = new Gson().fromJson(string, LogineEntity.class);
                        return logineEntity;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.showErrorToast(e);
                    }

                    @Override
                    public void onResponse(LogineEntity response, int id) {
                        // The success flag decides which view callback runs, and both branches are
                        // followed by displayPrompt, so the server message is shown in either
                        // case.
                        if (response.isSuccess()) {
                            view.signInSuccess(response,userString,passString);
                        } else {
                            view.signInFailure(response);
                        }
                        view.displayPrompt(response.getMessage());
                    }
                });
    }

    /**
     * Nothing is loaded on start; all work happens when signIn is called.
     */
    @Override
    public void start() {

    }

    @Override
    public void signIn(String mUserMsg, String mPasswordMsg, String registrationID, String longitude, String latitude) {
        postSignIn(mUserMsg,mPasswordMsg,registrationID,longitude,latitude);
    }
}
