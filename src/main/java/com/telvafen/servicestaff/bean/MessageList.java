package com.telvafen.servicestaff.bean;

import java.util.List;

/**
 * 订单消息列表, the answer of Method.SERVEORDERMESSAGE_LIST.
 */
public class MessageList extends Result {

    /**
     * Total of messages over all pages.
     */
    private int totalCount;
    private List<ListBean> list;

    public int getTotalCount() {
        return totalCount;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One message. type 1 is a self-built order, 2 a platform dispatch; orderDelete 1 means the
     * order is gone. read is set on the app side once the server confirms the read.
     */
    public static class ListBean extends BaseListItemBean {

        private long Id;
        private int type;
        private String content;
        private String sendTime;
        private boolean read;
        private int orderDelete;
        private StaffServeOrderBean staffServeOrder;

        public long getId() {
            return Id;
        }

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getSendTime() {
            return sendTime;
        }

        public boolean isRead() {
            return read;
        }

        public void setRead(boolean read) {
            this.read = read;
        }

        public int getOrderDelete() {
            return orderDelete;
        }

        public StaffServeOrderBean getStaffServeOrder() {
            return staffServeOrder;
        }
    }

    /**
     * The order the message is about: its id and status code (e.g. "yixiadan", "paidanzhong",
     * "beituihui").
     */
    public static class StaffServeOrderBean {

        private int Id;
        private String status;

        public int getId() {
            return Id;
        }

        public String getStatus() {
            return status;
        }
    }
}
