/*
 * Same screen setup contract as the view interface, plus hooks that ask at runtime for
 * image-picking permissions from a given list and for the camera permission.
 */
package com.telvafen.servicestaff.interf;

import java.util.List;

public interface BaseViewPermissionInterface {

    int getLayoutId();

    /**
     * 设置标题资源id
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

    /**
     * 动态获取选择图片权限
     */
    void isImagePermission(List<String> permission);

    /**
     * 动态获取拍照权限
     */
    void isCameraPermission();

}
