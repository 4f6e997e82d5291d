package com.telvafen.servicestaff.bean;

/**
 * 最新版本信息, the answer of Method.POST_UPDATE_VERSION.
 */
public class ApkBeanResult extends Result {

    private AppversionBean appversion;

    public AppversionBean getAppversion() {
        return appversion;
    }

    /**
     * versionCode is the version name text compared with the installed one; isUpdate 1 marks a
     * forced update.
     */
    public static class AppversionBean {

        private String versionCode;
        private String url;
        private int isUpdate;

        public String getVersionCode() {
            return versionCode;
        }

        public String getUrl() {
            return url;
        }

        public int getIsUpdate() {
            return isUpdate;
        }
    }
}
