/*
 * Declares paired presenter and view interfaces for the subsidy card screens: card details, status
 * history, paying an order with a card, payment details, subsidy detail and subsidy policy. Each
 * view extends BaseView typed with its own presenter. The success callbacks here carry the parsed
 * results, while the presenters report errors, login requirements and prompts through
 * showErrorToast, loginAgain and displayPrompt on the view. The presenters for card details,
 * status, pay and subsidy detail call setPresenter on their view from the constructor.
 */
package com.telvafen.servicestaff.icard.presenter;

import com.telvafen.servicestaff.base.BasePresenter;
import com.telvafen.servicestaff.base.BaseView;
import com.telvafen.servicestaff.bean.ICardDetailsBean;
import com.telvafen.servicestaff.bean.OrderDetailEntity;
import com.telvafen.servicestaff.bean.SubsidyCardStatusItemBean;
import com.telvafen.servicestaff.bean.SubsidyDetailEntity;
import com.telvafen.servicestaff.bean.SubsidyWayEntity;

import java.util.List;

public class ICardContract {
    public interface CardDetailsPresenter extends BasePresenter {
        void getCardDetailsByCardNo(String cardNum);
        void getCardDetails(String internalCode);
        void getCardStatusList(String cardNum);
    }

    public interface CardDetailsView extends BaseView<CardDetailsPresenter> {
        void findCardSuccess(ICardDetailsBean iCardDetailsBean);
    }

    public interface CardStatusPresenter extends BasePresenter {
        void getCardStatusList(String cardID,int page);
        void getSubsidyStatusList(String subsidyID,int page);
    }

    public interface StatusView extends BaseView<CardStatusPresenter> {
        /**
         * total is the server's record count. time is a display string: it is empty for card
         * status and is the joined start and end dates for subsidy status.
         */
        void getStatusSuccess(List<SubsidyCardStatusItemBean> subsidyCardStatusItemBeans,int total,String time);
    }

    public interface PayPresenter extends BasePresenter {
        void pay(String orderId, String internalCode, long subsidyCardId, String succBalance);
        void getCardId(String uuId);
    }

        /**
         * Which failure callback fires depends on the customer status code in the pay response.
         * The wrong-customer and wrong-zone callbacks receive the customer's name, sex and age.
         */
        public interface PayView extends BaseView<PayPresenter> {
        void paySuccess(String succBalance);

        void payFailWrongCustomer(String customerName, String customerSex, String customerAge);
            void payFailWrongZone(String customerName, String customerSex, String customerAge);

        void payFailPaid(String msg);

        void payFail(String errerMsg);
    }

    public interface payDetails extends BasePresenter {
        void getPayDetails(String orderId);
    }

    public interface payDetailView extends BaseView<payDetails> {
        void getPayDetailsSuccess(OrderDetailEntity orderDetailEntity);
    }
    /**
     * 补贴详情
     */
    public interface SubsidyDetail extends BasePresenter {

        /**
         * 获取补贴卡详情
          */
        void getSubsidyDetail(String subsidyId, String customerId, int currentPage);
    }

    /**
     * 补贴详情View
     */
    public interface SubsidyDetailView extends BaseView<SubsidyDetail> {

        void getSuccess(SubsidyDetailEntity response);
    }

    /**
     * 获取补贴政策
     */
    public interface SubsidyWay extends BasePresenter {

        /**
         * 获取补贴政策
         */
        void getSubsidyInfo(String subsidyId, String customerId);
    }

    /**
     * 补贴政策view
     */
    public interface SubsidyWayView extends BaseView<SubsidyWay> {

        void getSuccess(SubsidyWayEntity response);
    }



}
