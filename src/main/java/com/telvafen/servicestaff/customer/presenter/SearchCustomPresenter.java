/*
 * Sends customer requests with OkHttpUtils: keyword and history searches, action reports, and
 * collect and cancel-collect. Each request adds the token, or "" when it is null, and is tagged
 * with this presenter. Search replies are parsed with Gson into ServiceObjectEntity, and
 * collection replies come as Result through CollectionCallBack. Every callback checks view first,
 * so after UnBind sets it to null, late replies are dropped. A successful reply goes to the
 * matching view callback; a failed one becomes a displayPrompt with the server message.
 */
package com.telvafen.servicestaff.customer.presenter;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telvafen.servicestaff.bean.Result;
import com.telvafen.servicestaff.bean.ServiceObjectEntity;
import com.telvafen.servicestaff.common.Method;
import com.telvafen.servicestaff.http.CollectionCallBack;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class SearchCustomPresenter implements SearchCustomContract.Presenter {
    private String mToken;
    private SearchCustomContract.View view;

    /**
     * 构造方法
     *
     * @param token token
     * @param view  view
     */
    public SearchCustomPresenter(String token, SearchCustomContract.View view) {
        mToken = token;
        this.view = view;
        // Registers itself with the view right away, so the view object must be usable when the
        // presenter is constructed.
        this.view.setPresenter(this);
    }


    /**
     * 根据关键字查询服务对象
     *
     * @param keyword key
     */
    @Override
    public void searchCustom(String page, String keyword) {
        Log.d("searchCustom", "keyword=" + keyword);
        GetBuilder builder = OkHttpUtils.get().url(new Method().SEARCH_CUSTOMER).tag(this);
        // The page value is sent as the "number" parameter. "" + page makes a null page arrive as
        // the text "null".
        builder.addParams("token", mToken == null ? "" : mToken).addParams("keyword", keyword).addParams("number", "" + page).tag(this).build().execute(new Callback<ServiceObjectEntity>() {
            @Override
            public ServiceObjectEntity parseNetworkResponse(Response response, int i) throws Exception {
                // An OkHttp response body can be read only once, so the string is kept for both
                // the log line and the Gson parse.
                String string = response.body().string();
                Log.d("searchCustom", "response=" + string);
                return new Gson().fromJson(string, ServiceObjectEntity.class);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                if (view != null) {
                    view.showErrorToast(e);
                }
            }

            @Override
            public void onResponse(ServiceObjectEntity object, int i) {
                if (view == null) {
                    return;
                }
                // A keyword search also calls closeHistoryProgress, the same progress hook the
                // history query uses.
                view.closeHistoryProgress();
                if (object.isSuccess()) {
                    view.searchSuccess(object);
                } else {
                    view.displayPrompt(object.getMessage());
                }
            }
        });
    }

    /**
     * 查询历史客户
     */
    @Override
    public void searchHistoryCustom() {
        GetBuilder builder = OkHttpUtils.get().url(new Method().QUERY_CUSTOMERHISTORY).tag(this);
        builder.addParams("token", mToken == null ? "" : mToken).build().execute(new Callback<ServiceObjectEntity>() {

            @Override
            public ServiceObjectEntity parseNetworkResponse(Response response, int i) throws Exception {
                String string = response.body().string();
                return new Gson().fromJson(string, ServiceObjectEntity.class);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                if (view != null) {
                    view.showErrorToast(e);
                }
            }

            @Override
            public void onResponse(ServiceObjectEntity object, int i) {
                if (view == null) {
                    return;
                }
                view.closeHistoryProgress();
                if (object.isSuccess()) {
                    view.historySuccess(object);
                } else {
                    view.displayPrompt(object.getMessage());
                }
            }
        });
    }

    /**
     * 打电话
     */
    @Override
    public void callPhone(String phoneNo) {
        if (view == null) {
            return;
        }
        // ACTION_CALL dials immediately rather than opening the dialer, and Android requires the
        // CALL_PHONE permission for it.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNo);
        intent.setData(data);
        view.startActivity(intent);
    }

    /**
     * 上报客户操作行为
     *
     * @param id id
     */
    @Override
    public void interfaceAction(long id) {
        PostFormBuilder builder = OkHttpUtils.post().url(new Method().POST_INTERFACE_ACTION).tag(this);
        // Reports an action on the customer by POSTing the id as a form field; the reply and any
        // error are ignored.
        builder.addParams("token", mToken == null ? "" : mToken).addParams("customerId", "" + id).build().execute(new Callback<Result>() {
            @Override
            public Result parseNetworkResponse(Response response, int i) throws Exception {
                String string = response.body().string();
                return new Gson().fromJson(string, Result.class);
            }

            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(Result result, int i) {

            }
        });
    }

    @Override
    public void UnBind() {
        // Clearing the view makes every pending callback return early instead of touching a closed
        // screen.
        view = null;
    }

    @Override
    public void postCollect(String customerId, TextView tvCollect) {
        GetBuilder builder = OkHttpUtils.get().url(new Method().CUSTOMER_COLLECTION).tag(this);
        builder.addParams("token", mToken == null ? "" : mToken)
                .addParams("customerId", customerId)
                .build().execute(new CollectionCallBack() {
            @Override
            public void onError(Call call, Exception e, int i) {
                if (view != null) {
                    view.showErrorToast(e);
                }
            }

            @Override
            public void onResponse(Result object, int i) {
                if (view == null) {
                    return;
                }
                // Success reports true as the new collected state. A failure with loginFlag 0 asks
                // the view to log in again, and displayPrompt shows the server message after
                // either branch.
                if (object.isSuccess()) {
                    view.collectionSuccess(true,tvCollect, object.getMessage());
                } else if (object.getLoginFlag() == 0) {
                    view.loginAgain();
                }
                view.displayPrompt(object.getMessage());
            }
        });

    }

    @Override
    public void postCancelCollection(String customerId, TextView tvCollect) {
        GetBuilder builder = OkHttpUtils.get().url(new Method().CUSTOMER_CANCEL_COLLECTION).tag(this);
        builder.addParams("token", mToken == null ? "" : mToken)
                .addParams("customerId", customerId)
                .build().execute(new CollectionCallBack() {
            @Override
            public void onError(Call call, Exception e, int i) {
                if (view != null) {
                    view.showErrorToast(e);
                }
            }

            @Override
            public void onResponse(Result object, int i) {
                if (view == null) {
                    return;
                }
                if (object.isSuccess()) {
                    // Mirrors postCollect but reports false as the new collected state, so the
                    // label goes back to the collect text.
                    view.collectionSuccess(false,tvCollect, object.getMessage());
                } else if (object.getLoginFlag() == 0) {
                    view.loginAgain();
                }
                view.displayPrompt(object.getMessage());
            }
        });
    }

    @Override
    public void start() {

    }
}
