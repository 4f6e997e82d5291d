/*
 * Defines the password-change screen contract: the presenter takes the old and new password, and
 * the view shows and closes loading, shows prompts, reports errors and closes itself on success.
 */
package com.telvafen.servicestaff.mine.presenter;

import com.telvafen.servicestaff.base.BasePresenter;
import com.telvafen.servicestaff.base.BaseView;

public interface ModifyPasswordContract {
    interface Presenter extends BasePresenter {
        void modifyPassword(String oldPassword,String confirmPassword);
    }

    interface View extends BaseView<Presenter> {
        void showLoadingView();

        void closeLoaddingView();

        void displayPrompt(String message);

        void showErrorToast(Exception e);

        void finishActivity();
    }
}
