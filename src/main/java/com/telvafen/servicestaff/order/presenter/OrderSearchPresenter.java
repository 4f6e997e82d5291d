/*
 * Runs order searches from a map of form fields. Each method first compares the map's startDate
 * and endDate and stops with an error toast when the difference is negative; otherwise it posts
 * the whole map to the search endpoint. The two methods differ only in the entity Gson parses the
 * body into and the view callback that receives it. The server message is prompted after every
 * parsed response, and login flag 0 also sends the view to loginAgain.
 */
package com.telvafen.servicestaff.order.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.telvafen.servicestaff.bean.OrderListEntity;
import com.telvafen.servicestaff.bean.PlatOrderEntity;
import com.telvafen.servicestaff.common.Method;
import com.telvafen.servicestaff.http.CustomException;
import com.telvafen.servicestaff.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Response;

public class OrderSearchPresenter implements OrderSearchContract.Presenter {
    private String mToken;
    private OrderSearchContract.View view;

    public OrderSearchPresenter(String mToken, OrderSearchContract.View view) {
        this.mToken = mToken;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void postSearchSelfOrder(LinkedHashMap<String, String> linkedHashMap) {
        // A negative day difference is taken as the start date lying after the end date, matching
        // the toast text, and no request is sent. Both dates are read from the same map that is
        // then posted, so these keys also go to the server.
        long orderStartDate = StringUtils.calDateDifferentDay(linkedHashMap.get("startDate"), linkedHashMap.get("endDate"));
        if (orderStartDate<0){
            view.showErrorToast(new CustomException("开始日期不得高于结束日期"));
            return;
        }
        // No token is added here, so the map has to carry every field the endpoint needs.
        PostFormBuilder builder = (PostFormBuilder) OkHttpUtils.post().url(new Method().SEARCH_SERVEORDER).tag(this);
        PostFormBuilder addParas = builder.params(linkedHashMap);
        RequestCall build = addParas.build();
        build.execute(new Callback<OrderListEntity>() {
            @Override
            public OrderListEntity parseNetworkResponse(Response response, int id) throws Exception {
                String s = response.body().string();
                Log.d("postSearchOrder","Response="+s);
                return new Gson().fromJson(s, OrderListEntity.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.showErrorToast(e);
            }

            @Override
            public void onResponse(OrderListEntity response, int id) {
                if (response.isSuccess()) {
                    Log.d("postSearchOrder","RecordCount"+response.getRecordCount());
                    // The record count from the response is passed separately as the list total.
                    view.refreshListView(response, response.getRecordCount());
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
    public void postSearchPlatOrder(LinkedHashMap<String, String> linkedHashMap) {
        long orderStartDate = StringUtils.calDateDifferentDay(linkedHashMap.get("startDate"), linkedHashMap.get("endDate"));
        if (orderStartDate<0){
            view.showErrorToast(new CustomException("开始日期不得高于结束日期"));
            return;
        }
        // Uses the same SEARCH_SERVEORDER endpoint as the other search; only the parsed type
        // changes to PlatOrderEntity.
        PostFormBuilder builder = (PostFormBuilder) OkHttpUtils.post().url(new Method().SEARCH_SERVEORDER).tag(this);
        PostFormBuilder addParas = builder.params(linkedHashMap);
        RequestCall build = addParas.build();
        build.execute(new Callback<PlatOrderEntity>() {
            @Override
            public PlatOrderEntity parseNetworkResponse(Response response, int id) throws Exception {
                String s = response.body().string();
                Log.d("postSearchOrder","Response="+s);
                return new Gson().fromJson(s, PlatOrderEntity.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.showErrorToast(e);
            }

            @Override
            public void onResponse(PlatOrderEntity response, int id) {
                if (response.isSuccess()) {
                    Log.d("postSearchOrder","RecordCount"+response.getRecordCount());
                    view.refreshPlatListView(response, response.getRecordCount());
                } else {
                    if (response.getLoginFlag()==0){
                        // 重新登录
                        view.loginAgain();
                    }

                }

                // Prompted on success as well as on failure.
                view.displayPrompt(response.getMessage());
            }
        });


    }
}
