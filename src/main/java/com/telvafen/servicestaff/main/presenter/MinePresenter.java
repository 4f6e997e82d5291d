package com.telvafen.servicestaff.main.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.ApkBeanResult;
import com.telvafen.servicestaff.bean.Information;
import com.telvafen.servicestaff.bean.MessageNumber;
import com.telvafen.servicestaff.common.Method;
import com.telvafen.servicestaff.main.fragment.MineFragment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class MinePresenter implements MineContract.Presenter {
    boolean isRequesting = false;

    private String mToken;
    private MineContract.View mView;

    public MinePresenter(String token,Information.EntityBean userinfo,MineContract.View mineView) {
        mToken=token;
        mView = mineView;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        getInformation();
        getMessageNumber();
        if (!(mView instanceof MineFragment)){
            getUpdateVersion();
        }
    }


    /***
     * 获取消息数目
     */
    private void getMessageNumber() {
        if (isRequesting) {
            return;// 正在请求中
        }
        isRequesting = true;
        OkHttpUtils.post()
                .url(new Method().IS_READ_MESSAGE)
                .addParams("token", mToken)
                .build()
                .execute(new Callback<MessageNumber>() {
                    @Override
                    public MessageNumber parseNetworkResponse(Response response, int id) throws Exception {
                        String json = response.body().string();
                        if ("TestVersion".equals("formal"))
                            Log.d("MinePresenter","getMessageNumber="+json);
                        MessageNumber user = new Gson().fromJson(json, MessageNumber.class);
                        return user;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        isRequesting = false;
                    }

                    @Override
                    public void onResponse(MessageNumber response, int id) {
                        isRequesting = false;
                        if (response.isSuccess()) {
                            BaseApplication.msgNumber = response.getOrderNotRead();
                            BaseApplication.receiveNumber = response.getAcceptCount();
                            mView.refreshUserMsgNumber(response);
                        }
                    }
                });

    }

    /**********
     * 获取用户信息
     *
     */
    private void getInformation() {
        if (BaseApplication.userinfo!=null){
            mView.setUserInformation(BaseApplication.userinfo);
            return;
        }
        OkHttpUtils.post()
                .url(new Method().INFORMATION)
                .addParams("token", mToken)
                .build()
                .execute(new Callback<Information>() {
                    @Override
                    public Information parseNetworkResponse(Response response, int id) throws Exception {
                        String json = response.body().string();
                        Information user = new Gson().fromJson(json, Information.class);
                        return user;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(Information response, int id) {
                        if (response.isSuccess()) {
                            initUserInformation(response.getEntity());
                        } else {
                            if (response.getLoginFlag() == 0) {// 需要重新登录
                                mView.loginAgain();
                            }
                            mView.displayPrompt(response.getMessage());// 提示用户重新加载
                        }
                    }
                });
    }

    /**
     * 显示用户信息
     */
    private void  initUserInformation(Information.EntityBean entityBean) {
        BaseApplication.userinfo=entityBean;
        mView.setUserInformation(entityBean);
    }

    /**
     * 该接口用于APP获取最新版本
     */
    public void getUpdateVersion() {
        OkHttpUtils.post()
                .url(new Method().POST_UPDATE_VERSION)
                .tag(this)
                .addParams("versionType", "fwry")
                .addParams("osType", "android")// 设备类型 android||ios
                .build()
                .execute(new Callback<ApkBeanResult>() {

                    @Override
                    public ApkBeanResult parseNetworkResponse(Response response, int id) throws Exception {
                        String json = response.body().string();
                        ApkBeanResult apkVersion = new Gson().fromJson(json, ApkBeanResult.class);
                        return apkVersion;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(ApkBeanResult apkVersion, int id) {
                        if (apkVersion.isSuccess()) {
                            mView.updateSuccess(apkVersion.getAppversion());
                        }
                    }
                });

    }

}
