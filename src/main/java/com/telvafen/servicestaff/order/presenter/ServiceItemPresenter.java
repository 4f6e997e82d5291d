/*
 * Loads service categories and the services of one category, and saves the chosen services as part
 * of an order, optionally with an hours subsidy. Each method posts one form request through
 * OkHttpUtils and parses the JSON body with Gson into a result bean. It then maps success, a
 * login-expired flag and other failures onto view calls. In the subsidy flow, checkHoursSubsidy
 * reports the customer's subsidy to the view. postChoiceHoursSubsidyServe then looks up the hourly
 * price, adds the subsidy hours and computed money to the parameters, and ends in postChoiceServe,
 * whose isNetworking flag blocks overlapping saves.
 */
package com.telvafen.servicestaff.order.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.telvafen.servicestaff.bean.QueryHourMoneyResult;
import com.telvafen.servicestaff.bean.Result;
import com.telvafen.servicestaff.bean.ServeCategoryEntity;
import com.telvafen.servicestaff.bean.ServeListEntity;
import com.telvafen.servicestaff.bean.SubsidyResult;
import com.telvafen.servicestaff.common.Method;
import com.telvafen.servicestaff.http.CustomException;
import com.telvafen.servicestaff.utils.MaStringUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.text.DecimalFormat;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Response;

public class ServiceItemPresenter implements ServiceItemContract.Presenter{
    private ServiceItemContract.View view;
    private String mToken;
    /**
     * True while a save request from postChoiceServe is in flight; it is set before the request is
     * sent and cleared in both onError and onResponse, so a later save is possible after either
     * outcome.
     */
    private boolean isNetworking;

    public ServiceItemPresenter(String token,ServiceItemContract.View mainView){
        this.mToken=token;
        this.view=mainView;
        mainView.setPresenter(this);
    }

    @Override
    public void postServeCategory() {
        // Tagging requests with this presenter lets them be cancelled together through the
        // library's tag-based cancel.
        OkHttpUtils
                .post()
                .url(new Method().GET_SERVE_CATEGORY)
                .tag(this)
                .addParams("token", MaStringUtil.stringsIsEmpty(mToken))
                .build()
                .execute(new Callback<ServeCategoryEntity>() {
                    @Override
                    public ServeCategoryEntity parseNetworkResponse(Response response, int id) throws Exception {
                        // A response body can be read only once, so it is kept in a string for
                        // both the log and Gson.
                        String string = response.body().string();
                        Log.d(getClass().getName(), "postServeCategory::parseNetworkResponse = " + string);
                        ServeCategoryEntity caEntity = new Gson().fromJson(string, ServeCategoryEntity.class);
                        return caEntity;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport errors, non-success HTTP codes and parse exceptions all land
                        // here, and the empty state is shown alongside the error toast.
                        view.ShowNoDataView();
                        view.showErrorToast(e);
                    }

                    @Override
                    public void onResponse(ServeCategoryEntity response, int id) {
                        if(response.isSuccess()){
                            // A successful reply with an empty list is treated like no data: the
                            // empty view is shown and getCategorySuccess is not called.
                            if(response.getList().size() < 1){
                                view.ShowNoDataView();
                            }else{
                                view.hideNoDataView();
                                view.getCategorySuccess(response);
                            }
                        }else {
                            // A login flag of 0 triggers the base view's loginAgain, and the empty
                            // state and server message are still shown afterwards.
                            if (response.getLoginFlag() == 0) {
                                view.loginAgain();
                            }
                            view.ShowNoDataView();
                            view.displayPrompt(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void postServeList(String categoryId) {
        OkHttpUtils
                .post()
                .url(new Method().GET_SERVE_LIST)
                .tag(this)
                .addParams("token", MaStringUtil.stringsIsEmpty(mToken))
                .addParams("categoryId", MaStringUtil.stringsIsEmpty(categoryId))
                .build()
                .execute(new Callback<ServeListEntity>() {
                    @Override
                    public ServeListEntity parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        Log.d(getClass().getName(), "postServeList::parseNetworkResponse = " + string);
                        ServeListEntity lstEntity = new Gson().fromJson(string, ServeListEntity.class);
                        return lstEntity;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Unlike the category request, a failure here leaves the empty-state view
                        // as it is.
                        view.showErrorToast(e);
                    }

                    @Override
                    public void onResponse(ServeListEntity response, int id) {
                        if(response.isSuccess()){
                            view.getSerceListSuccess(response);
                        }else {
                            if (response.getLoginFlag() == 0) {
                                view.loginAgain();
                            }
                            view.displayPrompt(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void postChoiceServe(LinkedHashMap<String, String> params) {
        // A second call while a save is pending is rejected with a CustomException toast and sends
        // nothing; postChoiceHoursSubsidyServe also passes through this check.
        if (isNetworking) {
            view.showErrorToast(new CustomException("请不要频繁点击"));
            return;
        } else {
            isNetworking = true;
        }
        // Every form field comes from params; nothing, not even the token, is added here, unlike
        // the category and list requests.
        PostFormBuilder builder = OkHttpUtils.post().url(new Method().GET_SAVE_ORDERSERVE).tag(this);
        builder.params(params).build().execute(new Callback<Result>() {
            @Override
            public Result parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                Result bean = new Gson().fromJson(string, Result.class);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                isNetworking = false;
                view.showErrorToast(e);
            }

            @Override
            public void onResponse(Result response, int id) {
                isNetworking = false;
                if(response.isSuccess()) {
                    view.saveItemSuccess();
                }else{
                    if (response.getLoginFlag() == 0) {
                        view.loginAgain();
                    }
                }
                // The server message is shown on both outcomes: after saveItemSuccess on success,
                // and after any loginAgain on failure.
                view.displayPrompt(response.getMessage());
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void checkHoursSubsidy(String customerId, String hoursId) {
        // The dialog opens before sending and is closed first in both callbacks, so every outcome
        // dismisses it.
        view.showLoadingDialog();
        // hoursId is sent as the serveTime field and the token is passed unwrapped; this request
        // carries no tag, so cancelling by this presenter's tag does not reach it.
        OkHttpUtils.post().url(new Method().HAVE_HOURSSUBSIDY).addParams("token", mToken).
                addParams("customerId", customerId).addParams("serveTime",hoursId).build().execute(new Callback<SubsidyResult>() {
            @Override
            public SubsidyResult parseNetworkResponse(Response response, int id) throws Exception {
                String jsonStr = response.body().string();
                Log.d("SubsidyResult", "jsonStr=" + jsonStr);
                SubsidyResult bean = new Gson().fromJson(jsonStr, SubsidyResult.class);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.hideLoadingDialog();
                view.showErrorToast(e);
            }

            @Override
            public void onResponse(SubsidyResult response, int id) {
                view.hideLoadingDialog();
                if(response.isSuccess()){
                    view.createWorkingHoursOrder(response.getSubsidystatus(), response.getRemainHours(), response.getHoursSubsidyName(),response.getHoursSubsidyId());
                }else if(response.isNeedLogin()){
                    view.loginAgain();
                }else{
                    view.displayPrompt(response.getMessage());
                }
            }
        });
    }

    @Override
    public void postChoiceHoursSubsidyServe(final String hoursSubsidyId, String hoursSubsidy, final LinkedHashMap<String, String> params) {
        // Writes into the caller's map, so params keeps hoursSubsidy, and later money, after the
        // call; an empty or null subsidy becomes "0".
        params.put("hoursSubsidy", TextUtils.isEmpty(hoursSubsidy) ? "0" : hoursSubsidy);
        // Only the subsidy id is sent, to fetch the price per hour used in the money calculation
        // below.
        OkHttpUtils.post().url(new Method().QUERY_HOURMONEY).tag(this).addParams("hoursSubsidyId", hoursSubsidyId)
                .build().execute(new Callback<QueryHourMoneyResult>() {
            @Override
            public QueryHourMoneyResult parseNetworkResponse(Response response, int id) throws Exception {
                String str = response.body().string();
                Log.d("queryHourMoney", "response =" + str);
                QueryHourMoneyResult bean = new Gson().fromJson(str, QueryHourMoneyResult.class);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.showErrorToast(e);
            }

            @Override
            public void onResponse(QueryHourMoneyResult response, int id) {
                if(response.isSuccess()){
                    float money = 0;
                    try {
                        // Money is price per hour times subsidy hours; for example, hourMoney "40"
                        // and hoursSubsidy "1.5" give 60.0.
                        money = Float.parseFloat(response.getHourMoney()) * Float.parseFloat(params.get("hoursSubsidy"));
                    }catch (NumberFormatException e){}
                    // The pattern keeps one decimal place and at least one integer digit, so 60
                    // becomes "60.0" and 0 becomes "0.0".
                    DecimalFormat df = new DecimalFormat("#0.0");
                    params.put("money",df.format(money));
                    // The save reuses postChoiceServe, so it is subject to the isNetworking check
                    // and its prompts.
                    postChoiceServe(params);
                }else if(response.isNeedLogin()){
                    view.loginAgain();
                }else{
                    view.displayPrompt(response.getMessage());
                }
            }
        });
    }
}
