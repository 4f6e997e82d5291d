/*
 * Loads paged status histories for either a subsidy card or a subsidy record and converts them
 * into SubsidyCardStatusItemBean rows for the status view. Both requests post the token, an id and
 * a page number, and parse the reply into SubsidyCardStatusEntity. They follow the same failure
 * order: a login requirement first, then a prompt with the server message, with transport errors
 * going to showErrorToast. The two success paths differ in which fields fill each row and in the
 * time text passed to getStatusSuccess.
 */
package com.telvafen.servicestaff.icard.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.telvafen.servicestaff.bean.SubsidyCardStatusEntity;
import com.telvafen.servicestaff.bean.SubsidyCardStatusItemBean;
import com.telvafen.servicestaff.common.Method;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 *@desc 补贴卡状态列表
 */
public class SubsidyCardStatusPresenter implements ICardContract.CardStatusPresenter {

    /**
     * Receives every callback. The constructor calls setPresenter on it, so it must be non-null.
     */
    ICardContract.StatusView mView;
    private String mToken;

    public SubsidyCardStatusPresenter(String token, ICardContract.StatusView view) {
        mToken=token;
        mView=view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getCardStatusList(String cardID,int page) {
        // Concatenating with "" sends a null id as the text "null". The page number goes out as
        // decimal text.
        OkHttpUtils.post().url(new Method().SERVEORDER_CARDSTATUS_LIST)
                .addParams("token",mToken)
                .addParams("subsidyCard",cardID+"")
                .addParams("pageNumber",page+"")
                .build().execute(new Callback<SubsidyCardStatusEntity>() {
            @Override
            public SubsidyCardStatusEntity parseNetworkResponse(Response response, int id) throws Exception {
                return new Gson().fromJson(response.body().string(), SubsidyCardStatusEntity.class);
            }


            @Override
            public void onError(Call call, Exception e, int id) {
                mView.showErrorToast(e);
            }

            @Override
            public void onResponse(SubsidyCardStatusEntity response, int id) {
                if (response.isSuccess()) {
                    // Each list entry becomes one row built from an empty string, its status and
                    // its insert time. The record count is passed along as the total.
                    ArrayList<SubsidyCardStatusItemBean> items=new ArrayList<>();
                    for (SubsidyCardStatusEntity.ListBean item : response.getList()) {
                        items.add(new SubsidyCardStatusItemBean("",item.getStatus(),item.getInsertTime()));
                    }
                    // The time argument is empty here, while the subsidy path below passes a date
                    // range.
                    mView.getStatusSuccess(items,response.getRecordCount(),"");
                } else {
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
    public void getSubsidyStatusList(String cardID, int page) {
        // Logs the endpoint URL, built from a fresh Method instance just as the request URL is.
        Log.d("getSubsidyStatusList", "url"+new Method().SERVEORDER_SUBSIDYINF_STATUS);
        OkHttpUtils.post().url(new Method().SERVEORDER_SUBSIDYINF_STATUS)
                .addParams("token",mToken)
                .addParams("subsidyId",cardID)
                .addParams("pageNumber",page+"")
                .build().execute(new Callback<SubsidyCardStatusEntity>() {
            @Override
            public SubsidyCardStatusEntity parseNetworkResponse(Response response, int id) throws Exception {
                String res=response.body().string();
                return new Gson().fromJson(res, SubsidyCardStatusEntity.class);
            }


            @Override
            public void onError(Call call, Exception e, int id) {
                mView.showErrorToast(e);
            }

            @Override
            public void onResponse(SubsidyCardStatusEntity response, int id) {
                if (response.isSuccess()) {
                    ArrayList<SubsidyCardStatusItemBean> items=new ArrayList<>();
                    for (SubsidyCardStatusEntity.ListBean item : response.getList()) {
                        // The act text fills both of the first two constructor arguments, whereas
                        // the card path passes an empty string and the status.
                        items.add(new SubsidyCardStatusItemBean(item.getAct(),item.getAct(), item.getInsertTime()));
                    }
                    // The start and end dates are joined by the Chinese "至", so a start A and an
                    // end B give "A至B". A null date appears as "null".
                    mView.getStatusSuccess(items,response.getRecordCount(),response.getStartDate()+"至"+response.getEndDate());
                } else {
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
