/*
 * Loads pages of order messages and marks single messages read, each with a token-bearing POST
 * through OkHttpUtils whose JSON reply is parsed with Gson. The constructor keeps the caller's
 * list by reference and registers itself through view.setPresenter, and page results are written
 * into that list before refreshListView is called. Every callback uses the shared view field,
 * which unBind clears, and late responses are dropped after that. The request ids 1 and 2 reach
 * the callbacks as i and are passed on to showErrorToast.
 */
package com.telvafen.servicestaff.message.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.telvafen.servicestaff.bean.MessageList;
import com.telvafen.servicestaff.bean.Result;
import com.telvafen.servicestaff.common.Method;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MessageListPresenter implements MessageListContract.Presenter{
    private MessageListContract.View view;
    private String mToken = "";
    private List<MessageList.ListBean> mList = new ArrayList<>();
    public MessageListPresenter(String token, List<MessageList.ListBean> list, MessageListContract.View view){
        this.mToken = token;
        this.view = view;
        this.mList = list;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    //网络 得到 订单消息列表
    private void getMessageListData(final String pageNumber){
        OkHttpUtils.post().url(new Method().SERVEORDERMESSAGE_LIST).id(1)
                .addParams("token",mToken)
                .addParams("pageNumber",pageNumber)
                .build().execute(new Callback<MessageList>() {
            @Override
            public MessageList parseNetworkResponse(Response response, int i) throws Exception {
                // The body is read once into a string so it can be logged and then parsed.
                String json = response.body().string();
                Log.d("getMessage","json="+json);
                return new Gson().fromJson(json,MessageList.class);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                // Errors do not call closeListViewRefreshView; only onResponse does.
                if (view != null){
                    view.showErrorToast(e,i);
                }
            }

            @Override
            public void onResponse(MessageList response, int i) {
                if (view == null){
                     return;
                }
                 // Runs for every response, successful or not, before the success check.
                 view.closeListViewRefreshView();
                if (response.isSuccess()) {
                    // Page 1 replaces the list and later pages append: "1" clears and refills it,
                    // while "2" adds after the existing items.
                    if (Integer.parseInt(pageNumber) == 1) {
                        mList.clear();
                    }
                    mList.addAll(response.getList());
                    view.refreshListView(response);
                }
                // A failed reply with loginFlag 0 asks the view to log in again; other failures
                // get no view call.
                if (!response.isSuccess() && response.getLoginFlag() == 0){
                    view.loginAgain();
                }
            }
        });
    }

    //网络  急救列表
    private void getEmergencyListData(String pageNumber){

    }

    //网络 读取订单消息
    private void readMessage(final List<MessageList.ListBean> mList ,final String msgId, String type){
        // The mList parameter shadows the field, so entries are marked in whichever list the
        // caller passed in.
        OkHttpUtils.post().url(new Method().READ_MESSAGE).id(2)
                .addParams("token",mToken)
                .addParams("type",type)
                .addParams("messageId",msgId)
                .build().execute(new Callback<Result>() {
            @Override
            public Result parseNetworkResponse(Response response, int i) throws Exception {
                String json = response.body().string();
                return new Gson().fromJson(json,Result.class);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                if (view == null){
                    return ;
                }
                view.showErrorToast(e,i);
            }

            @Override
            public void onResponse(Result response, int i) {
                if(view == null){
                    return;
                }
                if (response.isSuccess()){
                   for (MessageList.ListBean list:mList){
                       // msgId was built from a long in readMessageDetails, so parsing it gives
                       // back the original id. Each matching entry is set read and reported to the
                       // view separately, so duplicate ids are each reported.
                       if (Long.valueOf(msgId).longValue() == list.getId()){
                           list.setRead(true);
                           view.readMsgSuccess(list);
                       }
                   }

                }
                // On a failed reply with loginFlag 0, loginAgain is called first and then the
                // server message is shown.
                if (!response.isSuccess() && response.getLoginFlag() == 0){
                    view.loginAgain();
                    view.displayPrompt(response.getMessage());
                }
            }
        });
    }

    //网络 读取急救消息
    private void readEmergencyMessage(List<MessageList.ListBean> mList ,String msgId ){
    }

    @Override
    public void unBind() {
        // Each callback checks view for null, so pending requests finish without touching the
        // detached screen.
        this.view = null;
    }

    @Override
    public void onRefreshOrderMessage(int loadStatus) {
        // The int is sent as its decimal string, for example 3 becomes "3", and getMessageListData
        // parses it back to test for page 1.
        getMessageListData(loadStatus+"");
    }

    @Override
    public void readMessageDetails(List<MessageList.ListBean> mList, long msgId, String type) {
        readMessage(mList,msgId+"",type);
    }
}
