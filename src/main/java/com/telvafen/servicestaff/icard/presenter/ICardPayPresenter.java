/*
 * Confirms payment of a staff service order with a subsidy card and turns the server's reply into
 * one of the pay view's outcomes. The request posts the token, order id, internal code, subsidy id
 * and amount. The parsed PayResuitEntity is then routed by success flag, then login requirement,
 * then customer status code.
 */
package com.telvafen.servicestaff.icard.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.telvafen.servicestaff.bean.PayResuitEntity;
import com.telvafen.servicestaff.common.Method;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class ICardPayPresenter implements ICardContract.PayPresenter {
    private final String mToken;
    private final ICardContract.PayView mView;

    public ICardPayPresenter(String token, ICardContract.PayView mView) {
        mToken=token;
        this.mView=mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getCardId(String uuId) {

    }

    @Override
    public void pay(String orderId, String internalCode, long subsidyId, String paidMoney) {
        // subsidyId is turned into text with String.valueOf, so the long 42 is sent as "42".
        // paidMoney is sent unchanged under the parameter name money.
        OkHttpUtils.post().url(new Method().SERVEORDER_STAFFORDER_CONFIRM)
                .addParams("token",mToken)
                .addParams("orderId",orderId)
                .addParams("internalCode",internalCode)
                .addParams("subsidyId",String.valueOf(subsidyId))
                .addParams("money",paidMoney)
                .build().execute(new Callback<PayResuitEntity>() {
            @Override
            public PayResuitEntity parseNetworkResponse(Response response, int id) throws Exception {
                String res=response.body().string();
                Log.d("parseNetworkResponse","response="+res);
                return new Gson().fromJson(res,PayResuitEntity.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                mView.showErrorToast(e);
            }

            @Override
            public void onResponse(PayResuitEntity response, int id) {
                if(response.isSuccess()){
                    // paySuccess receives the balance from the server reply, not the amount that
                    // was sent.
                    mView.paySuccess(response.getBalace());
                }else {
                    if(response.isNeedLogin()){
                        mView.loginAgain();
                    }else {
                        // Status 0 means the wrong customer and 2 the wrong zone. Status 3 calls
                        // payFailPaid with the server message, and 4 calls payFailPaid with a
                        // fixed local message about the service amount changing. Any other code, 1
                        // included, goes to payFail with the server message.
                        if(response.getCustomerStatus()==0){
                            mView.payFailWrongCustomer(response.getName(),response.getSex(),response.getAge());
                        }else if(response.getCustomerStatus()==2){
                            mView.payFailWrongZone(response.getName(),response.getSex(),response.getAge());
                        }else if(response.getCustomerStatus()==3){
                            mView.payFailPaid(response.getMessage());
                        }else if (response.getCustomerStatus() ==4){
                            mView.payFailPaid("服务金额发生变化，支付失败");
                        } else {
                            mView.payFail(response.getMessage());
                        }
                    }
                }
            }
        });

    }
}
