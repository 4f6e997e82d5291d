/*
 * Changes the account password with one HTTP post. modifyPassword shows the loading view, builds a
 * query string from the token, the old password and the new password, RSA-encrypts it into the
 * single "x" parameter and posts it. The callback closes loading and then either finishes the view
 * or shows the server message. The constructor registers the presenter with the view through
 * setPresenter, and start does nothing, so modifyPassword can be called any time after
 * construction.
 */
package com.telvafen.servicestaff.mine.presenter;

import com.google.gson.Gson;
import com.telvafen.servicestaff.bean.Result;
import com.telvafen.servicestaff.common.Method;
import com.telvafen.servicestaff.rsa.RSAUtil02;
import com.telvafen.servicestaff.utils.UrlUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.security.PublicKey;

import okhttp3.Call;
import okhttp3.Response;

public class ModifyPasswordPresenter implements ModifyPasswordContract.Presenter {
    private ModifyPasswordContract.View mView;
    private String mToken;

    /**
     * The token is captured here and used for every request this presenter sends.
     */
    public ModifyPasswordPresenter(String token, ModifyPasswordContract.View view) {
        this.mToken = token;
        this.mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void modifyPassword(String oldPassword, String confirmPassword) {
        mView.showLoadingView();
        OkHttpUtils.post().url(new Method().MODIFY_PASSWORD)
                .addParams("x", encryptionPassword(oldPassword, confirmPassword))
                .addParams("android","1")
                .build().execute(new Callback<Result>() {
            @Override
            public Result parseNetworkResponse(Response response, int id) throws Exception {
                // OkHttpUtils runs parseNetworkResponse off the main thread, so only the parsed
                // Result reaches the view callbacks.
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
                if(response.isSuccess()) {
                    mView.finishActivity();
                } else {
                    // A loginFlag of 0 asks for a new login, and the server message is still shown
                    // afterwards.
                    if(response.getLoginFlag() == 0) {
                        mView.loginAgain();
                    }

                    mView.displayPrompt(response.getMessage());
                }
            }
        });
    }

    private String encryptionPassword(String oldPw, String confirmPw) {
        PublicKey publicKey = null;
        try {
            publicKey = RSAUtil02.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDSOfYlUCXhkP+oFzmWUq2saEMpTjD3ZoFiv/z4K7xDBb3yZlZ0monY3RsdlsBVXUDJh6yj5lHH4I5fml+7YFn4GMLdA8tx2493zv1AoGNtKqUTAlKBL/puELJCYlHakmxR882vJY2OFx4BRXkse4uCaPgANyQwuIBfn2WbzJ1zYwIDAQAB");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null token is sent as an empty value. Each value goes through
        // UrlUtil.urlEncode_address before the values are joined as
        // token=…&oldPassword=…&password=…. The confirmed password is sent under the name
        // password.
        String param = "token=" + UrlUtil.urlEncode_address(mToken == null ? "" : mToken)
                + "&oldPassword=" + UrlUtil.urlEncode_address(oldPw)
                + "&password=" + UrlUtil.urlEncode_address(confirmPw);

       return RSAUtil02.encrypt(param, publicKey);
    }

}
