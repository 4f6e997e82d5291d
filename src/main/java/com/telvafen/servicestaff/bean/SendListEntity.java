package com.telvafen.servicestaff.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 待接单列表, the answer of Method.SEND_LIST.
 */
public class SendListEntity extends Result {

    /**
     * Total of orders waiting to be accepted, over all pages.
     */
    private int acceptCount;
    private List<ListBean> list;

    public int getAcceptCount() {
        return acceptCount;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One order waiting to be accepted. Serializable because the map screen receives it as an
     * extra. Times are "yyyy-MM-dd HH:mm:ss"; discount is a hint text, empty when there is none.
     */
    public static class ListBean extends BaseListItemBean implements Serializable {

        private String orderNumber;
        private String sendOrderTime;
        private String serveTime;
        private String serveName;
        private String serveOptionName;
        private int serveCount;
        private String address;
        private String discount;
        private String remark;

        public String getOrderNumber() {
            return orderNumber;
        }

        public String getSendOrderTime() {
            return sendOrderTime;
        }

        public String getServeTime() {
            return serveTime;
        }

        public String getServeName() {
            return serveName;
        }

        public String getServeOptionName() {
            return serveOptionName;
        }

        public int getServeCount() {
            return serveCount;
        }

        public String getAddress() {
            return address;
        }

        public String getDiscount() {
            return discount;
        }

        public String getRemark() {
            return remark;
        }
    }
}
