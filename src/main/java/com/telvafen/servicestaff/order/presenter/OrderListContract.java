/*
 * Defines the order-list exchange. The presenter loads a page by status, reports whether a load is
 * running and can drop its view; the view receives the page, a prompt or an error.
 */
package com.telvafen.servicestaff.order.presenter;

import com.telvafen.servicestaff.base.BasePresenter;
import com.telvafen.servicestaff.base.BaseView;
import com.telvafen.servicestaff.bean.OrderListEntity;

public interface OrderListContract {

    interface Presenter extends BasePresenter {
        void getOrderList(String status,String pageNumber);

        boolean isRequest();

        void unBind();
    }

    interface View extends BaseView<Presenter> {
        void getDataSuccess(OrderListEntity result);

        void displayPrompt(String msg);

        void showErrorToast(Exception e);

    }
}
