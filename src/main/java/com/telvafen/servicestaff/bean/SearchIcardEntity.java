package com.telvafen.servicestaff.bean;

import java.util.List;

/**
 * 补贴卡搜索结果, the answer of Method.SUBSIDYCARD_LIST (search by card number or name).
 */
public class SearchIcardEntity extends Result {

    /**
     * Total of matches over all pages.
     */
    private int recordCount;
    private List<ListBean> list;

    public int getRecordCount() {
        return recordCount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String customerName;
        private String subsidyCard;

        public String getCustomerName() {
            return customerName;
        }

        public String getSubsidyCard() {
            return subsidyCard;
        }
    }
}
