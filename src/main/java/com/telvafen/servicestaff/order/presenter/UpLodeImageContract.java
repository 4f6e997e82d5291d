/*
 * Pairs a view and presenter for uploading a photo by file name, with a state value echoed back to
 * the view, and for posting edited fields to a caller-chosen URL.
 */
package com.telvafen.servicestaff.order.presenter;

import com.telvafen.servicestaff.base.BasePresenter;
import com.telvafen.servicestaff.base.BaseView;

import java.util.LinkedHashMap;

public interface UpLodeImageContract {

    interface View extends BaseView<UpLodeImageContract.Presenter> {
        void uplodeSuccess(String filename, int state);
        void EditSuccess(String message);
        void displayPrompt(String prompt);
        void showErrorToast(Exception e);
    }

    interface Presenter extends BasePresenter {
        void postUploadPhoto(String fileName, int state);
        void postEditItem(LinkedHashMap<String, String> params, String url);
    }
}
