package com.telvafen.servicestaff.bean;

import java.util.List;

/**
 * 服务项目类别, the answer of Method.GET_SERVE_CATEGORY.
 */
public class ServeCategoryEntity extends Result {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One category; its Id is sent as categoryId to Method.GET_SERVE_LIST.
     */
    public static class ListBean {

        private int Id;
        private String name;

        public int getId() {
            return Id;
        }

        public String getName() {
            return name;
        }
    }
}
