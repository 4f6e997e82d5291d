/*
 * Presenter for the calendar screen that posts form requests with OkHttpUtils, parses each JSON
 * reply with Gson and reports to one view. Point-mark and day-list replies both close the refresh
 * views first. On failure they call loginAgain when loginFlag is 0 and show the server message.
 * start() fetches only unread message counts, which are also copied into static BaseApplication
 * fields.
 */
package com.telvafen.servicestaff.main.presenter;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.necer.ncalendar.calendar.CalendarPointEntity;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.MessageNumber;
import com.telvafen.servicestaff.bean.NcalendarEntity;
import com.telvafen.servicestaff.common.Method;
import com.telvafen.servicestaff.http.CustomException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class NcalendarPresenter implements NcalendarContract.Presenter{
    /**
     * Set before posting and cleared in both onError and onResponse, so a call made while a
     * request is in flight is dropped, not queued.
     */
    private boolean isRequesting = false;// 是否正在向服务器请求新消息数
    private String mToken;
    private NcalendarContract.View mView;

    /**
     * Registers itself on the view, so the view holds this presenter as soon as construction ends.
     */
    public NcalendarPresenter(String token,NcalendarContract.View mainView) {
        mToken=token;
        mView = mainView;
        mView.setPresenter(this);
    }

    /**
    拿标记，向服务器请求数据
            *
    @param selectedDate 日期
     */
    @Override
    public void postReceiveOrder(final String selectedDate) {
        // A null token or date is sent as an empty string rather than left out, so the request is
        // still posted with both parameters.
        OkHttpUtils.post()
                .url(new Method().GET_CALENDAR_POINT)
                .addParams("token", mToken==null?"":mToken)
                .addParams("date", selectedDate==null?"":selectedDate)
                .build()
                .execute(new Callback<CalendarPointEntity>() {
                    @Override
                    public CalendarPointEntity parseNetworkResponse(Response response, int id) throws Exception {
                        String json = response.body().string();
                        Log.e("chj", json);
                        CalendarPointEntity user = new Gson().fromJson(json, CalendarPointEntity.class);
                        return user;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Refresh views are closed on both the error and response paths. The
                        // callback id, not a caller tag, goes to showErrorToast here.
                        mView.closeListViewRefreshView();
                        mView.showErrorToast(e, id);
                    }

                    @Override
                    public void onResponse(CalendarPointEntity response, int id) {
                        mView.closeListViewRefreshView();
                        if (response.getSuccess()) {
                            mView.updateView(response,selectedDate);
                        } else {
                            if (response.getLoginFlag() == 0) {// 需要重新登录
                                mView.loginAgain();
                            }
                            // Shown in both failure cases, so a reply with loginFlag 0 triggers
                            // loginAgain and then also shows the server message.
                            mView.displayPrompt(response.getMessage());// 提示用户重新加载
                        }
                    }
                });
    }

    @Override
    public void postCalendarOrder(final String date,final int tag) {
        // Unlike postReceiveOrder, a null date is rejected here with tag 1 and no request is sent.
        if (date == null) {
            mView.showErrorToast(new CustomException("日期验证错误，请重新设置"),1);
            return;
        }
        OkHttpUtils.post()
                .url(new Method().GET_CALENDAR_LIST)
                .addParams("token", mToken==null?"":mToken)
                .addParams("date", date)
                .tag(tag)
                .build()
                .execute(new Callback<NcalendarEntity>() {
                    @Override
                    public NcalendarEntity parseNetworkResponse(Response response, int id) throws Exception {
                        String json = response.body().string();
                        NcalendarEntity user = new Gson().fromJson(json, NcalendarEntity.class);
                        return user;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mView.closeListViewRefreshView();
                        mView.showErrorToast(e, tag);
                    }

                    @Override
                    public void onResponse(NcalendarEntity response, int id) {
                        mView.closeListViewRefreshView();
                        if (response.isSuccess()) {
                            mView.updateListView(response,date,tag);
                        } else {
                            if (response.getLoginFlag() == 0) {// 需要重新登录
                                mView.loginAgain();
                            }
                            mView.displayPrompt(response.getMessage());// 提示用户重新加载
                        }
                    }
                });
    }

    /***
     * 获取消息数目
     */
    public void getMessageNumber() {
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
                            Log.d("NcalendarPresenter", "getMessageNumber=" + json);
                        MessageNumber user = new Gson().fromJson(json, MessageNumber.class);
                        return user;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        isRequesting = false;
                        mView.showErrorToast(e, id);
                    }

                    @Override
                    public void onResponse(MessageNumber response, int id) {
                        isRequesting = false;
                        if (response.isSuccess()) {
                            // Counts are cached on BaseApplication before the view is told. A
                            // non-success reply changes nothing and shows no prompt.
                            BaseApplication.msgNumber = response.getOrderNotRead();
                            BaseApplication.receiveNumber = response.getAcceptCount();
                            mView.refreshUserMsgNumber(response);
                        }
                    }
                });

    }

    /**
     * 拨打用户电话
     */
    @Override
    public void callPhone(String phone) {
        // ACTION_CALL places the call directly instead of opening the dialer, which on Android
        // needs the CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        mView.startActivity(intent);
    }

    @Override
    public void start() {
        // Starting the presenter refreshes only message counts. Calendar data loads when the view
        // calls postReceiveOrder or postCalendarOrder.
        getMessageNumber();
    }

}
