/*
 * Defines the calls between the order-item editing screen and its presenter. The presenter queries
 * a unit price for an item type and quantity, posts a custom item, and edits or deletes an item.
 * The view receives the price, the added item, success messages, prompts and errors through its
 * callbacks.
 */
package com.telvafen.servicestaff.order.presenter;

import com.telvafen.servicestaff.base.BasePresenter;
import com.telvafen.servicestaff.base.BaseView;
import com.telvafen.servicestaff.bean.AddCustomItemEntity;

import java.util.LinkedHashMap;

public interface EditOrderItemContract {
    interface View extends BaseView<Presenter> {
        void OnQueryHourMoney(String money);

        void addItemSuccess(AddCustomItemEntity addItem);

        void EditSuccess(String message);

        @Override
        void displayPrompt(String msg);

        @Override
        void showErrorToast(Exception e);
    }

    interface Presenter extends BasePresenter {
        /**
         * 根据选择的订单类型，请求此服务的单价
         */
        void queryHourMoney(String itemType, float serveNum);

        /**
         * 提交新增自定义服务项目
         */
        void postCustomServe();

        /**
         * The edit fields come in as a ready parameter map, with the item id passed separately.
         */
        void postEditOrderItem(LinkedHashMap<String, String> params, String itemId);

        void postDelOrderItem(String itemId, String dangqihuafuUnit);
    }
}
