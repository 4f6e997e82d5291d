/*
 * Pairs the "mine" screen's view with its presenter. The view receives user information, unread
 * message counts, a server-reported app version, and prompts or error toasts.
 */
package com.telvafen.servicestaff.main.presenter;

import com.telvafen.servicestaff.base.BasePresenter;
import com.telvafen.servicestaff.base.BaseView;
import com.telvafen.servicestaff.bean.ApkBeanResult;
import com.telvafen.servicestaff.bean.Information;
import com.telvafen.servicestaff.bean.MessageNumber;

public interface MineContract {

    interface View extends BaseView<MineContract.Presenter>{
        @Override
        void displayPrompt(String msg);

        /** 获取用户信息成功时用户信息填充到View中显示  **/
        void setUserInformation(Information.EntityBean userinfo);

        /** 刷新消息数    orderNotRead  acceptCount **/
        void refreshUserMsgNumber(MessageNumber message);

        @Override
        void showErrorToast(Exception e);

        /** 从服务器获取最新apk版本号成功时 **/
        void updateSuccess(ApkBeanResult.AppversionBean appversion);
    }

    /**
     * Declares nothing beyond BasePresenter, so the view drives it only through the inherited
     * methods.
     */
    interface Presenter extends BasePresenter{
    }
}
