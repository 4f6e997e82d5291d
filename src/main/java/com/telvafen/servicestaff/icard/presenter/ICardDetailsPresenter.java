/*
 * Loads subsidy card details from one endpoint in two ways: by card number with type "0", or by
 * internal code with type "1". Both requests send the stored token, parse the body with Gson into
 * ICardDetailsBean and share the same outcome handling. A success goes to findCardSuccess, a
 * login-required reply to loginAgain, any other failure to displayPrompt, and transport errors to
 * showErrorToast. The constructor registers the presenter on the view right away, so the view must
 * be non-null.
 */
package com.telvafen.servicestaff.icard.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.telvafen.servicestaff.bean.ICardDetailsBean;
import com.telvafen.servicestaff.bean.Result;
import com.telvafen.servicestaff.common.Method;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class ICardDetailsPresenter implements ICardContract.CardDetailsPresenter{
    /**
     * Target of every result callback from both detail requests.
     */
    ICardContract.CardDetailsView mView;
    /**
     * Sent as the token parameter exactly as given, with no substitution for null.
     */
    private String mToken;

    public ICardDetailsPresenter(String token, ICardContract.CardDetailsView view){
        mToken =token;
        mView=view;
        mView.setPresenter(this);
    }
    @Override
    public void getCardDetailsByCardNo(String cardNum) {
        // Here type "0" is paired with the subsidyCard parameter, while getCardDetails pairs "1"
        // with internalCode on the same URL.
        OkHttpUtils.post().url(new Method().SERVEORDER_SUBSIDYCARD_DETAIL)
                .addParams("token",mToken)
                .addParams("type","0")
                .addParams("subsidyCard",cardNum)
                .build().execute(new Callback<ICardDetailsBean>() {
            @Override
            public ICardDetailsBean parseNetworkResponse(Response response, int id) throws Exception {
                // An OkHttp response body can be read only once, so the string is kept for both
                // the log and the parse.
                String res=response.body().string();
                Log.d("findCard","response="+res);
                return new Gson().fromJson(res,ICardDetailsBean.class);
            }


            @Override
            public void onError(Call call, Exception e, int id) {
                    mView.showErrorToast(e);
            }

            @Override
            public void onResponse(ICardDetailsBean response, int id) {
                    // A failed reply is checked for a login requirement before its message is
                    // shown. An expired session therefore leads to loginAgain and no prompt.
                    if(response.isSuccess()){
                        mView.findCardSuccess(response);
                    }else {
                        if(response.isNeedLogin()){
                            mView.loginAgain();
                        }else {
                            mView.displayPrompt(response.getMessage());
                        }
                    }
            }
        });
    }

    @Override
    public void getCardStatusList(String cardNum) {
        OkHttpUtils.post().url(new Method().SERVEORDER_CARDSTATUS_LIST)
                .addParams("token",mToken)
                .addParams("subsidyCard",cardNum)
        .build().execute(new Callback<Result>() {
            @Override
            public Result parseNetworkResponse(Response response, int id) throws Exception {
                String res=response.body().string();
                Log.d("getCardStatuslist","response="+res);
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(Result response, int id) {

            }
        });
    }

    @Override
    public void start() {
    }

    @Override
    public void getCardDetails(String internalCode) {
        // Same URL as the card-number lookup. Only the type and the identifying parameter differ,
        // and the response handling below mirrors it.
        OkHttpUtils.post().url(new Method().SERVEORDER_SUBSIDYCARD_DETAIL)
                .addParams("token",mToken)
                .addParams("type","1")
                .addParams("internalCode",internalCode)
                .build().execute(new Callback<ICardDetailsBean>() {
            @Override
            public ICardDetailsBean parseNetworkResponse(Response response, int id) throws Exception {
                String res=response.body().string();
                Log.d("findCard","response="+res);
                return new Gson().fromJson(res,ICardDetailsBean.class);
            }


            @Override
            public void onError(Call call, Exception e, int id) {
                mView.showErrorToast(e);
            }

            @Override
            public void onResponse(ICardDetailsBean response, int id) {
                if(response.isSuccess()){
                    mView.findCardSuccess(response);
                }else {
                    if(response.isNeedLogin()){
                        mView.loginAgain();
                    }else {
                        mView.displayPrompt(response.getMessage());
                    }
                }

            }
        });
    }
}
