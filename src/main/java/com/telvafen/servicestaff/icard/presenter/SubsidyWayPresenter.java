/*
 * Asks the server which subsidy ways apply to a customer at a given service time, and passes the
 * parsed reply to a view. The constructor stores the login token and registers itself with the
 * view, so the view can call getSubsidyInfo later. That method sends a GET with the token,
 * customerId and serveTime, and Gson turns the body into a SubsidyWayEntity. The callback sends
 * errors to showErrorToast, successful replies to getSuccess, and unsuccessful ones to
 * displayPrompt.
 */
package com.telvafen.servicestaff.icard.presenter;

import com.google.gson.Gson;
import com.telvafen.servicestaff.bean.SubsidyWayEntity;
import com.telvafen.servicestaff.common.Method;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class SubsidyWayPresenter implements ICardContract.SubsidyWay {

    /**
     * Login token sent with every request; a null token is sent as an empty string.
     */
    private final String mToken;
    private final ICardContract.SubsidyWayView mView;

    public SubsidyWayPresenter(String token, ICardContract.SubsidyWayView view) {
        mToken = token;
        mView = view;
        mView.setPresenter(this);
    }

    /**
     * Nothing happens on start; requests run only through getSubsidyInfo.
     */
    @Override
    public void start() {

    }

    /**
     * 获取补贴方式
     * token	登录凭证	String	是
     * customerId    客户ID	String	否
     * serveTime	    服务时间
     *
     * @param customerId
     * @param serveTime
     */
    @Override
    public void getSubsidyInfo(String customerId, String serveTime) {
        GetBuilder getBuilder = OkHttpUtils.get().url(new Method().CHOICE_SUBSIDY_STYPE).tag(this);
        getBuilder.addParams("token", mToken == null ? "" : mToken)
                .addParams("customerId", customerId)
                .addParams("serveTime", serveTime)
                .tag(this)
                .build()
                .execute(new Callback<SubsidyWayEntity>() {
                    @Override
                    public SubsidyWayEntity parseNetworkResponse(Response response, int id) throws Exception {
                        // The response body can be read only once, so it is read fully here before
                        // Gson parses it.
                        String string = response.body().string();
                        return new Gson().fromJson(string, SubsidyWayEntity.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView != null)
                            mView.showErrorToast(e);
                    }

                    @Override
                    public void onResponse(SubsidyWayEntity response, int id) {

                        // A reply that parsed but has isSuccess false still arrives here, and its
                        // message is shown instead of the data.
                        if (response.isSuccess()) {
                            mView.getSuccess(response);
                        } else {
                            mView.displayPrompt(response.getMessage());
                        }
                    }
                });
    }
}
