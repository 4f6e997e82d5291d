/*
 * Declares how the main screen and its presenter work together: the presenter loads a look model,
 * and the view receives it as recycler items with a receive-order position. The view also receives
 * message counts, prompts and error toasts.
 */
package com.telvafen.servicestaff.main.presenter;

import com.telvafen.servicestaff.base.BasePresenter;
import com.telvafen.servicestaff.base.BaseView;
import com.telvafen.servicestaff.bean.MessageNumber;
import com.telvafen.servicestaff.bean.RecyclerViewItem;

import java.util.ArrayList;

public class MainContract {

    public interface View extends BaseView<MainContract.Presenter> {

        @Override
        void displayPrompt(String msg);

        /** 刷新消息数    orderNotRead  acceptCount **/
        void refreshUserMsgNumber(MessageNumber message);

        void getLookModelSuccess(ArrayList<RecyclerViewItem> list,int receiveOrderPosition);

        @Override
        void showErrorToast(Exception e);
    }

    public interface Presenter extends BasePresenter {
        void getLookModel();
    }
}
