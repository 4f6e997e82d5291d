/*
 * Contract for a paged keyword search of subsidy cards. The view declares showErrorToast and
 * displayPrompt itself and adds result delivery and closeProgress.
 */
package com.telvafen.servicestaff.icard.presenter;

import com.telvafen.servicestaff.base.BasePresenter;
import com.telvafen.servicestaff.base.BaseView;
import com.telvafen.servicestaff.bean.SearchIcardEntity;

/**
 * Description:搜索补贴卡的契约类
 */
public interface IcardSearchContract {


    interface Presenter extends BasePresenter {

        void searchIcard(int page,String content);
    }

    interface View extends BaseView<Presenter> {
        void showErrorToast(Exception e);

        void displayPrompt(String message);

        void resultSuccess(SearchIcardEntity entity);

        void closeProgress();
    }
}
