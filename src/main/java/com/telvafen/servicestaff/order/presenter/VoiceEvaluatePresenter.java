/*
 * Submits an evaluation form and reports the outcome to the view. postEvaluate picks one of two
 * endpoints from the isclosed flag and posts the caller's parameter map. It parses the JSON reply
 * into a generic result and, on success, passes the server message to evaluateSuccess.
 */
package com.telvafen.servicestaff.order.presenter;

import com.google.gson.Gson;
import com.telvafen.servicestaff.bean.Result;
import com.telvafen.servicestaff.common.Method;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Response;

public class VoiceEvaluatePresenter implements VoiceEvaluateContract.Presenter{

    private VoiceEvaluateContract.View view;
    private String mToken;

    public VoiceEvaluatePresenter(String token,VoiceEvaluateContract.View mainView){
        this.mToken=token;
        this.view=mainView;
        mainView.setPresenter(this);
    }
    @Override
    public void postEvaluate(LinkedHashMap<String, String> params, boolean isclosed) {
        // When isclosed is true the form goes to SERVEODRDER, otherwise to SERVEODRDER_EVALUATE;
        // the same fields go to either.
        PostFormBuilder builder = OkHttpUtils
                .post()
                .url(isclosed?new Method().SERVEODRDER:new Method().SERVEODRDER_EVALUATE)
                .tag(this);
        builder.params(params).build().execute(new Callback<Result>() {
            @Override
            public Result parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                Result bean = new Gson().fromJson(string, Result.class);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.showErrorToast(e);
            }

            @Override
            public void onResponse(Result response, int id) {
                // Unlike the edit and save presenters, the prompt is shown only on failure, so a
                // success delivers the message once.
                if(response.isSuccess()){
                    view.evaluateSuccess(response.getMessage());
                }else {
                    // A login flag of 0 calls loginAgain before the failure prompt is shown.
                    if (response.getLoginFlag() == 0) {
                        view.loginAgain();
                    }
                    view.displayPrompt(response.getMessage());
                }
            }
        });
    }

    @Override
    public void start() {

    }
}
