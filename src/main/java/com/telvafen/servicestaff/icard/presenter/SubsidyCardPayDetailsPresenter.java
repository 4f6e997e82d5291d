/*
 * Fetches the details of one paid order for the payment details view. It posts the token and order
 * id, parses the body into OrderDetailEntity, and reports success, a login requirement, a message
 * or a transport error. The constructor only stores the token and the view.
 */
package com.telvafen.servicestaff.icard.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.telvafen.servicestaff.bean.OrderDetailEntity;
import com.telvafen.servicestaff.common.Method;
import com.telvafen.servicestaff.utils.MaStringUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class SubsidyCardPayDetailsPresenter implements ICardContract.payDetails {

    private final String mToken;
    private final ICardContract.payDetailView mView;

    public SubsidyCardPayDetailsPresenter(String token, ICardContract.payDetailView view) {
        mToken=token;
        mView=view;
    }

    @Override
    public void start() {

    }

    @Override
    public void getPayDetails(String  orderId) {
                OkHttpUtils.post().url(new Method().GET_ORDER_DETAILS)
                .tag(this)
                .addParams("token", MaStringUtil.stringsIsEmpty(mToken))
                .addParams("orderId",orderId+"")
                .build()
                .execute(new Callback<OrderDetailEntity>() {
                    @Override
                    public OrderDetailEntity parseNetworkResponse(Response response, int id) throws Exception {
                        // Logged before parsing, so the raw reply is visible even when it fails to
                        // parse.
                        String string = response.body().string();
                        Log.d("getOrderDetail", "string"+string);
                        return new Gson().fromJson(string, OrderDetailEntity.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mView.showErrorToast(e);
                    }

                    @Override
                    public void onResponse(OrderDetailEntity response, int id) {
                        if (response.isSuccess()) {
                            mView.getPayDetailsSuccess(response);
                        } else {
                            // displayPrompt sits outside this if, so a login-required reply calls
                            // loginAgain and then still shows the server message.
                            if(response.isNeedLogin()){
                                mView.loginAgain();
                            }
                            mView.displayPrompt(response.getMessage());

                        }
                    }
                });
    }
}
