/*
 * Backs the order-item editing screen. Each request method posts one form through OkHttpUtils,
 * parses the JSON body with Gson, and reports back through the view given to the constructor.
 * Deleting an item, editing an item, loading the custom service list and pricing an hours subsidy
 * are independent calls that share only the token and the view. A response whose login flag is 0
 * sends the view to loginAgain; for the hour-money query the same happens when isNeedLogin is
 * true. Transport and parse failures go to showErrorToast.
 */
package com.telvafen.servicestaff.order.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.telvafen.servicestaff.bean.AddCustomItemEntity;
import com.telvafen.servicestaff.bean.QueryHourMoneyResult;
import com.telvafen.servicestaff.bean.Result;
import com.telvafen.servicestaff.common.Method;
import com.telvafen.servicestaff.http.CustomException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import java.text.DecimalFormat;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Response;

public class EditOrderItemPresenter implements EditOrderItemContract.Presenter {

    private String mToken;
    private EditOrderItemContract.View view;

    /**
     * The view receives this presenter through setPresenter inside the constructor, so it is bound
     * before any request method can run.
     */
    public EditOrderItemPresenter(String token, EditOrderItemContract.View mainView) {
        mToken = token;
        this.view = mainView;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void postDelOrderItem(final String orderNumber, String itemId) {
        // Sends the stored token with the order number and item id. The message is prompted after
        // every parsed response: on success it follows EditSuccess, and on failure with login flag
        // 0 it follows loginAgain. A failure with any other login flag gets only the prompt.
        OkHttpUtils.post().url(new Method().DELETE_SERVEORDERITEM).tag(this)
                .addParams("token", mToken)
                .addParams("orderNumber", orderNumber)
                .addParams("itemId", itemId)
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
                    view.EditSuccess(response.getMessage());
                } else {
                    if (response.getLoginFlag()==0){
                        // 重新登录
                        view.loginAgain();
                    }
                }
                view.displayPrompt(response.getMessage());
            }
        });
    }

    @Override
    public void postEditOrderItem(LinkedHashMap<String,String> linkedHashMap,String url) {
        // The caller supplies the full URL and every form field. mToken is not added here, so any
        // token must already be in the map.
        PostFormBuilder builder = (PostFormBuilder) OkHttpUtils.post().url(url).tag(this);
        RequestCall requestBuilder = builder.params(linkedHashMap).build();
        requestBuilder.execute(new Callback<Result>() {
            @Override
            public Result parseNetworkResponse(Response response, int id) throws Exception {
                String s = response.body().string();
                Log.d("edit_order", "parseNetworkResponse="+s);
                return new Gson().fromJson(s, Result.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.showErrorToast(e);
            }

            @Override
            public void onResponse(Result response, int id) {
                if (response.isSuccess()) {
                    view.EditSuccess(response.getMessage());
                    view.displayPrompt(response.getMessage());
                } else {
                    // Unlike deletion, a failure that does not need login is turned into a
                    // CustomException carrying the server message and shown as an error toast. No
                    // separate prompt is shown on this path.
                    if (response.getLoginFlag()==0){
                        // 重新登录
                        view.loginAgain();
                    }else {
                        view.showErrorToast(new CustomException(response.getMessage()));
                    }
                }
            }
        });
    }

    /**
     * 获取自定义服务列表
     */
    @Override
    public void postCustomServe() {

        // Only the token is sent. On success the whole parsed entity goes to addItemSuccess, and
        // failures that do not need login only prompt the server message.
        OkHttpUtils.post().url(new Method().GET_CUSTOMSERVE_LIST).tag(this)
                .addParams("token", mToken)
                .build()
                .execute(new Callback<AddCustomItemEntity>() {
                    @Override
                    public AddCustomItemEntity parseNetworkResponse(Response response, int id) throws Exception {
                        String s = response.body().string();
                        return new Gson().fromJson(s, AddCustomItemEntity.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.showErrorToast(e);
                    }

                    @Override
                    public void onResponse(AddCustomItemEntity response, int id) {
                        if (response.isSuccess()) {
                            view.addItemSuccess(response);
                        } else {
                            if (response.getLoginFlag()==0){
                                // 重新登录
                                view.loginAgain();
                            }else view.displayPrompt(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void queryHourMoney(String hoursSubsidyId, final float hoursSubsidy) {
        // No token is sent with this query. hoursSubsidy is final because the callback multiplies
        // by it after the response arrives.
        OkHttpUtils.post().url(new Method().QUERY_HOURMONEY).tag(this)
                .addParams("hoursSubsidyId", hoursSubsidyId)
                .build().execute(new Callback<QueryHourMoneyResult>() {
            @Override
            public QueryHourMoneyResult parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                Log.d("queryHourMoney", "response =" + string);
                return new Gson().fromJson(string, QueryHourMoneyResult.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.showErrorToast(e);
            }

            @Override
            public void onResponse(QueryHourMoneyResult response, int id) {
                if (response.isSuccess()) {

                    // If the server value is not a parseable number, hourMoney stays 0 and the
                    // view gets "0.0". Example: hourMoney "25.5" with hoursSubsidy 2 gives 51.0,
                    // formatted as "51.0". The "#0.0" pattern keeps at least one digit before the
                    // point and exactly one after, so 0.25 becomes "0.2" under DecimalFormat's
                    // default half-even rounding.
                    float hourMoney = 0;
                    try {
                        hourMoney = Float.parseFloat(response.getHourMoney());
                    } catch (NumberFormatException e) {

                    }
                    DecimalFormat decimalFormat = new DecimalFormat("#0.0");
                    float v = hourMoney * hoursSubsidy;
                    view.OnQueryHourMoney(decimalFormat.format(v));

                } else {
                    // This endpoint signals re-login through isNeedLogin rather than through a
                    // login flag of 0.
                    if (response.isNeedLogin()) {
                        view.loginAgain();
                    } else {
                        view.displayPrompt(response.getMessage());
                    }
                }

            }
        });

    }



}
