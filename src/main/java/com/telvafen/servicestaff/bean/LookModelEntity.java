/*
 * A Result holding three lists of module entries: pingtanList, zijianList and otherList. All three
 * share the ListBean type, which carries a model name, code, full icon URL, function name, id and
 * sort value. Each list stays null until its setter runs, and the setters keep the passed list
 * reference as is.
 */
package com.telvafen.servicestaff.bean;

import java.util.List;

public class LookModelEntity extends Result {

    private List<ListBean> pingtanList;
    private List<ListBean> zijianList;
    private List<ListBean> otherList;

    public List<ListBean> getPingtanList() {
        return pingtanList;
    }

    public void setPingtanList(List<ListBean> pingtanList) {
        this.pingtanList = pingtanList;
    }

    public List<ListBean> getZijianList() {
        return zijianList;
    }

    public void setZijianList(List<ListBean> zijianList) {
        this.zijianList = zijianList;
    }

    public List<ListBean> getOtherList() {
        return otherList;
    }

    public void setOtherList(List<ListBean> otherList) {
        this.otherList = otherList;
    }

    /**
     * Static nested, so entries can be created without an enclosing LookModelEntity.
     */
    public static class ListBean {

        private String modelName;
        private String code;
        private String fullIconUrl;
        private String functionName;
        private int Id;
        /**
         * Stored exactly as given. Nothing here orders the lists by this value.
         */
        private int sort;

        public String getModelName() {
            return modelName;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getFullIconUrl() {
            return fullIconUrl;
        }

        public void setFullIconUrl(String fullIconUrl) {
            this.fullIconUrl = fullIconUrl;
        }

        public String getFunctionName() {
            return functionName;
        }

        public void setFunctionName(String functionName) {
            this.functionName = functionName;
        }

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }
}
