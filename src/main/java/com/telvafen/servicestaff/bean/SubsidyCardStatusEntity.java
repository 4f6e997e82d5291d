package com.telvafen.servicestaff.bean;

import java.util.List;

/**
 * 补贴卡/补贴状态记录, the answer of Method.SERVEORDER_CARDSTATUS_LIST (card states: status
 * holds the state text such as 使用中) and of Method.SERVEORDER_SUBSIDYINF_STATUS (subsidy
 * records: act holds the text, startDate and endDate the subsidy period).
 */
public class SubsidyCardStatusEntity extends Result {

    /**
     * Total of records over all pages.
     */
    private int recordCount;
    private String startDate;
    private String endDate;
    private List<ListBean> list;

    public int getRecordCount() {
        return recordCount;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String status;
        private String act;
        private String insertTime;

        public String getStatus() {
            return status;
        }

        public String getAct() {
            return act;
        }

        public String getInsertTime() {
            return insertTime;
        }
    }
}
