/*
 * Declares the view and presenter pair for the incoming order screen. The actions are switching
 * order acceptance on or off, refreshing pages of sent orders, and accepting or refusing an order.
 * Each has a matching view callback, plus a shared error toast and prompt.
 */
package com.telvafen.servicestaff.dispatch.presenter;

import com.telvafen.servicestaff.base.BasePresenter;
import com.telvafen.servicestaff.base.BaseView;
import com.telvafen.servicestaff.bean.Result;
import com.telvafen.servicestaff.bean.SendListEntity;

public interface ReceiveContract {

    /**
     * refreshListView takes the whole SendListEntity first and the message count second, the
     * reverse of the dispatch list view's count-then-items order.
     */
    interface View extends BaseView<Presenter> {
        void showErrorToast(Exception e, int id);
        /**
         * acceptOrderSuccess carries a file name besides the Result, and acceptOrder also takes a
         * file name before the order number.
         */
        void acceptOrderSuccess(Result enity,String filname);

        void refuseOrderSuccess(Result enity);

        @Override
        void displayPrompt(String msg);

        /**
         * 刷新上下班
         */
        void refreshOrder();

        /**
         * 刷新listView标志
         *
         * @param list
         * @param messageCount
         */
        void refreshListView(SendListEntity list, int messageCount);

        /**
         * 关闭listViews的刷新的view
         */
        void closeListViewRefreshView();
    }

    interface Presenter extends BasePresenter {
        /**
         * 是否接单
         *
         * @param isNoWorking
         */
        void whetherAcceptOrder(boolean isNoWorking);


        void unBind();

        /**
         * @param pageNumber
         *
         */
        void onRefresh(int pageNumber);

        /**
         * 接单
         *
         * @param fileName
         */
        void acceptOrder(String fileName, String number);

        /**
         * 拒绝接单
         * @param number
         */
        void refuseOrder(String number);
    }
}
