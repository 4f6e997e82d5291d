package com.telvafen.servicestaff.http;

import com.google.gson.Gson;
import com.telvafen.servicestaff.bean.Result;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Callback for the collect / cancel-collect requests of a customer. It parses the reply into a
 * Result, and a successful reply raises isCollectionHasChange so that the service-object lists
 * know to reload when they are shown again.
 */
public abstract class CollectionCallBack extends Callback<Result> {

    /**
     * 收藏状态有变动，列表需要刷新；列表重新加载后置回false
     */
    public static boolean isCollectionHasChange = false;

    @Override
    public Result parseNetworkResponse(Response response, int id) throws Exception {
        Result result = new Gson().fromJson(response.body().string(), Result.class);
        if (result != null && result.isSuccess()) {
            isCollectionHasChange = true;
        }
        return result;
    }
}
