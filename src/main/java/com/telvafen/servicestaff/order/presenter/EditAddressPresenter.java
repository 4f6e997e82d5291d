/*
 * Runs the address screen's four POST requests through OkHttpUtils, each tagged with this
 * presenter and parsed from JSON with Gson. Add and edit build the same address fields and differ
 * only in the customerId or addressId they send. They share one in-flight flag. Region lookup and
 * delete run without any guard. Every failed server response calls loginAgain when loginFlag is 0
 * and then shows the server message.
 */
package com.telvafen.servicestaff.order.presenter;

import android.util.Log;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.Region;
import com.telvafen.servicestaff.bean.Result;
import com.telvafen.servicestaff.bean.ServiceAddressEntity;
import com.telvafen.servicestaff.common.Method;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Response;

public class EditAddressPresenter implements EditAddressContract.Presenter {
    /**
     * Shared by add and edit, so only one of them runs at a time; reset in onError and
     * onResponse, and delete and region requests ignore it.
     */
    private boolean isRequesting = false;
    private String mToken;
    private EditAddressContract.View view;

    public EditAddressPresenter(String mToken, EditAddressContract.View view) {
        this.mToken = mToken;
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * Example: regionCode "" and flag "X" send regionName=X; when both are empty, the request
     * carries no parameters.
     */
    @Override
    public void getAreaList(String regionCode, String flag, TextView etAddress) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        if (regionCode != null && !regionCode.isEmpty()) {
            params.put("parentRegionCode", regionCode);
        } else if (flag != null && !flag.isEmpty()) {
            params.put("regionName", flag);
        }
        OkHttpUtils.post().url(new Method().GET_REGION)
                .tag(this)
                .params(params)
                .build().execute(new Callback<Region>() {
            @Override
            public Region parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                return new Gson().fromJson(result, Region.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.showErrorToast(e);
            }

            @Override
            public void onResponse(Region response, int id) {
                if (response.isSuccess()) {
                    // The flag and TextView captured from the call are handed back unchanged with
                    // the region list.
                    view.getRegionSuccess(response.getRegion(), flag, etAddress);
                } else {
                    // loginAgain runs first for loginFlag 0, and displayPrompt follows in either
                    // case.
                    if (response.getLoginFlag() == 0) {//处理重新登录
                        view.loginAgain();
                    }
                    view.displayPrompt(response.getMessage());
                }
            }
        });

    }


    @Override
    public void postAddSuccess(ServiceAddressEntity.AddressEntity addressEntity,String customerid) {
        // Returns silently while an add or edit request is pending, dropping this call.
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("token",mToken);
        params.put("customerId",customerid);
        params.put("province", addressEntity.getProvince());
        params.put("city", addressEntity.getCity());
        params.put("county", addressEntity.getCounty());
        params.put("street", addressEntity.getStreet());
        params.put("community", addressEntity.getCommunity());
        // The server's regionCode field gets the entity's community code.
        params.put("regionCode", addressEntity.getCommunityCode());
        params.put("village", addressEntity.getVillage());
        params.put("detail", addressEntity.getDetail());
        OkHttpUtils.post().url(new Method().GET_MEMBER_ADDADDRESS)
                .tag(this)
                .params(params)
                .build().execute(new Callback<Result>() {
            @Override
            public Result parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                return new Gson().fromJson(result, Result.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                isRequesting = false;
                view.showErrorToast(e);
            }

            @Override
            public void onResponse(Result response, int id) {
                // The flag is cleared before the result is handled, so the view may start another
                // add or edit from its callback.
                isRequesting = false;
                if (response.isSuccess()) {
                    view.setSuccess(response.getMessage());
                } else {
                    if (response.getLoginFlag() == 0) {//处理重新登录
                        view.loginAgain();
                    }
                    view.displayPrompt(response.getMessage());
                }
            }
        });
    }


    @Override
    public void postEditSuccess(ServiceAddressEntity.AddressEntity addressEntity, String addressid) {
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("token",mToken);
        // Same address fields as in the add request, but keyed by addressId instead of customerId.
        params.put("addressId", addressid);
        params.put("province", addressEntity.getProvince());
        params.put("city", addressEntity.getCity());
        params.put("county", addressEntity.getCounty());
        params.put("street", addressEntity.getStreet());
        params.put("community", addressEntity.getCommunity());
        params.put("regionCode", addressEntity.getCommunityCode());
        params.put("village", addressEntity.getVillage());
        params.put("detail", addressEntity.getDetail());
        OkHttpUtils.post().url(new Method().GET_MEMBER_MODIFYADDRESS)
                .tag(this)
                .params(params)
                .build().execute(new Callback<Result>() {
            @Override
            public Result parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                return new Gson().fromJson(result, Result.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Both callbacks reset the shared flag, so a failed edit does not block later add
                // or edit calls.
                isRequesting = false;
                view.showErrorToast(e);
            }

            @Override
            public void onResponse(Result response, int id) {
                isRequesting = false;
                if (response.isSuccess()) {
                    view.setSuccess(response.getMessage());
                } else {
                    if (response.getLoginFlag() == 0) {//处理重新登录
                        view.loginAgain();
                    }
                    view.displayPrompt(response.getMessage());
                }
            }
        });
    }


    /**
     * 删除收货地址
     * @param id 地址id
     */
    @Override
    public void deleteAddress(String id) {
        // Uses BaseApplication.token rather than the mToken passed to the constructor, and runs
        // even while an add or edit is pending.
        OkHttpUtils.post().url(new Method().GET_MEMBER_DELADDRESS)
                .tag(this)
                .addParams("token", BaseApplication.token)
                .addParams("addressId", id)
                .build().execute(new Callback<Result>() {
            @Override
            public Result parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                // Logs the raw response body before parsing.
                Log.d(getClass().getName(), "deleteAddress = " + result);
                return new Gson().fromJson(result, Result.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.showErrorToast(e);
            }

            @Override
            public void onResponse(Result response, int id) {
                if (response.isSuccess()) {
                    view.delAddressSuccess(response.getMessage());
                } else {
                    if (response.getLoginFlag() == 0) {//处理重新登录
                        view.loginAgain();
                    }
                    view.displayPrompt(response.getMessage());
                }
            }
        });
    }

    @Override
    public void start() {

    }
}
