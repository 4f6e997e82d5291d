/*
 * Carries a list of subsidy options, one ListBean each, with balance, subsidy and customer ids and
 * a check flag. ListBean is an inner, non-static class, so every instance is bound to an enclosing
 * SubsidyWayEntity. Serializing a ListBean therefore also writes that enclosing object.
 */
package com.telvafen.servicestaff.bean;

import java.io.Serializable;
import java.util.List;

public class SubsidyWayEntity extends Result  implements Serializable {

    /**
     * Null until setList is called, and the getter returns the list itself.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public class ListBean implements Serializable{
        private String subsidyName;
        private int subsidyCustomerId;
        private int customerId;
        private String balance;
        /**
         * Selection flag kept on the row. Its accessors isCheck and setCheck follow the bean
         * naming for a boolean property called check.
         */
        private boolean isCheck;
        private int subsidyId;


        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getSubsidyName() {
            return subsidyName;
        }

        public void setSubsidyName(String subsidyName) {
            this.subsidyName = subsidyName;
        }

        public int getSubsidyCustomerId() {
            return subsidyCustomerId;
        }

        public void setSubsidyCustomerId(int subsidyCustomerId) {
            this.subsidyCustomerId = subsidyCustomerId;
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

        public int getCustomerId() {
            return customerId;
        }

        public void setCustomerId(int customerId) {
            this.customerId = customerId;
        }
    }
}
