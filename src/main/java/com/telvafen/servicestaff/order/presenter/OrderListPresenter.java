/*
 * Loads one page of orders for a status and passes the result to a view that can be detached. A
 * flag set before the request and cleared in both callbacks tells callers, through isRequest,
 * whether a load is still pending. unBind clears the view so that responses arriving later are
 * dropped.
 */
package com.telvafen.servicestaff.order.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.telvafen.servicestaff.bean.OrderListEntity;
import com.telvafen.servicestaff.common.Method;
import com.telvafen.servicestaff.utils.MaStringUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class OrderListPresenter implements OrderListContract.Presenter{
    private String mToken;
    private OrderListContract.View view;
    /**
     * True from the start of getOrderList until either callback runs; getOrderList itself does not
     * consult it.
     */
    boolean isRequest;

    public OrderListPresenter(String mToken, OrderListContract.View view) {
        this.mToken = mToken;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getOrderList(final String status, String pageNumber) {
        isRequest=true;
        OkHttpUtils.post().url(new Method().SERVEORDER_LIST).tag(this)
                .addParams("token", MaStringUtil.stringsIsEmpty(mToken)).addParams("status", "" + status)
                .addParams("pageNumber", "" + pageNumber).build().execute(new Callback<OrderListEntity>() {
            @Override
            public OrderListEntity parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                // status is final because this callback logs it.
                Log.d(getClass().getName(),status+"getOrderListResponse = "+string);
                return new Gson().fromJson(string, OrderListEntity.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Cleared before the null check, so a detached presenter still reports no pending
                // load.
                isRequest=false;
                if (view!=null)
                view.showErrorToast(e);
            }

            @Override
            public void onResponse(OrderListEntity response, int id) {
                isRequest=false;
                // After unBind the view is null and the parsed result is discarded.
                if (view!=null){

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
            }
        });
    }

    @Override
    public boolean isRequest() {
        return isRequest;
    }

    @Override
    public void unBind(){
        this.view=null;
    }
}
