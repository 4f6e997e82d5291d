/*
 * Sends the amount entry screen's requests over HTTP POST and turns each reply into a view
 * callback. Amount submission, warranty state lookup and photo upload parse the body with Gson.
 * When one of them fails with a login flag of 0, it calls loginAgain and then still shows the
 * server message. The server time request parses the raw body with JsonParser and always answers
 * getTimeSuccess, using a fixed fallback text when the request fails or the reply is not
 * successful. The view is set in the constructor and used directly in every callback.
 */
package com.telvafen.servicestaff.dispatch.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.AmountStateEntity;
import com.telvafen.servicestaff.bean.RescueDetails;
import com.telvafen.servicestaff.bean.UploadPhotoEntity;
import com.telvafen.servicestaff.common.Method;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 金额输入Presenter
 */

public class MoneyPresenter implements MoneyContract.Presenter {

    private String mToken;//凭证token
    private MoneyContract.View mView;

    public MoneyPresenter(String token, MoneyContract.View mainView) {
        this.mToken = token;
        this.mView = mainView;
        // Registers with the view during construction, so the view must be non-null here.
        mView.setPresenter(this);
    }


    @Override
    public void start() {

    }

    @Override
    public void postCalculateMoney(LinkedHashMap<String, String> imformation) {
        // Sends the caller's map unchanged as the form body, with no token added and no tag set.
        // The map must therefore already hold every field the endpoint expects.
        OkHttpUtils
                .post()
                .url(new Method().GET_CALCULATE_MONEY)
                .params(imformation)
                .build()
                .execute(new Callback<RescueDetails>() {
                    @Override
                    public RescueDetails parseNetworkResponse(Response response, int id) throws Exception {
                        String body = response.body().string();
                        return new Gson().fromJson(body, RescueDetails.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a failed request the screen is closed first and the error toast is
                        // shown after.
                        mView.cloesActivity();
                        mView.showErrorToast(e, id);
                    }

                    @Override
                    public void onResponse(RescueDetails response, int id) {

                        // Success only closes the screen, and the parsed details are not passed
                        // on.
                        if (response.isSuccess()) {
                            mView.cloesActivity();
                        } else {
                            // A login flag of 0 triggers loginAgain, and the message is shown as
                            // well because displayPrompt sits outside this if.
                            if (response.getLoginFlag()==0){
                                mView.loginAgain();

                            }
                            mView.displayPrompt(response.getMessage());
                        }

                    }
                });
    }

    /**
     * 获取服务器动态的时间
     */
    @Override
    public void getServeTime() {

        // Takes its token from BaseApplication.token rather than the token given to the
        // constructor.
        OkHttpUtils
                .post()
                .url(new Method().GET_SERVE_TIME)
                .addParams("token",BaseApplication.token)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The untyped Callback passes the body string through as an Object, which
                        // is parsed only in onResponse.
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request still answers getTimeSuccess with a fixed fallback text
                        // in place of a time, so the view is updated either way.
                        mView.getTimeSuccess("未获取到时间信息");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // Reads the success and serverTime fields directly from the JSON object.
                        // serverTime is passed on as a string without reformatting.
                        JsonObject returnData = new JsonParser().parse(response.toString()).getAsJsonObject();
                        if (returnData.get("success").getAsBoolean()){
                            mView.getTimeSuccess(returnData.get("serverTime").getAsString());
                        }else{
                            mView.getTimeSuccess("未获取到时间信息");
                        }

                    }
                });
    }

    /**
     * 获取是否超过保修期列表
     * @param serialNumber 服务单号
     */
    @Override
    public void getPayBeyondType(String serialNumber) {

        // The serial number is sent under the orderNumber field.
        OkHttpUtils
                .post()
                .url(new Method().GET_PAYBEYOND_TYPE)
                .addParams("token",BaseApplication.token)
                .addParams("orderNumber",serialNumber)
                .build()
                .execute(new Callback<AmountStateEntity>() {
                    @Override
                    public AmountStateEntity parseNetworkResponse(Response response, int id) throws Exception {
                        String body = response.body().string();
                        return new Gson().fromJson(body, AmountStateEntity.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mView.showErrorToast(e, id);
                    }

                    @Override
                    public void onResponse(AmountStateEntity response, int id) {

                        if (response.isSuccess()) {
                            // Only the list is handed on, and the reply's message is ignored on
                            // success.
                            mView.getPayStateSuccess(response.getList());
                        } else {
                            if (response.getLoginFlag()==0){
                                mView.loginAgain();

                            }
                            mView.displayPrompt(response.getMessage());
                        }

                    }
                });
    }

    /**
     * 上传图片到服务器
     */
    @Override
    public void postUploadPhoto(String path,final int type) {
        // type is final because the success callback echoes it back, and it is never sent to the
        // server. The path string goes as a form field named filename, and no file part is added
        // in this request.
        OkHttpUtils
                .post()
                .url(new Method().UPLOAD_PHOTO)
                .tag(this)
                .addParams("filename", path)
                .build()
                .execute(new Callback<UploadPhotoEntity>() {

                    @Override
                    public UploadPhotoEntity parseNetworkResponse(Response response, int id) throws Exception {
                        String body = response.body().string();
                        // getClass inside the anonymous callback gives the callback's own class
                        // name as the log tag.
                        Log.d(getClass().getName(), "resp=" + body);
                        Gson gson = new Gson();
                        UploadPhotoEntity information = gson.fromJson(body, UploadPhotoEntity.class);
                        return information;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mView.showErrorToast(e, id);
                    }

                    @Override
                    public void onResponse(UploadPhotoEntity response, int id) {
                        Log.d(getClass().getName(), "id=" + id);
                        if (response.isSuccess()) {

                            // Pairs the photo name returned by the server with the caller's type.
                            mView.uplodeSuccess(response.getPhotosName(),type);

                        } else {
                            if (response.getLoginFlag()==0){
                                mView.loginAgain();

                            }
                            mView.displayPrompt(response.getMessage());
                        }
                    }
                });
    }
}
