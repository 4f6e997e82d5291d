/*
 * Defines the phone-number change screen contract: the presenter submits a new number, and the
 * view handles loading, errors and prompts, and closes itself when done.
 */
package com.telvafen.servicestaff.mine.presenter;

import com.telvafen.servicestaff.base.BasePresenter;
import com.telvafen.servicestaff.base.BaseView;

public interface ModifyPhoneContract {
    interface Presenter extends BasePresenter {
        void modifyPhoneNumber(String telno);
    }

    interface View extends BaseView<Presenter> {
        void showLoadingView();

        void closeLoaddingView();

        void showErrorToast(Exception e);

        void displayPrompt(String message);

        void finishActivity();
    }
}
