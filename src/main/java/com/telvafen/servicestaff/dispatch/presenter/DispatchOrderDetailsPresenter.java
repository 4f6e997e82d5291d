/*
 * Sends the order detail screen's requests over HTTP POST and routes each reply to the view. Each
 * sending method adds the session token, parses the JSON body with Gson and then branches on the
 * result. Success goes to that action's own view callback, a login-required reply goes to
 * loginAgain, and anything else goes to displayPrompt. The delete recording reply has no login
 * branch. Changing the work number reports both of its failure paths with the fixed code
 * ChangeWorkNoFail, so the view can tell them from other errors.
 */
package com.telvafen.servicestaff.dispatch.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.telvafen.servicestaff.bean.DispatchOrderDetailsEntity;
import com.telvafen.servicestaff.bean.Result;
import com.telvafen.servicestaff.common.Method;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 接单详情的网络请求
 */

public class DispatchOrderDetailsPresenter implements DispatchOrderDetailsContract.Presenter {

    private DispatchOrderDetailsContract.View view;
    private String mToken;
    /**
     * Public and static, so a view can compare the code it receives in showErrorToast or
     * displayPrompt against it.
     */
    public static final int ChangeWorkNoFail = 300;

    public DispatchOrderDetailsPresenter( String mToken,DispatchOrderDetailsContract.View view) {
        this.mToken = mToken;
        this.view = view;
        // Registers with the view during construction, so view must be non-null here.
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getDispatchOrderDetails(final String orderNumber) {

        Log.d("DispatchOrderDetails","orderNumber="+ orderNumber);
        // The order number is sent under the Id field, while refusing and changing the number send
        // orderNumber.
        OkHttpUtils.post()
                .url(new Method().SERVEORDER_DETAIL)
                .tag(this)
                .addParams("token", mToken)
                .addParams("Id", orderNumber)
                .build()
                .execute(new Callback<DispatchOrderDetailsEntity>() {

                    @Override
                    public DispatchOrderDetailsEntity parseNetworkResponse(Response response, int id) throws Exception {
                        String body = response.body().string();
                        Log.d("DispatchOrderDetails","response="+body);
                        Gson gson = new Gson();
                        DispatchOrderDetailsEntity information = gson.fromJson(body, DispatchOrderDetailsEntity.class);
                        return information;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The view is used without a null check, so it must stay valid until the
                        // reply arrives.
                        view.showErrorToast(e, id);
                    }

                    @Override
                    public void onResponse(DispatchOrderDetailsEntity response, int id) {

                        // On success the whole parsed entity is handed to the view.
                        if (response.isSuccess()) {
                            view.successResult(response);

                        } else if (response.isNeedLogin()) {
                            view.loginAgain();
                        } else {
                            view.displayPrompt(response.getMessage());
                        }

                    }
                });
    }

    @Override
    public void postRefuseOrder(final String orderNumber) {

        OkHttpUtils.post()
                .url(new Method().SERVEORDER_UNEXECUTE)
                .tag(this)
                .addParams("token", mToken)
                .addParams("orderNumber", orderNumber)
                .build()
                .execute(new Callback<Result>() {

                    @Override
                    public Result parseNetworkResponse(Response response, int id) throws Exception {
                        String body = response.body().string();
                        Gson gson = new Gson();
                        Result information = gson.fromJson(body, Result.class);
                        return information;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.showErrorToast(e, id);
                    }

                    @Override
                    public void onResponse(Result response, int id) {

                        if (response.isSuccess()) {
                            view.refuseResult(response);

                        } else if (response.isNeedLogin()) {
                            view.loginAgain();
                        } else {
                            view.displayPrompt(response.getMessage());
                        }

                    }
                });
    }

    @Override
    public void postDispatchOrderStartServce(String address, String orderNumber) {

    }

    @Override
    public void postDispatchOrderStartServce(LinkedHashMap<String, String> ordinate) {

    }

    /**
     * 修改编号
     */
    @Override
    public void postChangeWorkNo(final String no, String ordernumber) {
        // no is final because the success callback reports it back. ordernumber is only needed to
        // build the request.
        OkHttpUtils
                .post()
                .url(new Method().EDIT_SERVENO)
                .tag(this)
                .addParams("token", mToken)//凭证token
                .addParams("serveNo", no)//编号
                .addParams("orderNumber", ordernumber)
                .build()
                .execute(new Callback<Result>() {

                    @Override
                    public Result parseNetworkResponse(Response response, int id) throws Exception {
                        String body = response.body().string();
                        Gson gson = new Gson();
                        Result information = gson.fromJson(body, Result.class);
                        return information;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors are reported with ChangeWorkNoFail instead of the library's
                        // request id, the same code used below for a rejected change.
                        view.showErrorToast(e, ChangeWorkNoFail);
                    }

                    @Override
                    public void onResponse(Result response, int id) {

                        if (response.isSuccess()) {
                            // Reports the number that was requested, not one read from the reply.
                            view.postChangeWorkNoSuccess(no);

                        } else if (response.isNeedLogin()) {
                            view.loginAgain();
                        } else {
                            // Uses the reqCode overload so that a rejected change can be told
                            // apart from other prompts.
                            view.displayPrompt(ChangeWorkNoFail,response.getMessage());
                        }

                    }
                });
    }

    /**
     * 删除录音
     */
    @Override
    public void delectVoice(String orderId) {
        // Sends orderId rather than orderNumber, and parses the reply in a single step.
        OkHttpUtils.post().url(new Method().SERVEORDER_VOICE_DEL)
                .tag(this)
                .addParams("orderId", orderId)
                .addParams("token", mToken)
                .build()
                .execute(new Callback<Result>() {

                    @Override
                    public Result parseNetworkResponse(Response response, int id) throws Exception {
                        return new Gson().fromJson(response.body().string(), Result.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.showErrorToast(e, id);
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        // Only this callback in the class checks for a null view. Any unsuccessful
                        // reply, including one needing login, goes to displayPrompt because there
                        // is no separate login branch.
                        if (view != null) {
                            if (response.isSuccess()) {
                                view.delectVoiceSuccess();

                            } else {
                                view.displayPrompt(response.getMessage());
                            }
                        }
                    }
                });

    }
}
