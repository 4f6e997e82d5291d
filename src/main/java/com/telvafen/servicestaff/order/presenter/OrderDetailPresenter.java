/*
 * Drives the order-detail screen. Each request method posts one form to a server endpoint through
 * OkHttpUtils, parses the JSON body with Gson, and answers through the view given to the
 * constructor. The calls are independent and share only the stored token and the view. Most wrap
 * the token with MaStringUtil.stringsIsEmpty, while the service-time update reads
 * BaseApplication.token instead. Transport and parse failures go to showErrorToast. An
 * unsuccessful response with login flag 0 sends the view to loginAgain, and in every method but
 * editWorkNumber the server message is still prompted afterwards.
 */
package com.telvafen.servicestaff.order.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.OrderDetailEntity;
import com.telvafen.servicestaff.bean.ProviderEntity;
import com.telvafen.servicestaff.bean.Result;
import com.telvafen.servicestaff.common.Method;
import com.telvafen.servicestaff.utils.MaStringUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class OrderDetailPresenter implements OrderDetailContract.Presenter {
    /**
     * Stored once at construction and never reassigned here. Every request except upDateTime sends
     * it.
     */
    private String mToken;
    private OrderDetailContract.View view;

    /**
     * Binds the presenter to the view through setPresenter during construction, before any request
     * can be issued.
     */
    public OrderDetailPresenter(String token, OrderDetailContract.View mainView) {
        mToken = token;
        this.view = mainView;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getOrderDetail(String id) {
        // The id is concatenated onto an empty string, so a null id is sent as the text "null".
        // Success passes the whole entity to getDataSuccess, and failure prompts the server
        // message even after loginAgain.
        OkHttpUtils.post().url(new Method().GET_ORDER_DETAILS).tag(this)
                .addParams("token", MaStringUtil.stringsIsEmpty(mToken)).addParams("orderId", "" + id).build().execute(new Callback<OrderDetailEntity>() {
            @Override
            public OrderDetailEntity parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                Log.d("getOrderDetail", "string" + string);
                return new Gson().fromJson(string, OrderDetailEntity.class);
            }


            @Override
            public void onError(Call call, Exception e, int id) {
                view.showErrorToast(e);
            }

            @Override
            public void onResponse(OrderDetailEntity response, int id) {
                if (response.isSuccess()) {
                    view.getDataSuccess(response);
                } else {
                    if (response.getLoginFlag()==0){
                        // 重新登录
                        view.loginAgain();
                    }
                    view.displayPrompt(response.getMessage());
                }
            }
        });
    }

    @Override
    public void setFinishServe(String orderNumber, String reviewStatus, int providerId) {
        // Sends the review status as given and the provider id as decimal text; for example,
        // providerId 7 becomes the field value "7".
        OkHttpUtils.post().url(new Method().REVIEW_SERVEORDER).tag(this)
                .addParams("token", MaStringUtil.stringsIsEmpty(mToken)).addParams("orderNumber", orderNumber).
                addParams("reviewStatus", reviewStatus).addParams("providerId",""+providerId).build().execute(new Callback<Result>() {
            @Override
            public Result parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                return new Gson().fromJson(string, Result.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.showErrorToast(e);
            }

            @Override
            public void onResponse(Result response, int id) {
                // Success shows only the server message through submitSuccess; this presenter does
                // not reload the detail afterwards.
                if (response.isSuccess()) {
                    view.submitSuccess(response.getMessage());

                } else {
                    if (response.getLoginFlag()==0){
                        // 重新登录
                        view.loginAgain();
                    }
                    view.displayPrompt(response.getMessage());

                }

            }
        });
    }

    /**
     * 删除服务包中的音频文件
     * @param orderNumber
     */
    @Override
    public void delectVoice(String orderNumber) {
        // On success the view is refreshed with operation 1 and the fixed data value 99. Nothing
        // from the response besides the success check reaches the refresh.
        OkHttpUtils.post().url(new Method().DELETE_SERVEORDERVOICE).tag(this)
                .addParams("token", MaStringUtil.stringsIsEmpty(mToken))
                .addParams("orderNumber", orderNumber).build().execute(new Callback<Result>() {
            @Override
            public Result parseNetworkResponse(Response response, int id) throws Exception {
                String s = response.body().string();
                return new Gson().fromJson(s, Result.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.showErrorToast(e);
            }

            @Override
            public void onResponse(Result response, int id) {
                if (response.isSuccess()) {
                    view.afreshData(1,99);
                } else {
                    if (response.getLoginFlag()==0){
                        // 重新登录
                        view.loginAgain();
                    }
                    view.displayPrompt(response.getMessage());
                }
            }
        });

    }

    @Override
    public void changeOrderStatus(String orderNumber, String status, String reason) {
        OkHttpUtils.post().url(new Method().CHANGE_ORDERSTATUS).tag(this)
                .addParams("token", MaStringUtil.stringsIsEmpty(mToken))
                .addParams("orderNumber", orderNumber)
                .addParams("status",status)
                .addParams("reason",reason).build().execute(new Callback<Result>() {
            @Override
            public Result parseNetworkResponse(Response response, int id) throws Exception {
                String s = response.body().string();
                return new Gson().fromJson(s, Result.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.showErrorToast(e);
            }

            @Override
            public void onResponse(Result response, int id) {
                // The refresh uses the requested status, not a value read from the response, so
                // status must be decimal integer text. For example, "3" refreshes with
                // afreshData(2, 3), while non-numeric text makes Integer.valueOf throw inside the
                // callback. The shared static BaseApplication.isServiceOrderChange is set before
                // the refresh.
                if (response.isSuccess()) {
                    BaseApplication.isServiceOrderChange=true;
                    view.afreshData(2,Integer.valueOf(status));
                } else {
                    if (response.getLoginFlag()==0){
                        // 重新登录
                        view.loginAgain();
                    }
                    view.displayPrompt(response.getMessage());
                }
            }
        });
    }

    @Override
    public void upDateTime(final String time, String orderId) {
        // Posts the new service time with BaseApplication.token, not this presenter's stored
        // token, and without the stringsIsEmpty wrapper. time is final so the success callback can
        // hand the requested value back to upDateTimeSuccess.
        OkHttpUtils.post().url(new Method().POST_UPDATE_SERVE_TIME).tag(this)
                .addParams("orderNumber", orderId)
                .addParams("serveTime", time)
                .addParams("token", BaseApplication.token)
                .build()
                .execute(new Callback<Result>() {
                    @Override
                    public Result parseNetworkResponse(Response response, int id) throws Exception {
                        String resp = response.body().string();
                        Log.d(getClass().getName(), "upDateTime resp= " + resp);

                        return new Gson().fromJson(resp, Result.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.showErrorToast(e);
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        // Only a successful response reaches upDateTimeSuccess. Transport or parse
                        // errors go to onError.
                        if (response.isSuccess()) {
                            view.upDateTimeSuccess(time);
                        } else {
                            if (response.getLoginFlag()==0){
                                // 重新登录
                                view.loginAgain();
                            }
                            view.displayPrompt(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void providerList() {
        // On success only the entity's list, not the whole entity, goes to getProviderSuccess.
        OkHttpUtils.post().url(new Method().PROVIDER_LIST).tag(this)
                .addParams("token", MaStringUtil.stringsIsEmpty(mToken))
                .build().execute(new Callback<ProviderEntity>() {
            @Override
            public ProviderEntity parseNetworkResponse(Response response, int id) throws Exception {
                String s = response.body().string();
                return new Gson().fromJson(s, ProviderEntity.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.showErrorToast(e);
            }

            @Override
            public void onResponse(ProviderEntity response, int id) {
                if (response.isSuccess()) {
                    view.getProviderSuccess(response.getList());
                } else {
                    if (response.getLoginFlag()==0){
                        // 重新登录
                        view.loginAgain();
                    }
                    view.displayPrompt(response.getMessage());
                }
            }
        });
    }

    @Override
    public void editWorkNumber(String orderNumber, String workNumber, String url, final boolean isEdit) {
        // Picks the form field name from isEdit: true posts workNumber under totalMoney, false
        // posts it under workrNumber. Example: isEdit true with workNumber "120" sends
        // totalMoney=120 to the caller-supplied URL.
        String key="";
        if (isEdit){
            key="totalMoney";
        }else {
            key="workrNumber";
        }
        OkHttpUtils.post().url(url).tag(this)
                .addParams("token", MaStringUtil.stringsIsEmpty(mToken))
                .addParams("orderNumber", orderNumber)
                .addParams(key,workNumber)
                .build().execute(new Callback<Result>() {
            @Override
            public Result parseNetworkResponse(Response response, int id) throws Exception {
                String s = response.body().string();
                return new Gson().fromJson(s, Result.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.showErrorToast(e);
            }

            @Override
            public void onResponse(Result response, int id) {
                // editNumberSuccess runs for every parsed response, success or not, so the view
                // has to check result.isSuccess itself. Login flag 0 additionally triggers
                // loginAgain, and no prompt is shown here.
                view.editNumberSuccess(response,isEdit);
                if (!response.isSuccess()) {
                    if (response.getLoginFlag()==0){
                        // 重新登录
                        view.loginAgain();
                    }
                }

            }
        });
    }

    @Override
    public void editServeNumber(String orderNumber, String workNumber) {
        // Sends workNumber under the serviceNumber field to a fixed endpoint, unlike
        // editWorkNumber, which takes its URL from the caller.
        OkHttpUtils.post().url(new Method().POST_UPDATE_SERVICENUMBER).tag(this)
                .addParams("token", MaStringUtil.stringsIsEmpty(mToken))
                .addParams("orderNumber", orderNumber)
                .addParams("serviceNumber",workNumber)
                .build().execute(new Callback<Result>() {
            @Override
            public Result parseNetworkResponse(Response response, int id) throws Exception {
                String s = response.body().string();
                return new Gson().fromJson(s, Result.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.showErrorToast(e);
            }

            @Override
            public void onResponse(Result response, int id) {
                if (response.isSuccess()) {
                    view.editServeNumber();

                } else {
                    if (response.getLoginFlag()==0){
                        // 重新登录
                        view.loginAgain();
                    }
                }
                // The server message is prompted after every parsed response, success included.
                view.displayPrompt(response.getMessage());

            }
        });
    }
}
