package com.telvafen.servicestaff.bean;

import java.util.List;

/**
 * 超额支付方式列表, the answer of Method.GET_PAYBEYOND_TYPE.
 */
public class AmountStateEntity extends Result {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One way to pay the amount over the order. deletedFlag "1" marks an entry the screen drops;
     * check is only screen state (the entry chosen last time) and is not sent by the server.
     */
    public static class ListBean {

        private String payCode;
        /**
         * 显示名称, shown by the choice dialog.
         */
        private String payName;
        private String deletedFlag;
        private boolean check;

        public String getPayCode() {
            return payCode;
        }

        public String getPayName() {
            return payName;
        }

        public String getDeletedFlag() {
            return deletedFlag;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
