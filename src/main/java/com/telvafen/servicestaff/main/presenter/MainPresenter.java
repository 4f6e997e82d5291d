package com.telvafen.servicestaff.main.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.LookModelEntity;
import com.telvafen.servicestaff.bean.MessageNumber;
import com.telvafen.servicestaff.bean.RecyclerViewItem;
import com.telvafen.servicestaff.common.Method;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MainPresenter implements MainContract.Presenter {

    private boolean isRequesting;// 主页面是否正在向服务器请求新消息数

    private String mToken;
    private MainContract.View mView;

    public MainPresenter(String token, MainContract.View mainView) {
        mToken=token;
        mView = mainView;
        mView.setPresenter(this);
    }

    @Override
    public void getLookModel() {
        Log.d("getLookModel","url ="+new Method().REFUSE_LOOK_MODEL+" mToken = "+mToken);
        OkHttpUtils.post()
                .url(new Method().REFUSE_LOOK_MODEL)
                .tag(MainPresenter.this)
                .addParams("token",mToken)
                .build()
                .execute(new Callback<LookModelEntity>() {
                    @Override
                    public LookModelEntity parseNetworkResponse(Response response, int id) throws Exception {
                        String json = response.body().string();
                        Log.d("getLookModel",json);

                        LookModelEntity user = new Gson().fromJson(json, LookModelEntity.class);
                        return user;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(LookModelEntity response, int id) {
                        if (response.isSuccess()) {
                            ArrayList<RecyclerViewItem> arrayList = new ArrayList<>();
                            List<LookModelEntity.ListBean> partJianList =  response.getZijianList();
                            List<LookModelEntity.ListBean> partPingTanList = response.getPingtanList();
                            List<LookModelEntity.ListBean> partTeShuList = response.getOtherList();
                            int receiveOrderPosition=-1;
                            if (partJianList!=null&&partJianList.size()>0) {
                                arrayList.add(RecyclerViewItem.buildTopTitleItem(partJianList.get(0).getModelName(), 3));
                                for (LookModelEntity.ListBean bean : partJianList) {
                                    arrayList.add(RecyclerViewItem.buildIconItem(bean.getCode(), bean.getFunctionName(),bean.getFullIconUrl(), 1));
                                }
                            }
                            if (partPingTanList!=null&&partPingTanList.size()>0) {
                                if (arrayList.size()==0){
                                    arrayList.add(RecyclerViewItem.buildTopTitleItem(partPingTanList.get(0).getModelName(), 3));
                                }else{
                                    arrayList.add(RecyclerViewItem.buildTitleItem(partPingTanList.get(0).getModelName(), 3));
                                }
                                for (LookModelEntity.ListBean bean : partPingTanList) {
                                    RecyclerViewItem item =  RecyclerViewItem.buildIconItem(bean.getCode(), bean.getFunctionName(),bean.getFullIconUrl(), 1);
                                    if ("jiedan".equals(bean.getCode())){
                                        item.setSuperscrip(BaseApplication.receiveNumber);
                                        receiveOrderPosition = arrayList.size();
                                    }
                                    arrayList.add(item);
                                }
                            }
                            if (partTeShuList!=null&&partTeShuList.size()>0) {
                                if (arrayList.size()==0){
                                    arrayList.add(RecyclerViewItem.buildTopTitleItem(partTeShuList.get(0).getModelName(), 3));
                                }else{
                                    arrayList.add(RecyclerViewItem.buildTitleItem(partTeShuList.get(0).getModelName(), 3));
                                }
                                for (LookModelEntity.ListBean bean : partTeShuList) {
                                    arrayList.add(RecyclerViewItem.buildIconItem(bean.getCode(), bean.getFunctionName(),bean.getFullIconUrl(), 1));
                                }
                            }
                            mView.getLookModelSuccess(arrayList,receiveOrderPosition);
                        } else {
                            if (response.isNeedLogin()) {
                                mView.loginAgain();
                            } else {
                                mView.displayPrompt(response.getMessage());
                            }
                        }
                    }
                });
    }

    @Override
    public void start() {
        getMessageNumber();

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
                           Log.d("MainPresenter","getMessageNumber="+json);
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


}
