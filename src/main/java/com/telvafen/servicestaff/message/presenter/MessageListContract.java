/*
 * Connects a message-list screen to its presenter. The View receives list pages, read-state
 * changes, prompts and errors. The Presenter loads pages, marks messages read and is detached
 * through unBind.
 */
package com.telvafen.servicestaff.message.presenter;

import com.telvafen.servicestaff.base.BasePresenter;
import com.telvafen.servicestaff.base.BaseView;
import com.telvafen.servicestaff.bean.MessageList;

import java.util.List;

public interface MessageListContract {


    interface View extends BaseView<Presenter> {
        //错误
        void showErrorToast(Exception e,int connection);
        //显示提示信息
        void displayPrompt(String prompt);

        //刷新列表
        void refreshListView(MessageList msg);

        //关闭列表刷新动画
        void closeListViewRefreshView();

        //已读状态更改
        void readMsgSuccess(MessageList.ListBean msg);
    }

    /**
     * Page numbers given to onRefreshOrderMessage start at 1, and page 1 makes
     * MessageListPresenter clear its list.
     */
    interface Presenter extends BasePresenter {
        //解除绑定
        void unBind();

        //刷新或分页加载 调用接口方法
        void onRefreshOrderMessage(int pageIndex);

        //阅读消息
        void readMessageDetails(List<MessageList.ListBean> list, long id, String type);
    }

}
