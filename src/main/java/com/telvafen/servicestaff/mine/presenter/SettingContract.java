/*
 * Defines the settings screen contract: the presenter checks for a newer app version, and the view
 * handles loading, prompts, errors, a completed sign-out and the returned version data.
 */
package com.telvafen.servicestaff.mine.presenter;

import com.telvafen.servicestaff.base.BasePresenter;
import com.telvafen.servicestaff.base.BaseView;
import com.telvafen.servicestaff.bean.ApkBeanResult;

public interface SettingContract {
    interface Presenter extends BasePresenter {
        void getUpdateVersion();
    }

    interface View extends BaseView<Presenter> {
        void showLoadingView();

        void closeLoaddingView();

        void displayPrompt(String message);

        void showErrorToast(Exception e);

        /**
         * Called only after the server reports the sign-out as successful.
         */
        void signOutSuccess();

        // 获取版本信息成功
        void updateSuccess(ApkBeanResult.AppversionBean appversion);
    }
}
