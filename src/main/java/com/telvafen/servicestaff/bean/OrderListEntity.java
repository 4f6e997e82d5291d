package com.telvafen.servicestaff.bean;

import java.util.List;

/**
 * 自建订单列表, the answer of Method.SERVEORDER_LIST and of Method.SEARCH_SERVEORDER: one page of
 * orders plus the counts of the five order tabs.
 */
public class OrderListEntity extends Result {

    private List<ListBean> list;
    /**
     * Total of orders over all pages.
     */
    private int recordCount;
    /**
     * 未完成
     */
    private int weiwanchengCount;
    /**
     * 待审核
     */
    private int daishenheCount;
    /**
     * 审核中
     */
    private int shenhezhongCount;
    /**
     * 未通过
     */
    private int weitongguoCount;
    /**
     * 已结束
     */
    private int yiwanjieCount;

    public List<ListBean> getList() {
        return list;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public int getWeiwanchengCount() {
        return weiwanchengCount;
    }

    public int getDaishenheCount() {
        return daishenheCount;
    }

    public int getShenhezhongCount() {
        return shenhezhongCount;
    }

    public int getWeitongguoCount() {
        return weitongguoCount;
    }

    public int getYiwanjieCount() {
        return yiwanjieCount;
    }

    /**
     * One order. serveTime is "yyyy-MM-dd HH:mm", status a code such as "yixiadan" or
     * "wanchengfuwuJigou" (never null), age 0 when unknown.
     */
    public static class ListBean extends BaseListItemBean {

        private int Id;
        private String serveTime;
        private String name;
        private String sex;
        private int age;
        private String address;
        private String serveName;
        private String status;

        public int getId() {
            return Id;
        }

        public String getServeTime() {
            return serveTime;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public int getAge() {
            return age;
        }

        public String getAddress() {
            return address;
        }

        public String getServeName() {
            return serveName;
        }

        public String getStatus() {
            return status;
        }
    }
}
