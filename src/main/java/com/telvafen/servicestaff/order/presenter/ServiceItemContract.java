/*
 * Pairs the service item screen with its presenter. The presenter loads categories and the
 * services in a category, saves the chosen services, and checks a customer's hours subsidy. The
 * view gets each result, an empty-state toggle, loading-dialog control, prompts and errors.
 */
package com.telvafen.servicestaff.order.presenter;

import com.telvafen.servicestaff.base.BasePresenter;
import com.telvafen.servicestaff.base.BaseView;
import com.telvafen.servicestaff.bean.ServeCategoryEntity;
import com.telvafen.servicestaff.bean.ServeListEntity;

import java.util.LinkedHashMap;

public interface ServiceItemContract {

    interface View extends BaseView<Presenter> {
        void getCategorySuccess(ServeCategoryEntity categoryEntity);
        void getSerceListSuccess(ServeListEntity listEntity);
        void saveItemSuccess();
        void displayPrompt(String prompt);
        void showErrorToast(Exception e);
        void ShowNoDataView();
        void hideNoDataView();
        /**
         * Receives the subsidy status, remaining hours, subsidy name and id from a successful
         * subsidy check.
         */
        void createWorkingHoursOrder(int subsidyStatus, String remainHours, String hoursSubsidyName, long hoursSubsidyId);
        void showLoadingDialog();
        void hideLoadingDialog();
    }

    interface Presenter extends BasePresenter {
        void postServeCategory();
        void postServeList(String categoryId);
        void postChoiceServe(LinkedHashMap<String, String> params);
        void checkHoursSubsidy(String customerId, String hoursId);
        void postChoiceHoursSubsidyServe(String hoursSubsidyId, String hoursSubsidy, LinkedHashMap<String, String> params);
    }
}
