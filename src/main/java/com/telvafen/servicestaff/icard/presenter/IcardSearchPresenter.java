/*
 * Searches subsidy cards by keyword with a paged GET request, parses the reply with Gson and hands
 * the entity to the view. Any parsed reply closes the progress indicator, while onError only shows
 * the error toast.
 */
package com.telvafen.servicestaff.icard.presenter;

import com.google.gson.Gson;
import com.telvafen.servicestaff.bean.SearchIcardEntity;
import com.telvafen.servicestaff.common.Method;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description:搜索补贴卡的p层
 */
public class IcardSearchPresenter implements IcardSearchContract.Presenter {


    private IcardSearchContract.View view;
    private String mToken;

    public IcardSearchPresenter(String token, IcardSearchContract.View mainView) {
        mToken=token;
        this.view=mainView;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void searchIcard(int page,String content) {
        // A null token is sent as an empty string. pageNumber is the page as decimal text, so page
        // 3 is sent as "3".
        OkHttpUtils.get().url(new Method().SUBSIDYCARD_LIST).tag(this)
                .addParams("token",mToken == null ? "" : mToken)
                .addParams("keyword",content).addParams("pageNumber",page+"").tag(this).build().execute(new Callback<SearchIcardEntity>() {
            @Override
            public SearchIcardEntity parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                return new Gson().fromJson(string, SearchIcardEntity.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (view!=null){
                    view.showErrorToast(e);
                }
            }

            @Override
            public void onResponse(SearchIcardEntity response, int id) {
                // Progress is closed first, so it goes away both on success and before a prompt is
                // shown.
                view.closeProgress();
                if (response.isSuccess()) {
                    view.resultSuccess(response);
                } else {
                    view.displayPrompt(response.getMessage());
                }
            }
        });
    }
}
