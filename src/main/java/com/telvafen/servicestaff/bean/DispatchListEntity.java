package com.telvafen.servicestaff.bean;

import java.util.List;

/**
 * 未完成的派单列表, the answer of Method.REFUSE_UNFINISH_LIST. DispatchFinishListEntity, the answer
 * of Method.REFUSE_FINISH_LIST, adds the finished list and uses finshCount from here.
 */
public class DispatchListEntity extends Result {

    private List<ListItemBean> unfinshList;
    /**
     * Total of unfinished orders over all pages.
     */
    private int unfinshCount;
    /**
     * Total of finished orders over all pages.
     */
    private int finshCount;

    public List<ListItemBean> getUnfinshList() {
        return unfinshList;
    }

    public int getUnfinshCount() {
        return unfinshCount;
    }

    public int getFinshCount() {
        return finshCount;
    }

    /**
     * One dispatched order. The day header (classifyTitle) and the last-item flag come from
     * BaseListItemBean and are set on the app side.
     */
    public static class ListItemBean extends BaseListItemBean {

        private int Id;
        private String orderNumber;
        /**
         * "yyyy-MM-dd HH:mm:ss"
         */
        private String serveTime;
        private String serveName;
        private String serveOptionName;
        private int serveCount;
        private String address;
        private String mobilePhone;
        private StatusBean status;

        public int getId() {
            return Id;
        }

        public String getOrderNumber() {
            return orderNumber;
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

        public String getMobilePhone() {
            return mobilePhone;
        }

        public StatusBean getStatus() {
            return status;
        }
    }

    /**
     * Order state: code such as "yipaidan", "yishixiao", "yiquxiao", name the text shown.
     */
    public static class StatusBean {

        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
