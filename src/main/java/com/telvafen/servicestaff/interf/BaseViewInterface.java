/*
 * Lets a screen give its layout and title resource ids, then set up its views and data.
 */
package com.telvafen.servicestaff.interf;

public interface BaseViewInterface {

    int getLayoutId();

    /**
     * 设置标题资源ID
     */
    int setTitleResource();

    /**
     * 初始化View
     */
    void initView();

    /**
     * 初始化数据
     */
    void initData();

}
