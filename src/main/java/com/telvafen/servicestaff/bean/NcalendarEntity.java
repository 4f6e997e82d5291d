package com.telvafen.servicestaff.bean;

import java.util.List;

/**
 * 某一天的服务订单, the answer of Method.GET_CALENDAR_LIST: self-built orders and platform
 * (dispatched) orders of the day.
 */
public class NcalendarEntity extends Result {

    private List<SelfOrderListBean> selfOrderList;
    private List<PlatOrderListBean> platOrderList;

    public List<SelfOrderListBean> getSelfOrderList() {
        return selfOrderList;
    }

    public List<PlatOrderListBean> getPlatOrderList() {
        return platOrderList;
    }

    /**
     * 自约单. title is the group header, status a code such as "yixiadan" or "kaishifuwu",
     * serveTime "yyyy-MM-dd HH:mm:ss".
     */
    public static class SelfOrderListBean {

        private int Id;
        private String title;
        private String serveTime;
        private String address;
        private String status;
        private MemberBean member;

        public int getId() {
            return Id;
        }

        public String getTitle() {
            return title;
        }

        public String getServeTime() {
            return serveTime;
        }

        public String getAddress() {
            return address;
        }

        public String getStatus() {
            return status;
        }

        public MemberBean getMember() {
            return member;
        }
    }

    /**
     * 平台单. title is the group header, serveTime "yyyy-MM-dd HH:mm:ss", mobilePhone may hold
     * several numbers separated by commas.
     */
    public static class PlatOrderListBean {

        private int Id;
        private String title;
        private String serveTime;
        private String serveName;
        private String serveOptionName;
        private int serveCount;
        private String mobilePhone;
        private StatusBean status;

        public int getId() {
            return Id;
        }

        public String getTitle() {
            return title;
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

        public String getMobilePhone() {
            return mobilePhone;
        }

        public StatusBean getStatus() {
            return status;
        }
    }

    /**
     * The customer of a self-built order; mobilePhone may hold several numbers separated by
     * commas.
     */
    public static class MemberBean {

        private String name;
        private String sex;
        private String age;
        private String mobilePhone;

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }
    }

    /**
     * Platform order state: code such as "yipaidan" or "fuwukaishi", name the text shown.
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
