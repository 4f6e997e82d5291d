/*
 * Pairs a view and presenter for one customer's service address: the presenter sends the request,
 * and the view receives the parsed entity, a server message or an error.
 */
package com.telvafen.servicestaff.order.presenter;

import com.telvafen.servicestaff.base.BasePresenter;
import com.telvafen.servicestaff.base.BaseView;
import com.telvafen.servicestaff.bean.ServiceAddressEntity;

public interface ServiceAddressContract {

    interface View extends BaseView<Presenter> {
        void refreshListView(ServiceAddressEntity addressEntity);
        void displayPrompt(String prompt);

        void showErrorToast(Exception e);
    }

    interface Presenter extends BasePresenter {
        void postServiceAddress(String customerId);
    }
}
