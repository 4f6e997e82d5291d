/*
 * Carries the detail reply for one dispatched order as plain fields with getters, while Result
 * adds the success, message and login fields. Each part is a nested type: the order with its
 * status, customer and pay type, the extra count and money, the evaluation, and the history steps.
 * Almost all fields are only read; the voice pair and the history steps have setters so they can
 * be changed after the reply is parsed.
 */
package com.telvafen.servicestaff.bean;

import java.util.List;

/**
 * 派单详情, the answer of Method.SERVEORDER_DETAIL: the order, the extra count/amount (entity2),
 * the evaluation and the history of the order (callList).
 */
public class DispatchOrderDetailsEntity extends Result {

    private EntityBean entity;
    /**
     * Kept apart from entity; its amounts come as text rather than numbers.
     */
    private Entity2Bean entity2;
    private SorderEvaluationBean sorderEvaluation;
    private List<CallListBean> callList;

    public EntityBean getEntity() {
        return entity;
    }

    public Entity2Bean getEntity2() {
        return entity2;
    }

    public SorderEvaluationBean getSorderEvaluation() {
        return sorderEvaluation;
    }

    public List<CallListBean> getCallList() {
        return callList;
    }

    /**
     * The order itself. Photos are comma separated file addresses, voiceLength is in seconds.
     */
    public static class EntityBean {

        private String orderNumber;
        /**
         * Order state; branch on its code, such as "fuwukaishi", rather than on its name.
         */
        private StatusBean status;
        private MemberBean member;
        private String serveName;
        private String serveOptionName;
        /**
         * 服务工单号
         */
        private String serveNo;
        private String voice;
        /**
         * Length of the voice clip in seconds, e.g. 75 means one minute fifteen seconds.
         */
        private int voiceLength;
        private int serveCount;
        /**
         * The order amount as a number, unlike partMoney in Entity2Bean, which is text.
         */
        private double money;
        private PayTypeBean payType;
        /**
         * "yyyy-MM-dd HH:mm:ss"
         */
        private String serveTime;
        private String address;
        private String mobilePhone;
        private String contactMan;
        private String remark;
        private String startServeRemark;
        /**
         * Comma separated addresses, e.g. "a.jpg,b.jpg" splits into two photos; finishServePhotos
         * has the same form.
         */
        private String startServePhotos;
        private String finishServeRemark;
        private String finishServePhotos;

        public String getOrderNumber() {
            return orderNumber;
        }

        public StatusBean getStatus() {
            return status;
        }

        public MemberBean getMember() {
            return member;
        }

        public String getServeName() {
            return serveName;
        }

        public String getServeOptionName() {
            return serveOptionName;
        }

        public String getServeNo() {
            return serveNo;
        }

        public String getVoice() {
            return voice;
        }

        /**
         * Replacing the voice without also calling setVoiceLength leaves the length of the old
         * clip.
         */
        public void setVoice(String voice) {
            this.voice = voice;
        }

        public int getVoiceLength() {
            return voiceLength;
        }

        public void setVoiceLength(int voiceLength) {
            this.voiceLength = voiceLength;
        }

        public int getServeCount() {
            return serveCount;
        }

        public double getMoney() {
            return money;
        }

        public PayTypeBean getPayType() {
            return payType;
        }

        public String getServeTime() {
            return serveTime;
        }

        public String getAddress() {
            return address;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public String getContactMan() {
            return contactMan;
        }

        public String getRemark() {
            return remark;
        }

        public String getStartServeRemark() {
            return startServeRemark;
        }

        public String getStartServePhotos() {
            return startServePhotos;
        }

        public String getFinishServeRemark() {
            return finishServeRemark;
        }

        public String getFinishServePhotos() {
            return finishServePhotos;
        }
    }

    /**
     * Extra count and extra money, both as number text ("0.0" when there is no extra count).
     */
    public static class Entity2Bean {

        /**
         * Parse before any arithmetic; "0.0" means no extra count, so compare the parsed value
         * with zero rather than the text with "0".
         */
        private String beyondOrderNumber;
        private String partMoney;

        public String getBeyondOrderNumber() {
            return beyondOrderNumber;
        }

        public String getPartMoney() {
            return partMoney;
        }
    }

    /**
     * The customer's evaluation; score 0 means not rated.
     */
    public static class SorderEvaluationBean {

        private String content;
        /**
         * Zero means not rated, so only values above zero are a real score.
         */
        private int score;

        public String getContent() {
            return content;
        }

        public int getScore() {
            return score;
        }
    }

    /**
     * One step of the order history. callRecordcomment names the step (e.g. 完成服务),
     * insertTime is "yyyy-MM-dd HH:mm:ss". The screen also adds a step of its own after a return.
     */
    public static class CallListBean {

        private String callRecordcomment;
        private String insertTime;
        private String detailAddress;
        private String remark;

        public String getCallRecordcomment() {
            return callRecordcomment;
        }

        /**
         * These setters let a step be built on the app side, such as the one added after a return;
         * keep insertTime in the yyyy-MM-dd HH:mm:ss form so it matches the server's steps.
         */
        public void setCallRecordcomment(String callRecordcomment) {
            this.callRecordcomment = callRecordcomment;
        }

        public String getInsertTime() {
            return insertTime;
        }

        public void setInsertTime(String insertTime) {
            this.insertTime = insertTime;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        /**
         * With no setter here, a step built on the app side keeps remark null.
         */
        public String getRemark() {
            return remark;
        }
    }

    /**
     * Order state: code such as "yipaidan", "fuwukaishi", "beituihui", name the text shown.
     */
    public static class StatusBean {

        /**
         * Compare code, not name: name is only the text shown.
         */
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * 付款方式: code such as "xianjin", name the text shown.
     */
    public static class PayTypeBean {

        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * The customer of the order; only the name is carried.
     */
    public static class MemberBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
