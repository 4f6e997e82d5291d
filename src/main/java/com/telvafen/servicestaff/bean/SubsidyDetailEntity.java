package com.telvafen.servicestaff.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 补贴收支明细, the answer of Method.SUBSIDYINFO_DETAIL. Serializable because ListBean is an inner
 * class that travels in an Intent together with its enclosing object.
 */
public class SubsidyDetailEntity extends Result implements Serializable {

    /**
     * Total of records over all pages.
     */
    private int recordCount;
    private List<ListBean> list;

    public int getRecordCount() {
        return recordCount;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One record. money above 0 is a recharge, otherwise a payment for the order orderId; money
     * may be absent (null). act names the record.
     */
    public class ListBean implements Serializable {

        private Double money;
        private String act;
        private String insertTime;
        private String remark;
        private String orderId;

        public Double getMoney() {
            return money;
        }

        public String getAct() {
            return act;
        }

        public String getInsertTime() {
            return insertTime;
        }

        public String getRemark() {
            return remark;
        }

        public String getOrderId() {
            return orderId;
        }
    }
}
