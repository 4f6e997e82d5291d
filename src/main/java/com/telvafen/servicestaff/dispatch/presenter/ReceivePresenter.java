/*
 * Loads the staff member's dispatched orders page by page, accepts or refuses a single order, and
 * switches whether the staff member takes orders, each through one OkHttpUtils request whose JSON
 * body Gson parses in parseNetworkResponse. Each onResponse routes the outcome to the
 * ReceiveContract.View: success goes to a view-specific call, an expired login goes to loginAgain,
 * and anything else becomes a prompt or an error toast. Transport and parse failures arrive in
 * onError and go to showErrorToast. The view field is shared by every callback; unBind nulls it,
 * and each callback checks it first, so replies that arrive after unbinding are dropped.
 */
package com.telvafen.servicestaff.dispatch.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.Result;
import com.telvafen.servicestaff.bean.SendListEntity;
import com.telvafen.servicestaff.common.Method;
import com.telvafen.servicestaff.http.CustomException;
import com.telvafen.servicestaff.utils.MaStringUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class ReceivePresenter implements ReceiveContract.Presenter{
    // 接单失败code
    public static final int ACCEPT_ORDER_FAIL = 404;
    /**
     * Set to null by unBind; callbacks may run after that, so each one tests it before use.
     */
    private ReceiveContract.View view;
    /**
     * Only postReceiveOrder sends this token; the accept, refuse and order-switch requests read
     * BaseApplication.token at the moment they are sent.
     */
    private String mToken;

    public ReceivePresenter(String token, ReceiveContract.View view) {
        this.mToken = token;
        this.view = view;
        // The presenter registers itself with the view while it is being constructed, so the view
        // holds it as soon as the constructor returns.
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * pageNumber is sent as its decimal text, so 3 becomes "3". id(1) tags the request, and
     * onError and onResponse receive 1 as their id.
     */
    public void postReceiveOrder(final int pageNumber) {
        OkHttpUtils
                .post()
                .url(new Method().SEND_LIST)
                .addParams("token", (mToken == null) ? "" : mToken)
                .addParams("pageNumber", pageNumber + "")
                .id(1)
                .build()
                .execute(new Callback<SendListEntity>() {
                    @Override
                    public SendListEntity parseNetworkResponse(Response response, int id) throws Exception {
                        String data = response.body().string();
                        Log.d("postReceiveOrder", "rep=" + data);

                        // 解析数据
                        Gson gson = new Gson();
                        // Any exception thrown here, such as Gson's JsonSyntaxException on a
                        // malformed body, is delivered to onError instead of onResponse.
                        SendListEntity customerAttributes = gson.fromJson(data, SendListEntity.class);
                        return customerAttributes;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (view != null) {
                            // The list's refresh indicator is closed on failure as well as on a
                            // response.
                            view.closeListViewRefreshView();
                            view.showErrorToast(e, id);
                        }
                    }

                    @Override
                    public void onResponse(SendListEntity response, int id) {
                        if(view == null ){
                            return;
                        }

                        view.closeListViewRefreshView();
                        if (response.isSuccess()) {
                            // 更新接单数量
                            BaseApplication.receiveNumber = response.getAcceptCount();
                            view.refreshListView(response, response.getAcceptCount());
                        } else if (response.isNeedLogin()) {
                            view.loginAgain();
                        } else {
                            view.displayPrompt(response.getMessage());
                        }
                    }
                });
    }

    /**
     * serveTime is not sent to the server; it is passed back to acceptOrderSuccess together with
     * the result.
     */
    public void postAccept(final String orderNumber, final String serveTime) {
        OkHttpUtils
                .get()
                .url(new Method().ACCEPT_SERVE_ORDER)
                .addParams("token", (BaseApplication.token != null) ? BaseApplication.token : "")
                .addParams("orderNumber", orderNumber)
                .build()
                .execute(new Callback<Result>() {
                    @Override
                    public Result parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        Gson gson = new Gson();
                        Result data = gson.fromJson(result, Result.class);
                        return data;
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (view != null) {
                            view.showErrorToast(e, id);
                        }
                    }
                    @Override
                    public void onResponse(Result response, int id) {
                        if (view == null) {
                            return;
                        }
                        // The checks run in order: success first, then an expired login, and any
                        // other reply counts as a failed accept.
                        if (response.isSuccess()) {
                            view.acceptOrderSuccess(response, serveTime);
                        } else if (response.isNeedLogin()) {
                            // token失效
                            view.loginAgain();
                        } else {
                            // The fixed CustomException is passed with ACCEPT_ORDER_FAIL in the id
                            // slot, where onError otherwise passes the request id.
                            view.showErrorToast(new CustomException("接单失败"), ACCEPT_ORDER_FAIL);
                        }
                    }
                });
    }

    public void postRefuse(final String orderNumber) {
        OkHttpUtils
                .get()
                .url(new Method().REFUSE_SERVE_ORDER)
                .addParams("token", (BaseApplication.token != null) ? BaseApplication.token : "")
                .addParams("orderNumber", orderNumber)
                .build()
                .execute(new Callback<Result>() {
                    @Override
                    public Result parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        Gson gson = new Gson();
                        Result data = gson.fromJson(result, Result.class);
                        return data;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(view != null){
                            view.showErrorToast(e, id);
                        }
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        if(view == null){
                            return;
                        }
                        // Unlike postAccept, a failed refuse shows the server's own message.
                        if (response.isSuccess()) {
                            view.refuseOrderSuccess(response);
                        } else if (response.isNeedLogin()) {
                            // token失效
                            view.loginAgain();
                        } else {
                            view.displayPrompt(response.getMessage());
                        }
                    }
                });
    }
    /**
     * agree is sent as "1" when true and "0" when false. Only the server's message or a login
     * prompt comes back to the view.
     */
    @Override
    public void whetherAcceptOrder(boolean agree) {
        OkHttpUtils
                .get()
                .url(new Method().WHETHER_ACCEPT_ORDER)
                .addParams("token", MaStringUtil.stringsIsEmpty(BaseApplication.token))
                .addParams("acceptOrder", agree ? "1" : "0")
                .build()
                .execute(new Callback<Result>() {
                    @Override
                    public Result parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        Gson gson = new Gson();
                        Result data = gson.fromJson(result, Result.class);
                        return data;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (view != null) {
                            view.showErrorToast(e, id);
                        }
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        if (view == null) {
                            return;
                        }
                        // A login expiry asks for login again. Otherwise the server's message is
                        // shown, whether the request succeeded or not.
                        if (response.isNeedLogin()) {
                            // token失效
                            view.loginAgain();
                        } else {
                            view.displayPrompt(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void unBind() {
        // Any callback still in flight will see null and return without touching the view.
        view = null;
    }

    @Override
    public void onRefresh(int currentPage) {
        // onRefresh, acceptOrder and refuseOrder only forward their arguments unchanged to the
        // matching post method.
        postReceiveOrder(currentPage);
    }

    @Override
    public void acceptOrder(final String orderNumber, final String serveTime) {
        postAccept(orderNumber, serveTime);
    }

    @Override
    public void refuseOrder(final String orderNumber) {
        postRefuse(orderNumber);
    }
}
