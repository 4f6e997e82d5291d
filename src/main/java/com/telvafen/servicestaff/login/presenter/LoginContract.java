/*
 * Pairs the login screen with its presenter. The presenter's signIn sends the credentials and
 * location, and the view receives a success or a failure entity, a prompt message, or a request
 * exception.
 */
package com.telvafen.servicestaff.login.presenter;

import com.telvafen.servicestaff.base.BasePresenter;
import com.telvafen.servicestaff.base.BaseView;
import com.telvafen.servicestaff.bean.LogineEntity;

/**
 * @desc 登录 Contract
 *
 */

public interface LoginContract {

    interface View extends BaseView<Presenter> {

        /**
         * Besides the server entity, success receives the username and password exactly as
         * entered.
         */
        void signInSuccess(LogineEntity s, String userString, String passString);

        void signInFailure(LogineEntity s);

        void displayPrompt(String msg);

        void showErrorToast(Exception e);
    }

    interface Presenter extends BasePresenter {

        void signIn(String mUserMsg, String mPasswordMsg, String registrationID, String longitude, String latitude);
    }
}
