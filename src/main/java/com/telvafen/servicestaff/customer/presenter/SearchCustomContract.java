/*
 * Defines the view and presenter roles for customer search, history lookup and collection. The
 * presenter issues requests, and the view receives each outcome through one of its callbacks:
 * results, prompts, errors or progress closing. collectionSuccess carries the new collected state
 * and the label view to refresh.
 */
package com.telvafen.servicestaff.customer.presenter;

import android.content.Intent;
import android.widget.TextView;

import com.telvafen.servicestaff.base.BasePresenter;
import com.telvafen.servicestaff.base.BaseView;
import com.telvafen.servicestaff.bean.ServiceObjectEntity;

public interface SearchCustomContract {

    interface View extends BaseView<Presenter> {
        // 关闭进度框
        void closeProgress();
        void closeHistoryProgress();
        /**
         * isCollection is the state after the request succeeds; tvCollect is the view whose text
         * should reflect it.
         */
        void collectionSuccess(boolean isCollection ,TextView tvCollect,String msg);
        void searchSuccess(ServiceObjectEntity objectEntity);
        void historySuccess(ServiceObjectEntity objectEntity);

        @Override
        void displayPrompt(String msg);

        @Override
        void showErrorToast(Exception e);

        void startActivity(Intent intent);
    }

    interface Presenter extends BasePresenter {
        void searchCustom(String page, String fullName);

        void searchHistoryCustom();

        void callPhone(String phoneNo);

        void interfaceAction(long id);

        void UnBind();

        /**
         * Both collection calls take the customer id as a string and hand tvCollect back unchanged
         * in collectionSuccess.
         */
        void postCollect(String userId, TextView tvCollect);
        void postCancelCollection(String userId, TextView tvCollect);
    }

}
