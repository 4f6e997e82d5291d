/*
 * A Result that carries one entity and a list of subsidy rows. The entity is ObjectEntity with a
 * booking count added. Each row holds a subsidy id, status, name, balance and customer id.
 */
package com.telvafen.servicestaff.bean;

import java.io.Serializable;
import java.util.List;

public class ICardDetailsBean extends Result {
    private EntityBean entity;
    private List<ListBean> list;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so it can be created on its own, unlike ListBean.
     */
    public static class EntityBean extends ServiceObjectEntity.ObjectEntity {

        private int bookCount;

        public int getBookCount() {
            return bookCount;
        }

        public void setBookCount(int bookCount) {
            this.bookCount = bookCount;
        }
    }

    /**
     * A non-static inner class: every instance needs an enclosing ICardDetailsBean, created as
     * outer.new ListBean().
     */
    public  class ListBean implements Serializable {

        private int subsidyId;
        private String subsidyStatus;
        private String subsidyName;
        /**
         * The balance is held as a String, so any numeric work needs parsing by the caller.
         */
        private String balance;
        private int customer_id;

        public String getSubsidyName() {
            return subsidyName;
        }

        public void setSubsidyName(String subsidyName) {
            this.subsidyName = subsidyName;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public int getSubsidyId() {
            return subsidyId;
        }

        public void setSubsidyId(int subsidyId) {
            this.subsidyId = subsidyId;
        }

        public int getCustomer_id() {
            return customer_id;
        }

        public void setCustomer_id(int customer_id) {
            this.customer_id = customer_id;
        }

        public String getSubsidyStatus() {
            return subsidyStatus;
        }

        public void setSubsidyStatus(String subsidyStatus) {
            this.subsidyStatus = subsidyStatus;
        }
    }
}
