/*
 * Loads pages of dispatch orders over HTTP POST and passes them to the view with day group titles
 * filled in. Each request method sends the token and page number, parses the JSON body with Gson,
 * and on success walks the items. It sets a title only on an item whose formatted serve date
 * differs from the one before it. The last date seen is kept in classify, which all three methods
 * share and reset on page 1, so grouping carries on across pages requested in order. unBind clears
 * the view, and every callback that uses the view checks it for null first.
 */
package com.telvafen.servicestaff.dispatch.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.telvafen.servicestaff.bean.DispatchFinishListEntity;
import com.telvafen.servicestaff.bean.DispatchListEntity;
import com.telvafen.servicestaff.common.Method;
import com.telvafen.servicestaff.utils.MaDateUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 *
 * 派单列表Presenter
 */
public class DispatchListPresenter implements DispatchListContract.Presenter {

    /**
     * Session token, sent as the token form field by all three list requests.
     */
    private String mToken;//凭证token
    private DispatchListContract.View mView;

    /**
     * Formatted date of the last item that was titled. It is kept between pages, so a page that
     * starts on the same day the previous page ended does not repeat the title. It is reset to
     * empty on page 1, so the first item is titled unless its formatted date is itself empty.
     */
    private String classify="";

    public DispatchListPresenter(String token, DispatchListContract.View view) {
        this.mToken = token;
        this.mView = view;
        // Registers with the view during construction, so view must be non-null here.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void postDispatchNotCompleted(int pageNumber) {

        // Resetting only on page 1 means a refresh starts the grouping again, while later pages
        // continue from the last date of the page before.
        if (pageNumber==1){
            classify = "";
        }

        // The page number is sent as its decimal string.
        OkHttpUtils.post()
                .url(new Method().REFUSE_UNFINISH_LIST)
                .tag(this)
                .addParams("token", mToken)
                .addParams("pageNumber", pageNumber + "")//页码
                .build()
                .execute(new Callback<DispatchListEntity>() {

                    @Override
                    public DispatchListEntity parseNetworkResponse(Response response, int id) throws Exception {
                        // Reads the whole body as a string and maps it onto DispatchListEntity
                        // with Gson. onResponse then receives the parsed object.
                        String body = response.body().string();
                        Gson gson = new Gson();
                        DispatchListEntity information = gson.fromJson(body, DispatchListEntity.class);
                        return information;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The view may have been unbound before the reply arrives, so it is
                        // checked before use.
                        if (mView != null) {
                            mView.showErrorToast(e, id);
                        }
                    }

                    @Override
                    public void onResponse(DispatchListEntity response, int id) {
                        if (mView != null) {

                            if (response.isSuccess()) {

                                List<DispatchListEntity.ListItemBean> list = response.getUnfinshList();
                                if (list!=null){
                                    for (DispatchListEntity.ListItemBean bean : list){
                                        String time = "";
                                        // Items with a null or empty serve time all fall into a
                                        // shared "-" group instead of being formatted.
                                        if (TextUtils.isEmpty(bean.getServeTime())){
                                            time = "-";
                                        }else {
                                            time = MaDateUtil.getStringByFormat(bean.getServeTime(),"yyyy-MM-dd E");
                                        }


                                        // Only a change of date sets a title. For formatted dates
                                        // A, A, B in a row, the first and third items get titles A
                                        // and B, and the second is left untouched.
                                        if (!classify.equals(time)){
                                            classify = time;
                                            bean.setClassifyTitle(classify);
                                        }
                                    }
                                }
                                // The view is refreshed on success even when the list is null or
                                // empty.
                                mView.refreshListView(response.getUnfinshCount(), response.getUnfinshList());

                            } else if (response.isNeedLogin()) {
                                // A reply that needs login sends the user to sign in again instead
                                // of showing its message.
                                mView.loginAgain();
                            } else {
                                // Any other unsuccessful reply shows the server's message.
                                mView.displayPrompt(response.getMessage());
                            }
                        }
                    }
                });

    }

    @Override
    public void postDispatchCompleted(int pageNumber) {

        if (pageNumber==1){
            classify = "";
        }

        // Same request shape as the unfinished list, but sent to the finished list endpoint and
        // parsed as DispatchFinishListEntity.
        OkHttpUtils.post()
                .url(new Method().REFUSE_FINISH_LIST)
                .tag(this)
                .addParams("token", mToken)
                .addParams("pageNumber", pageNumber + "")//页码
                .build()
                .execute(new Callback<DispatchFinishListEntity>() {


                    @Override
                    public DispatchFinishListEntity parseNetworkResponse(Response response, int id) throws Exception {
                        String body = response.body().string();
                        Log.d("postDispatchCompleted", "response="+body);
                        Gson gson = new Gson();
                        DispatchFinishListEntity information = gson.fromJson(body, DispatchFinishListEntity.class);
                        return information;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView != null) {
                            mView.showErrorToast(e, id);
                        }
                    }

                    @Override
                    public void onResponse(DispatchFinishListEntity response, int id) {
                        if (mView != null) {
                            if (response.isSuccess()) {

                                List<DispatchFinishListEntity.FinishListItemBean> finshList = response.getFinshList();
                                // Adding finished items to a list typed for ListItemBean compiles
                                // only because FinishListItemBean is a subtype of it. This lets
                                // both lists share refreshListView.
                                List<DispatchListEntity.ListItemBean> list = new ArrayList<>();
                                // A null finished list still leaves an empty list, so the view
                                // never receives null here.
                                if (finshList!=null){
                                    for (DispatchFinishListEntity.FinishListItemBean items : finshList){


                                        String time = "";
                                        if (TextUtils.isEmpty(items.getServeTime())){
                                            time = "-";
                                        }else {
                                            time = MaDateUtil.getStringByFormat(items.getServeTime(),"yyyy-MM-dd E");
                                        }
                                        if (!classify.equals(time)){
                                            classify = time;
                                            items.setClassifyTitle(classify);
                                        }

                                        list.add(items);}
                                }
                                // Uses the finished count from the response, not the size of the
                                // rebuilt list.
                                mView.refreshListView(response.getFinshCount(), list);

                            } else if (response.isNeedLogin()) {
                                mView.loginAgain();
                            } else {
                                mView.displayPrompt(response.getMessage());
                            }
                        }
                    }
                });

    }

    /**
     * 获取完成并且已经过筛选的列表
     * @param pageNumber
     * @param params
     */
    @Override
    public void postFilterCpmpleted(int pageNumber, HashMap<String, String> params) {

        // With no filter the call falls back to the plain finished list, which does its own page 1
        // reset.
        if (params==null||params.isEmpty()){
            postDispatchCompleted(pageNumber);
            return;
        }

        if (pageNumber==1){
            classify = "";
        }

        // Writes into the caller's map, so the map passed in is changed and any token or
        // pageNumber entries already in it are replaced.
        params.put("token",mToken);
        params.put("pageNumber",pageNumber+"");

        // Posts the whole map as form fields to the same finished list endpoint, so the filter
        // keys travel alongside token and pageNumber.
        OkHttpUtils.post()
                .url(new Method().REFUSE_FINISH_LIST)
                .tag(this)
                .params(params)
                .build()
                .execute(new Callback<DispatchFinishListEntity>() {


                    @Override
                    public DispatchFinishListEntity parseNetworkResponse(Response response, int id) throws Exception {
                        String body = response.body().string();
                        Log.d("postFilterCpmpleted","response="+body);
                        Gson gson = new Gson();
                        DispatchFinishListEntity information = gson.fromJson(body, DispatchFinishListEntity.class);
                        return information;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView != null) {
                            mView.showErrorToast(e, id);
                        }
                    }

                    @Override
                    public void onResponse(DispatchFinishListEntity response, int id) {
                        if (mView != null) {
                            if (response.isSuccess()) {

                                List<DispatchFinishListEntity.FinishListItemBean> finshList = response.getFinshList();
                                List<DispatchListEntity.ListItemBean> list = new ArrayList<>();
                                if (finshList!=null){
                                    for (DispatchFinishListEntity.FinishListItemBean items : finshList){

                                        String time = "";
                                        if (TextUtils.isEmpty(items.getServeTime())){
                                            time = "-";
                                        }else {
                                            time = MaDateUtil.getStringByFormat(items.getServeTime(),"yyyy-MM-dd E");
                                        }

                                        // Same grouping as the other two methods, continuing from
                                        // the shared classify value.
                                        if (!classify.equals(time)){
                                            classify = time;
                                            items.setClassifyTitle(classify);
                                        }

                                        list.add(items);
                                    }
                                }
                                mView.refreshListView(response.getFinshCount(), list);

                            } else if (response.isNeedLogin()) {
                                mView.loginAgain();
                            } else {
                                mView.displayPrompt(response.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 页面销毁取消该对象访问界面
     */
    @Override
    public void unBind(){
        // After this, replies that still arrive are dropped by the null checks. Requests already
        // sent are not cancelled here.
        mView=null;
    }
}
