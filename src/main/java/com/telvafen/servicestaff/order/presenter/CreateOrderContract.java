/*
 * Defines the calls between the order-creation screen and its presenter. The presenter fetches
 * server time, checks the customer's hours subsidy at that time, and posts the order. The view
 * receives each result and shows or hides a loading dialog around the subsidy check.
 */
package com.telvafen.servicestaff.order.presenter;

import com.telvafen.servicestaff.base.BasePresenter;
import com.telvafen.servicestaff.base.BaseView;

import java.util.LinkedHashMap;

public interface CreateOrderContract {
     interface View extends BaseView<Presenter> {

         void createSuccess(String mOrderId);

         @Override
         void displayPrompt(String msg);

         @Override
         void showErrorToast(Exception e);

         void showTime(String serverTime);

         /**
          * Receives the four subsidy fields unchanged from a successful check.
          */
         void createWorkingHoursOrder(int subsidyStatus, String remainHours, String hoursSubsidyName, long hoursSubsidyId);

         void showLoadingDialog();

         void hideLoadingDialog();
     }

     interface Presenter extends BasePresenter {

         void postCreateOrder(LinkedHashMap<String, String> params);

         void getServerTime();

         void checkHoursSubsidy(String mCustomerId, String serverTime);//校验是否存在时数补贴


     }
}
