/*
 * Fetches a customer's service address from the server and routes the outcome to the view. The
 * constructor registers this presenter with the view, then postServiceAddress posts the token and
 * customer id. The response body is parsed from JSON into an address entity and handed to
 * onResponse, which refreshes the list on success. Otherwise it shows the server message, first
 * asking for login again when the login flag is 0.
 */
package com.telvafen.servicestaff.order.presenter;

import com.google.gson.Gson;
import com.telvafen.servicestaff.bean.ServiceAddressEntity;
import com.telvafen.servicestaff.common.Method;
import com.telvafen.servicestaff.utils.MaStringUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class ServiceAddressPresenter implements ServiceAddressContract.Presenter{
    private ServiceAddressContract.View view;
    private String mToken;

    /**
     * The view is given this presenter during construction, so the view must exist first and no
     * separate attach call is needed.
     */
    public ServiceAddressPresenter(String token,ServiceAddressContract.View mainView){
        this.mToken=token;
        this.view=mainView;
        mainView.setPresenter(this);
    }

    @Override
    public void postServiceAddress(String customer_code) {
        OkHttpUtils
                .post()
                .url(new Method().GET_SERVICE_ADDRESS)
                .tag(this)
                .addParams("token", MaStringUtil.stringsIsEmpty(mToken))
                .addParams("customerId", customer_code + "")
                .build()
                .execute(new Callback<ServiceAddressEntity>() {
                    @Override
                    public ServiceAddressEntity parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        ServiceAddressEntity addressEntity = new Gson().fromJson(string, ServiceAddressEntity.class);
                        return addressEntity;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.showErrorToast(e);
                    }

                    @Override
                    public void onResponse(ServiceAddressEntity response, int id) {
                        if(response.isSuccess()){
                            view.refreshListView(response);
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
    public void start() {

    }
}
