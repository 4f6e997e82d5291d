/*
 * Fetches one page of subsidy detail records for a subsidy and customer with a GET request, parses
 * the reply into SubsidyDetailEntity and hands it to the view. An unsuccessful reply shows the
 * server message instead. The constructor calls setPresenter on the view, so the view must be
 * non-null.
 */
package com.telvafen.servicestaff.icard.presenter;

import com.google.gson.Gson;
import com.telvafen.servicestaff.bean.SubsidyDetailEntity;
import com.telvafen.servicestaff.common.Method;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 补贴卡详情
 */
public class SubsidyDetailPresenter implements ICardContract.SubsidyDetail {

    private final String mToken;
    private final ICardContract.SubsidyDetailView mView;

    public SubsidyDetailPresenter(String token, ICardContract.SubsidyDetailView mainAccount) {
        mToken = token;
        mView = mainAccount;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }


    @Override
    public void getSubsidyDetail(String subsidyId, String customerId, int currentPage) {
        // A null token becomes an empty string. subsidyId and customerId are sent as given, and
        // the page goes out as decimal text, so 2 is sent as "2".
        OkHttpUtils.get().url(new Method().SUBSIDYINFO_DETAIL).tag(this)
                .addParams("token", null != mToken ? mToken : "")
                .addParams("subsidyId", subsidyId)
                .addParams("customerId", customerId)
                .addParams("pageNumber", currentPage + "")
                .tag(this)
                .build().execute(new Callback<SubsidyDetailEntity>() {
            @Override
            public SubsidyDetailEntity parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                return new Gson().fromJson(string, SubsidyDetailEntity.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (mView != null) {
                    mView.showErrorToast(e);
                }
            }

            @Override
            public void onResponse(SubsidyDetailEntity response, int id) {
                // There is no login check here, so any unsuccessful reply, including one that
                // needs a new login, only shows its message.
                if (response.isSuccess()) {
                    mView.getSuccess(response);
                } else {
                    mView.displayPrompt(response.getMessage());
                }
            }
        });
    }

}
