/*
 * Uploads a photo reference and posts item edits for a view, reporting results through view
 * callbacks. postUploadPhoto sends the file name as a form field and parses the JSON reply into an
 * upload entity. On success it hands the server's photo name to the view together with the
 * caller's state. postEditItem posts a caller-built parameter map to a caller-given URL and parses
 * a generic result. Both ask for login again when the login flag is 0 and show the server message
 * on failure.
 */
package com.telvafen.servicestaff.order.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.telvafen.servicestaff.bean.Result;
import com.telvafen.servicestaff.bean.UploadPhotoEntity;
import com.telvafen.servicestaff.common.Method;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Response;

public class UploadImagePresenter implements UpLodeImageContract.Presenter{
    private UpLodeImageContract.View view;
    private String mToken;

    public UploadImagePresenter(String token,UpLodeImageContract.View mainView){
        this.mToken=token;
        this.view=mainView;
        mainView.setPresenter(this);
    }

    @Override
    public void postUploadPhoto(final String fileName, final int state) {
        OkHttpUtils
                .post()
                .url(new Method().UPLOAD_PHOTO)
                .tag(this)
                .addParams("filename", fileName)
                .build()
                .execute(new Callback<UploadPhotoEntity>() {
                    @Override
                    public UploadPhotoEntity parseNetworkResponse(Response response, int id) throws Exception {
                        String string =  response.body().string();
                        Log.d(getClass().getName(), "resp=" + string);
                        UploadPhotoEntity updEntity = new Gson().fromJson(string, UploadPhotoEntity.class);
                        return updEntity;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.showErrorToast(e);
                    }

                    @Override
                    public void onResponse(UploadPhotoEntity response, int id) {
                        Log.d(getClass().getName(), "id=" + id);
                        if(response.isSuccess()){
                            // The view receives the name returned by the server, not the fileName
                            // that was sent.
                            view.uplodeSuccess(response.getPhotosName(),state);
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

    @Override
    public void postEditItem(LinkedHashMap<String, String> params, String url) {
        // The endpoint and every form field come from the caller, so this one method serves any
        // edit request that replies with a generic result.
        PostFormBuilder builder = OkHttpUtils.post().url(url).tag(this);
        builder.params(params).build().execute(new Callback<Result>() {
            @Override
            public Result parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                Result bean = new Gson().fromJson(string, Result.class);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.showErrorToast(e);
            }

            @Override
            public void onResponse(Result response, int id) {
                if(response.isSuccess()){
                    view.EditSuccess(response.getMessage());
                }else{
                    if (response.getLoginFlag() == 0) {
                        view.loginAgain();
                    }
                }
                // On success the message reaches the view twice, through EditSuccess and
                // displayPrompt; on failure it arrives once.
                view.displayPrompt(response.getMessage());
            }
        });
    }
}
