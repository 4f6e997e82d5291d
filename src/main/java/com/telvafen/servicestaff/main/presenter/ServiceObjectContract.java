/*
 * Sets out what a service-object list screen and its presenter exchange. The presenter loads all
 * or collected objects in one of two ways: by search type, order, page and tag, or by page and a
 * filter params object. It also toggles an item's collection flag, dials a phone and fetches a
 * source dictionary. The view receives list refreshes with the order, collection results, message
 * counts, and the dictionary as nested lists for a dropdown.
 */
package com.telvafen.servicestaff.main.presenter;

import android.content.Intent;
import android.widget.TextView;

import com.telvafen.servicestaff.base.BasePresenter;
import com.telvafen.servicestaff.base.BaseView;
import com.telvafen.servicestaff.bean.CustomerFilterParams;
import com.telvafen.servicestaff.bean.DictionaryResult;
import com.telvafen.servicestaff.bean.MessageNumber;
import com.telvafen.servicestaff.bean.ServiceObjectEntity;

import java.util.ArrayList;
import java.util.List;

public interface ServiceObjectContract {

    interface View extends BaseView<ServiceObjectContract.Presenter>{
        /** 刷新listView **/
        void refreshListView(ServiceObjectEntity objectResult,int order);

        /**
         * 关闭刷新和加载view，恢复初始状态
         */
        void closeListViewRefreshView();

        @Override
        void displayPrompt(String msg);

        void setProgress(boolean active);

        void startActivity(Intent intent);

        /** 刷新消息数    orderNotRead  acceptCount **/
        void refreshUserMsgNumber(MessageNumber message);

        /**
         * Receives the TextView passed to postCollect or postCancelCollection, so the view can
         * update that same label.
         */
        void setCollection(boolean isCollect, TextView collectTextView);

        void collectionSuccess(String msg);

        @Override
        void showErrorToast(Exception e);

        /** 刷新来源下拉列表**/
        void getComeFromDictionarySuccess(ArrayList<ArrayList<DictionaryResult.ListBean>> scrollList);
    }

    interface Presenter extends BasePresenter{

        void postAllList(int srchType, int order, int page, int tag);

        void postAllList(int page, CustomerFilterParams params);

        void postCollectList(int srchType, int order, int page, int tag);

        void postCollectList(int page, CustomerFilterParams params);

        boolean isOnRequest();

        List<ServiceObjectEntity.ObjectEntity> getmList();

        /**
         * 拨打用户电话
         */
        void callPhone(String phone);

        void postCollect(String id, TextView collectTextView);
        void postCancelCollection(String id, TextView collectTextView);

        void unBind();

        void getComeFromDictionary(String dicCode);
    }

}
