package com.telvafen.servicestaff.base;

/**
 * Base of every contract's View. A presenter hands itself to its view through setPresenter, and
 * reports messages, request failures and an expired login through the other methods.
 * BaseActivity and BaseFragment supply loginAgain.
 */
public interface BaseView<T> {

    void setPresenter(T presenter);

    /**
     * 显示服务器返回的提示信息
     */
    void displayPrompt(String msg);

    /**
     * 显示请求异常信息
     */
    void showErrorToast(Exception e);

    /**
     * 登录失效，重新登录
     */
    void loginAgain();
}
