/*
 * Lets a fragment give its layout id, set up the inflated root view, then load its data.
 */
package com.telvafen.servicestaff.interf;

import android.view.View;

public interface BaseFragmentInterface {

    /**
     * 获取内容布局
     */
    int getLayoutId();

    /**
     * 初始化View
     */
    void initView(View rootView);

    /**
     * 初始化数据
     */
    void initData();

}
