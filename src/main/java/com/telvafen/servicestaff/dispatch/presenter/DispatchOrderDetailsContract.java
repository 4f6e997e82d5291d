/*
 * Declares the presenter and view pair for one dispatch order's detail screen. The actions are
 * loading details, refusing the order, starting and finishing service, changing the work number
 * and deleting a recording. Each action has its own success callback, and failures go to
 * displayPrompt or showErrorToast.
 */
package com.telvafen.servicestaff.dispatch.presenter;

import com.telvafen.servicestaff.base.BasePresenter;
import com.telvafen.servicestaff.base.BaseView;
import com.telvafen.servicestaff.bean.DispatchOrderDetailsEntity;
import com.telvafen.servicestaff.bean.Result;

import java.util.LinkedHashMap;

/**
 * 派单详情
 */
public class DispatchOrderDetailsContract {

    /**
     * postDispatchOrderStartServce is overloaded: the address and order number form is for
     * starting service, and the map form is documented as completing the order.
     */
    public interface Presenter extends BasePresenter{


        /**
         * 获取派单详情
         * @param orderNumber
         */
        void getDispatchOrderDetails(String orderNumber);


        /**
         * 拒绝接单
         * @param orderNumber
         */
        void postRefuseOrder(String orderNumber);

        /**
         * 开始服务
         */
        void postDispatchOrderStartServce(String address,String orderNumber);



        /**
         * 完成订单
         * @param ordinate
         */
        void postDispatchOrderStartServce(LinkedHashMap<String, String> ordinate);
        /**
         * 修改编号
         */
        void postChangeWorkNo(String no,String ordernumber);


        /**
         * 删除录音
         */
        void delectVoice(String orderId);
    }

    /**
     * Each success callback matches one presenter action. refuseResult gets the parsed Result
     * itself, not just a message.
     */
    public interface View extends BaseView<Presenter>{

        /**
         * 返回处理结果
         * @param orderEntity
         */
        void successResult(DispatchOrderDetailsEntity orderEntity);

        /**
         * 返回处理结果
         * @param enity
         */
        void refuseResult(Result enity);

        /**
         * 集团服务工单编号修改成功回调
         * @param num
         */
        void postChangeWorkNoSuccess(String num);

        /**
         * 删除录音成功
         */
        void delectVoiceSuccess();

        /**
         * 显示错误信息
         * @param msg
         * @param reqCode
         */
        void displayPrompt(int reqCode, String msg);

        /**
         * Sits beside the reqCode overload, which lets a caller tell which action a message
         * belongs to. This one-argument form comes from BaseView.
         */
        @Override
        void displayPrompt(String msg);

        /**
         * 显示错误信息
         * @param errMsg    错误信息
         * @param failType  失败类型
         */

        void showErrorToast(Exception errMsg,int failType);

    }
}
