/*
 * Holds a count of records and a list of ListBean order rows. Each row carries order-stage
 * Strings, customer details and a nested StatusBean whose attributes land in an empty
 * AttributesBean. Gson is imported for one @SerializedName, which maps the JSON key "code" onto
 * codeX; every other field takes its key from the field name under Gson's default naming. Nothing
 * here links recordCount to the list or checks any value, so each field holds exactly what was set
 * or parsed.
 */
package com.telvafen.servicestaff.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 工单-平台订单
 */
public class PlatOrderEntity extends Result {

    /**
     * Stored separately from list and never derived from it, so it may differ from list.size(); it
     * reads 0 when never set.
     */
    private int recordCount;
    /**
     * Null until set; setList stores the reference without copying.
     */
    private List<ListBean> list;

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One order row. Static nested, so rows are built without an enclosing PlatOrderEntity.
     */
    public static class ListBean extends BaseListItemBean {

        /**
         * Capitalised name kept as it stands; under Gson's default naming the key read is exactly
         * "Id", so renaming the field changes which key fills it.
         */
        private int Id;
        /**
         * A String here, while StatusBean.orderNumber is an int; the two share a name but not a
         * type.
         */
        private String orderNumber;
        private String address;
        private String name;
        private String serveTime;
        /**
         * These order-stage fields and the *Time fields below are all plain Strings; nothing here
         * parses them or checks their order, so, for example, a refund time earlier than the
         * create time is stored as given.
         */
        private String acceptOrder;
        private String payOrder;
        private String confirmOrder;
        private String fininshOrderTime;
        private String canceledTime;
        private String expiredTime;
        private String refuseOrder;
        private String evaluateOrder;
        private String refundAcceptTime;
        private String refundedTime;
        private String applyRefundTime;
        private String createTime;
        private String serveOptionName;
        /**
         * A flat phone String on the row, unlike OrderDetailEntity, where the phone sits inside a
         * MemberBean.
         */
        private String memberPhone;
        /**
         * Primitive int, so it reads 0 when absent rather than null.
         */
        private int serveCount;
        /**
         * An object rather than a String, so a row's status is read through StatusBean getters; it
         * is null if the row carried none.
         */
        private StatusBean status;
        private String sendOrder;
        private String sex;
        private String serveName;
        /**
         * Declared as Object, so when Gson fills it the value keeps Gson's generic form: a number
         * arrives as a Double, a string as a String, and an object as a map.
         */
        private Object age;
        private String startOrderService;
        /**
         * Primitive int, defaulting to 0 when absent.
         */
        private int orderType;

        public String getStartOrderService() {
            return startOrderService;
        }

        public void setStartOrderService(String startOrderService) {
            this.startOrderService = startOrderService;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getRefuseOrder() {
            return refuseOrder;
        }

        public void setRefuseOrder(String refuseOrder) {
            this.refuseOrder = refuseOrder;
        }

        public String getPayOrder() {
            return payOrder;
        }

        public void setPayOrder(String payOrder) {
            this.payOrder = payOrder;
        }

        public String getServeTime() {
            return serveTime;
        }

        public void setServeTime(String serveTime) {
            this.serveTime = serveTime;
        }

        public String getServeName() {
            return serveName;
        }

        public void setServeName(String serveName) {
            this.serveName = serveName;
        }

        public String getMemberPhone() {
            return memberPhone;
        }

        public void setMemberPhone(String memberPhone) {
            this.memberPhone = memberPhone;
        }

        public String getSendOrder() {
            return sendOrder;
        }

        public void setSendOrder(String sendOrder) {
            this.sendOrder = sendOrder;
        }

        public String getRefundedTime() {
            return refundedTime;
        }

        public void setRefundedTime(String refundedTime) {
            this.refundedTime = refundedTime;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getCanceledTime() {
            return canceledTime;
        }

        public void setCanceledTime(String canceledTime) {
            this.canceledTime = canceledTime;
        }

        public String getFininshOrderTime() {
            return fininshOrderTime;
        }

        public void setFininshOrderTime(String fininshOrderTime) {
            this.fininshOrderTime = fininshOrderTime;
        }

        public int getServeCount() {
            return serveCount;
        }

        public void setServeCount(int serveCount) {
            this.serveCount = serveCount;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getRefundAcceptTime() {
            return refundAcceptTime;
        }

        public void setRefundAcceptTime(String refundAcceptTime) {
            this.refundAcceptTime = refundAcceptTime;
        }

        public String getExpiredTime() {
            return expiredTime;
        }

        public void setExpiredTime(String expiredTime) {
            this.expiredTime = expiredTime;
        }

        public String getApplyRefundTime() {
            return applyRefundTime;
        }

        public void setApplyRefundTime(String applyRefundTime) {
            this.applyRefundTime = applyRefundTime;
        }

        public String getAcceptOrder() {
            return acceptOrder;
        }

        public void setAcceptOrder(String acceptOrder) {
            this.acceptOrder = acceptOrder;
        }

        public String getConfirmOrder() {
            return confirmOrder;
        }

        public void setConfirmOrder(String confirmOrder) {
            this.confirmOrder = confirmOrder;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getServeOptionName() {
            return serveOptionName;
        }

        public void setServeOptionName(String serveOptionName) {
            this.serveOptionName = serveOptionName;
        }

        /**
         * Returns the raw Object; check instanceof before casting. Under Gson a JSON 30 arrives as
         * Double 30.0, so a cast to Integer throws ClassCastException.
         */
        public Object getAge() {
            return age;
        }

        public void setAge(Object age) {
            this.age = age;
        }

        /**
         * May return null; check it before reading getCodeX or getName.
         */
        public StatusBean getStatus() {
            return status;
        }

        public void setStatus(StatusBean status) {
            this.status = status;
        }

        public String getEvaluateOrder() {
            return evaluateOrder;
        }

        public void setEvaluateOrder(String evaluateOrder) {
            this.evaluateOrder = evaluateOrder;
        }

        /**
         * Describes a row's status with identifiers, flags, sort numbers and fields naming
         * neighbouring statuses. It is static nested and implements no interface.
         */
        public static class StatusBean {

            private int Id;
            /**
             * A non-static int, so it is an ordinary data field that Gson fills from a key of that
             * name; Java serialization only reads a static final long of that name, so this field
             * plays no part there.
             */
            private int serialVersionUID;
            private String areaProjectCode;
            /**
             * Maps the JSON key "code" to this field. The Java name can change while the
             * annotation stays; without it, Gson would look for a key "codeX".
             */
            @SerializedName("code")
            private String codeX;
            private String name;
            private int orderNumber;
            private String remark;
            /**
             * previousStatuses is a String while nextStatuses is an Object, so the two
             * neighbouring-status fields need different handling by callers.
             */
            private String previousStatuses;
            private Object nextStatuses;
            /**
             * enabled and allowOperate are primitive booleans, so an absent key reads as false.
             */
            private boolean enabled;
            /**
             * Object, like nextStatuses; its runtime type depends on what was parsed, and it is
             * null if absent.
             */
            private Object messageTemplate;
            private boolean allowOperate;
            /**
             * cashPaySort and statusGroup are ints defaulting to 0 when absent.
             */
            private int cashPaySort;
            private int statusGroup;
            private String act;
            private String display;
            /**
             * Null when the source has no attributes object; otherwise an empty AttributesBean
             * instance.
             */
            private AttributesBean attributes;

            public String getAct() {
                return act;
            }

            public void setAct(String act) {
                this.act = act;
            }

            public String getDisplay() {
                return display;
            }

            public void setDisplay(String display) {
                this.display = display;
            }

            public String getPreviousStatuses() {
                return previousStatuses;
            }

            public void setPreviousStatuses(String previousStatuses) {
                this.previousStatuses = previousStatuses;
            }

            /**
             * Returns the raw Object; inspect its runtime type before casting.
             */
            public Object getNextStatuses() {
                return nextStatuses;
            }

            public void setNextStatuses(Object nextStatuses) {
                this.nextStatuses = nextStatuses;
            }

            public boolean isEnabled() {
                return enabled;
            }

            public void setEnabled(boolean enabled) {
                this.enabled = enabled;
            }

            public Object getMessageTemplate() {
                return messageTemplate;
            }

            public void setMessageTemplate(Object messageTemplate) {
                this.messageTemplate = messageTemplate;
            }

            public boolean isAllowOperate() {
                return allowOperate;
            }

            public void setAllowOperate(boolean allowOperate) {
                this.allowOperate = allowOperate;
            }

            public int getCashPaySort() {
                return cashPaySort;
            }

            public void setCashPaySort(int cashPaySort) {
                this.cashPaySort = cashPaySort;
            }

            public int getStatusGroup() {
                return statusGroup;
            }

            public void setStatusGroup(int statusGroup) {
                this.statusGroup = statusGroup;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCodeX() {
                return codeX;
            }

            public void setCodeX(String codeX) {
                this.codeX = codeX;
            }

            public int getOrderNumber() {
                return orderNumber;
            }

            public void setOrderNumber(int orderNumber) {
                this.orderNumber = orderNumber;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            /**
             * Returns the instance data field; it is unrelated to any class serialization version.
             */
            public int getSerialVersionUID() {
                return serialVersionUID;
            }

            public void setSerialVersionUID(int serialVersionUID) {
                this.serialVersionUID = serialVersionUID;
            }

            public int getId() {
                return Id;
            }

            public void setId(int Id) {
                this.Id = Id;
            }

            public String getAreaProjectCode() {
                return areaProjectCode;
            }

            public void setAreaProjectCode(String areaProjectCode) {
                this.areaProjectCode = areaProjectCode;
            }

            public AttributesBean getAttributes() {
                return attributes;
            }

            public void setAttributes(AttributesBean attributes) {
                this.attributes = attributes;
            }

            /**
             * Has no fields, so Gson skips every key inside the attributes object and only records
             * whether an object was present. Adding fields here is the way to read any of those
             * keys.
             */
            public static class AttributesBean {
            }
        }
    }
}
