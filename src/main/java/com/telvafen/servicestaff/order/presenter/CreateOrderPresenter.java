/*
 * Sends the three order-creation requests as OkHttpUtils POSTs, parses each JSON body with Gson,
 * and reports to the view in the callbacks. The constructor registers the presenter with the view,
 * so the view must exist first. Only postCreateOrder is guarded against repeats and tagged with
 * this presenter. getServerTime and checkHoursSubsidy add mToken themselves, while postCreateOrder
 * sends the caller's params unchanged.
 */
package com.telvafen.servicestaff.order.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.telvafen.servicestaff.bean.CreateOrderEnity;
import com.telvafen.servicestaff.bean.ServerTimeBean;
import com.telvafen.servicestaff.bean.SubsidyResult;
import com.telvafen.servicestaff.common.Method;
import com.telvafen.servicestaff.http.CustomException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Response;

public class CreateOrderPresenter implements CreateOrderContract.Presenter {
    /**
     * Set before the order request and reset in onError or on a failed response, so after a
     * successful server response this instance sends no further order.
     */
    private boolean isPostCreateOrder=false;
    private String mToken;
    private CreateOrderContract.View view;

    /**
     * Calls view.setPresenter(this) at once, so the view holds this presenter as soon as it is
     * constructed.
     */
    public CreateOrderPresenter(String mToken,CreateOrderContract.View view) {
        this.mToken=mToken;
        this.view=view;
        view.setPresenter(this);
    }
    @Override
    public void postCreateOrder(LinkedHashMap<String, String> params) {
        // A call made while the flag is set returns silently and its params are dropped.
        if(isPostCreateOrder){
            return;
        }
        isPostCreateOrder=true;
        // No token is added here, unlike the other two requests; tag(this) lets this call be
        // cancelled by the presenter's tag.
        OkHttpUtils.post().url(new Method().POST_CREATE_SERVEORDER).tag(this).params(params).build()
                .execute(new Callback<CreateOrderEnity>() {
                    @Override
                    public CreateOrderEnity parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is read once into a string before Gson parses it.
                        String string = response.body().string();
                        CreateOrderEnity enity = new Gson().fromJson(string,
                                CreateOrderEnity.class);
                        return enity;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        isPostCreateOrder=false;
                        view.showErrorToast(e);
                    }

                    @Override
                    public void onResponse(CreateOrderEnity response, int id) {
                        if(response.isSuccess()){
                            // The new order id is converted to text by string concatenation before
                            // being handed to the view.
                            view.createSuccess(response.getOrderEntity().getId()+"");
                        }else{
                            isPostCreateOrder=false;
                            // loginFlag 0 triggers loginAgain, and the server message is still
                            // shown below.
                            if(response.getLoginFlag()==0){//处理重新登录
                                view.loginAgain();
                            }
                        }
                        // Runs on success and failure alike, so the view always sees the server
                        // message after createSuccess or loginAgain.
                        view.displayPrompt(response.getMessage());
                    }
                });
    }

    @Override
    public void getServerTime() {
        // Neither guarded nor tagged, so repeated calls each send a request.
        OkHttpUtils.post().url(new Method().GET_SERVE_TIME)
                .addParams("token",mToken)
                .build().execute(new Callback<ServerTimeBean>() {
            @Override
            public ServerTimeBean parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                Log.d("getServerTime", result);
                return new Gson().fromJson(result, ServerTimeBean.class);
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                // String.valueOf turns a null exception message into the text "null" for the log.
                Log.d("getServerTime", String.valueOf(e.getMessage()));
                // The network exception is replaced by a fixed CustomException message before
                // reaching the view.
                view.showErrorToast(new CustomException("获取时间失败，请检查网络后重试"));
            }
            @Override
            public void onResponse(ServerTimeBean response, int id) {
                if(response.isSuccess()){
                    view.showTime(response.getServerTime());
                }else{//操作失败
                    // A failed response asks for a new login when isNeedLogin() is true, and
                    // otherwise shows the same fixed message as a network error.
                    if(response.isNeedLogin()){
                        view.loginAgain();
                    }else{
                        view.showErrorToast(new CustomException("获取时间失败，请检查网络后重试"));
                    }
                }
            }
        });
    }

    @Override
    public void checkHoursSubsidy(String mCustomerId, String serverTime) {
        // The dialog opens before the request, and both callbacks hide it first, so error and
        // response paths both close it.
        view.showLoadingDialog();
        OkHttpUtils.post().url(new Method().HAVE_HOURSSUBSIDY)
                .addParams("token",mToken)
                .addParams("customerId",mCustomerId)
                .addParams("serveTime",serverTime)
                .build().execute(new Callback<SubsidyResult>() {
            @Override
            public SubsidyResult parseNetworkResponse(Response response, int id) throws Exception {
                String jsonStr = response.body().string();
                return new Gson().fromJson(jsonStr, SubsidyResult.class);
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
                    // The four subsidy fields go to the view, which builds the order from them.
                    view.createWorkingHoursOrder(response.getSubsidystatus(),response.getRemainHours(),
                            response.getHoursSubsidyName(),response.getHoursSubsidyId());
                }else{
                    if(response.isNeedLogin()){
                        view.loginAgain();
                    }else{
                        view.displayPrompt(response.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public void start() {

    }


}
