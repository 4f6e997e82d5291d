package com.telvafen.servicestaff.bean;

import java.util.List;

/**
 * 服务机构列表, the answer of Method.PROVIDER_LIST; offered by ChoiceWayDialog when an order is
 * sent for review, and the chosen Id goes back as providerId.
 */
public class ProviderEntity extends Result {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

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
