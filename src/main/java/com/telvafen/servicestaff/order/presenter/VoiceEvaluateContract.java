/*
 * Pairs a view and presenter for submitting an evaluation: the presenter posts caller-built
 * fields, choosing the endpoint by a closed flag, and the view gets success, a prompt or an error.
 */
package com.telvafen.servicestaff.order.presenter;

import com.telvafen.servicestaff.base.BasePresenter;
import com.telvafen.servicestaff.base.BaseView;

import java.util.LinkedHashMap;

public interface VoiceEvaluateContract {

    interface View extends BaseView<VoiceEvaluateContract.Presenter> {
        void evaluateSuccess(String message);
        void displayPrompt(String prompt);
        void showErrorToast(Exception e);
    }

    interface Presenter extends BasePresenter {
        void postEvaluate(LinkedHashMap<String, String> params,boolean isclosed);
    }
}
