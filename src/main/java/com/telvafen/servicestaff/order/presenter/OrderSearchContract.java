/*
 * Defines the order-search exchange: two searches built from form-field maps, each answered by its
 * own list-refresh callback that also receives the total record count, plus prompt and error
 * channels.
 */
package com.telvafen.servicestaff.order.presenter;

import com.telvafen.servicestaff.base.BasePresenter;
import com.telvafen.servicestaff.base.BaseView;
import com.telvafen.servicestaff.bean.OrderListEntity;
import com.telvafen.servicestaff.bean.PlatOrderEntity;

import java.util.LinkedHashMap;

public interface OrderSearchContract {

    interface Presenter extends BasePresenter {
        void postSearchSelfOrder(LinkedHashMap<String, String> linkedHashMap);

        void postSearchPlatOrder(LinkedHashMap<String, String> linkedHashMap);
    }

    interface View extends BaseView<Presenter> {
        void refreshListView(OrderListEntity result, int totalNumber);

        void refreshPlatListView(PlatOrderEntity result, int totalNumber);

        void displayPrompt(String msg);

        void showErrorToast(Exception e);

    }
}
