/*
 * Extends DispatchListEntity with a list of finished dispatch items. Each item adds, to the
 * ListItemBean fields, the time strings for completion, expiry, cancellation, refund request,
 * refund acceptance and refund, plus a refusal reason. The item fields are public and also have
 * getters and setters, so both routes read and write the same values.
 */
package com.telvafen.servicestaff.bean;

import java.util.List;

public class DispatchFinishListEntity extends DispatchListEntity {

    /**
     * Stays null until set. The setter stores the caller's list reference without copying it.
     */
    private List<FinishListItemBean> finshList;

    public List<FinishListItemBean> getFinshList() {
        return finshList;
    }

    public void setFinshList(List<FinishListItemBean> finshList) {
        this.finshList = finshList;
    }

    /**
     * Because this class is static nested, it can be created without an enclosing
     * DispatchFinishListEntity instance.
     */
    public static class FinishListItemBean extends ListItemBean {
        public String fininshOrderTime; // 完成时间
        public String expiredTime; // 失效时间
        public String canceledTime; //取消时间
        public String refuseOrder; //拒绝原因
        public String applyRefundTime; //申请退款时间
        public String refundAcceptTime; //退款受理时间
        /**
         * All time values are kept as plain strings. Nothing here parses or checks their format.
         */
        public String refundedTime; //已退款时间

        public FinishListItemBean() {
        }

        public String getFininshOrderTime() {
            return fininshOrderTime;
        }

        public void setFininshOrderTime(String fininshOrderTime) {
            this.fininshOrderTime = fininshOrderTime;
        }

        public String getExpiredTime() {
            return expiredTime;
        }

        public void setExpiredTime(String expiredTime) {
            this.expiredTime = expiredTime;
        }

        public String getCanceledTime() {
            return canceledTime;
        }

        public void setCanceledTime(String canceledTime) {
            this.canceledTime = canceledTime;
        }

        public String getRefuseOrder() {
            return refuseOrder;
        }

        public void setRefuseOrder(String refuseOrder) {
            this.refuseOrder = refuseOrder;
        }

        public String getApplyRefundTime() {
            return applyRefundTime;
        }

        public void setApplyRefundTime(String applyRefundTime) {
            this.applyRefundTime = applyRefundTime;
        }

        public String getRefundAcceptTime() {
            return refundAcceptTime;
        }

        public void setRefundAcceptTime(String refundAcceptTime) {
            this.refundAcceptTime = refundAcceptTime;
        }

        public String getRefundedTime() {
            return refundedTime;
        }

        public void setRefundedTime(String refundedTime) {
            this.refundedTime = refundedTime;
        }
    }
}
