package com.telvafen.servicestaff.bean;

import java.util.List;

/**
 * 自定义服务项目列表, the answer of Method.GET_CUSTOMSERVE_LIST.
 */
public class AddCustomItemEntity extends Result {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One custom service item; only its name is offered for choice.
     */
    public static class ListBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
