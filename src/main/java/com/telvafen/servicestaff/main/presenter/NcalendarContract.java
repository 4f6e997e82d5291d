/*
 * Defines how the calendar screen and its presenter work together. The presenter posts a date to
 * get calendar point marks, and a date plus a tag to get that day's order list. It returns results
 * through updateView and updateListView, and it can also place a phone call through the view.
 */
package com.telvafen.servicestaff.main.presenter;

import android.content.Intent;

import com.necer.ncalendar.calendar.CalendarPointEntity;
import com.telvafen.servicestaff.base.BasePresenter;
import com.telvafen.servicestaff.base.BaseView;
import com.telvafen.servicestaff.bean.MessageNumber;
import com.telvafen.servicestaff.bean.NcalendarEntity;

public interface NcalendarContract {

    interface View extends BaseView<NcalendarContract.Presenter> {
        /** 刷新listView **/
        void updateListView(NcalendarEntity calendarResult,String date,int tag);
        /** 更新日历上的红点 **/
        void updateView(CalendarPointEntity result,String startDate);

        /**
         * 关闭刷新和加载view，恢复初始状态
         */
        void closeListViewRefreshView();

        @Override
        void displayPrompt(String msg);

        void startActivity(Intent intent);

        /**
         * Takes a tag as well as the exception so the view can tell which request failed.
         * NcalendarPresenter passes the caller's tag for list requests and the callback id for
         * point requests.
         */
        void showErrorToast(Exception e,int tag);

        /** 刷新消息数    orderNotRead  acceptCount **/
        void refreshUserMsgNumber(MessageNumber message);
    }

    interface Presenter extends BasePresenter {
        /**
         拿标记，向服务器请求数据
         *
         * @param selectedDate 日期
         */
        void postReceiveOrder(String selectedDate);

        void postCalendarOrder(String date, int type);

        /**
         * 拨打用户电话
         */
        void callPhone(String phone);
    }

}
