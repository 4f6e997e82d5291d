/*
 * Pairs the order-detail screen's requests with the callbacks that report their results.
 * OrderDetailPresenter implements Presenter by posting forms and answers through View, which
 * receives its presenter via BaseView.
 */
package com.telvafen.servicestaff.order.presenter;

import com.telvafen.servicestaff.base.BasePresenter;
import com.telvafen.servicestaff.base.BaseView;
import com.telvafen.servicestaff.bean.OrderDetailEntity;
import com.telvafen.servicestaff.bean.ProviderEntity;
import com.telvafen.servicestaff.bean.Result;

import java.util.List;

public interface OrderDetailContract {

    interface Presenter extends BasePresenter {

        void getOrderDetail(String id);

        /**
         * The implementation sends orderStatus as the reviewStatus form field and provider as
         * providerId.
         */
        void setFinishServe(String orderNumber,String orderStatus,int provider);

        void delectVoice(String orderNumber);

        void changeOrderStatus(String orderNumber,String status,String reason);

        void upDateTime(String time,String orderId);

        void  providerList();

        /**
         * isEdit selects the form field for workNumber: totalMoney when true, workrNumber when
         * false. The same flag is passed back unchanged to editNumberSuccess.
         */
        void editWorkNumber(String orderNumber,String workNumber, String url,boolean isEdit);

        void editServeNumber(String orderNumber,String workNumber);

    }

    interface View extends BaseView<Presenter> {

        void getDataSuccess(OrderDetailEntity result);

        void displayPrompt(String s);

        void showErrorToast(Exception e);

        void submitSuccess(String s);

        /**
         * 切换订单状态或删除服务包中的音频后，重新刷新界面
         * @param opwesration 操作类型：1 删除音频，2 切换订单状态
         * @param data 切换后的订单状态
         */
        void afreshData(int opwesration,int data);

        void upDateTimeSuccess(String time);

        void getProviderSuccess(List<ProviderEntity.ListBean> list);

        /**
         * 修改工作量或结算金额后回调
         * @param result 接口返回结果
         * @param isEdit true 为结算金额，false 为工作量
         */
        void editNumberSuccess(Result result,boolean isEdit);

        void editServeNumber();

    }
}
