/*
 * Declares the view and presenter pair for the amount entry screen. The actions are submitting the
 * calculated amount, fetching the server time, fetching an order's warranty state list and
 * uploading photos. Each action has a matching view callback, and showErrorToast and displayPrompt
 * are shared for failures.
 */
package com.telvafen.servicestaff.dispatch.presenter;

import com.telvafen.servicestaff.base.BasePresenter;
import com.telvafen.servicestaff.base.BaseView;
import com.telvafen.servicestaff.bean.AmountStateEntity;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 金额输入契约类
 */

public interface MoneyContract {
    /**
     * uplodeSuccess gets back the type the upload was started with, so the view can match the
     * stored name to the photo it belongs to.
     */
    interface View extends BaseView<Presenter> {
        /**
         * 显示错误信息
         * @param errMsg                错误信息
         * @param failType              失败类型
         */
        void showErrorToast(Exception errMsg, int failType);

        /**
         * 显示错误信息
         * @param errMsg                错误信息
         */
        @Override
        void displayPrompt(String errMsg);

        /**
         * 计加金额成功
         */
        void cloesActivity();

        /**
         * 在获取时间完成之后回调
         */
        void getTimeSuccess(String time);

        /**
         * 获取是否超过保修期列表之后回调
         */
        void getPayStateSuccess(List<AmountStateEntity.ListBean> list);

        /**
         * 上传图片成功
         * @param name
         * @param type
         */
        void uplodeSuccess(String name,int type);
    }

    interface Presenter extends BasePresenter {
        /**
         * 通过网络上传计加金额
         * @param imformation                  要提交的部分详细信息
         */
        void postCalculateMoney(LinkedHashMap<String, String> imformation);

        /**
         * 获取服务器动态的时间
         */
        void getServeTime();

        /**
         * 获取是否超过保修期列表
         */
        void getPayBeyondType(String serialNumber);

        /**
         * 上传图片到服务器
         */
        void postUploadPhoto(String path,int type);
    }
}
