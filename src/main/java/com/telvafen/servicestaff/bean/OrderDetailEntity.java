/*
 * Holds an order's detail as plain mutable state: an EntityBean with order-level fields (times,
 * addresses, photos, payment, ratings and a nested MemberBean) plus a list of OrderItem line
 * entries, on top of whatever Result carries. No method computes anything; each getter returns the
 * field as last set, and unset fields keep Java defaults, null for references and 0 for int. Every
 * class here implements Serializable so the whole graph can be written with Java serialization.
 * That works only if each nested object, and the List implementation actually stored, is
 * serializable too. Result's own state is written only if Result is itself Serializable.
 */
package com.telvafen.servicestaff.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailEntity extends Result implements Serializable {

    /**
     * Order-level record; null until setEntity is called, so a caller chaining
     * getEntity().getStatus() must check for null first.
     */
    private EntityBean entity;
    /**
     * Line items of the order, null if never set; setList stores the caller's reference without
     * copying, so later changes to that list show up here.
     */
    private List<OrderItem> list;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * Returns the stored reference itself, so a caller that adds or removes items through it
     * changes this object's contents.
     */
    public List<OrderItem> getList() {
        return list;
    }

    /**
     * Accepts null; nothing here replaces it with an empty list, so readers must guard before
     * iterating.
     */
    public void setList(List<OrderItem> list) {
        this.list = list;
    }

    /**
     * One line of the order. It is static nested, so instances exist without an enclosing
     * OrderDetailEntity and serialization writes no hidden outer reference. It must stay
     * Serializable, because any OrderItem in the list is written with its parent.
     */
    public static class OrderItem implements Serializable{

        /**
         * Capitalised name is kept as it stands; any mapping that takes keys from field names
         * depends on this exact spelling. As an int it reads 0 when never set, which cannot be
         * told apart from a real 0.
         */
        private int Id;
        private String name;
        /**
         * Quantity kept as text, as are money and serveMinute, so arithmetic needs explicit
         * parsing; Integer.parseInt on null or "abc" throws, while "3" gives 3.
         */
        private String count;
        /**
         * Amount held as a String, so no rounding or formatting happens here; new
         * BigDecimal("12.50") keeps both decimals when a caller needs the value.
         */
        private String money;
        /**
         * String here, while EntityBean.hoursSubsidy is a Double, so moving a value between the
         * two needs an explicit conversion.
         */
        private String hoursSubsidy;
        /**
         * beforePicture, duringPicture and afterPicture are independent, possibly null Strings;
         * nothing here links them, requires any of them, or checks their format.
         */
        private String duringPicture;
        private String afterPicture;
        private String updateTime;
        private String source;
        private String serveMinute;
        private String beforePicture;
        /**
         * serveOptionId, serveId and customServeId are primitive ints, so an absent value reads as
         * 0 rather than null and callers cannot tell missing from zero.
         */
        private int serveOptionId;
        private int serveId;
        private int customServeId;
        private String createTime;

        public String getHoursSubsidy() {
            return hoursSubsidy;
        }

        public void setHoursSubsidy(String hoursSubsidy) {
            this.hoursSubsidy = hoursSubsidy;
        }

        public String getDuringPicture() {
            return duringPicture;
        }

        public void setDuringPicture(String duringPicture) {
            this.duringPicture = duringPicture;
        }

        public String getAfterPicture() {
            return afterPicture;
        }

        public void setAfterPicture(String afterPicture) {
            this.afterPicture = afterPicture;
        }

        public String getCount() {
            return count;
        }

        /**
         * Stores the text unchanged with no numeric check, so "" or "abc" is accepted here and
         * only fails later when parsed.
         */
        public void setCount(String Count) {
            this.count = Count;
        }

        public int getServeId() {
            return serveId;
        }

        public void setServeId(int serveId) {
            this.serveId = serveId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getServeMinute() {
            return serveMinute;
        }

        public void setServeMinute(String serveMinute) {
            this.serveMinute = serveMinute;
        }

        public String getBeforePicture() {
            return beforePicture;
        }

        public void setBeforePicture(String beforePicture) {
            this.beforePicture = beforePicture;
        }

        public int getCustomServeId() {
            return customServeId;
        }

        public void setCustomServeId(int customServeId) {
            this.customServeId = customServeId;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getServeOptionId() {
            return serveOptionId;
        }

        public void setServeOptionId(int serveOptionId) {
            this.serveOptionId = serveOptionId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }
    }

    /**
     * Order-level record. Static nested and Serializable for the same reasons as OrderItem. It
     * holds a MemberBean, which must also stay Serializable for writing this object to succeed.
     */
    public static class EntityBean implements Serializable{

        private int Id;
        private String orderNumber;
        /**
         * Status kept as a plain String here, whereas PlatOrderEntity.ListBean carries status as a
         * StatusBean object, so comparing the two needs a chosen StatusBean field such as getCodeX
         * or getName.
         */
        private String status;
        private String createTime;
        private String serveTime;
        /**
         * money and totalMoney are separate Strings; nothing in this class relates them or sums
         * the items' money into either.
         */
        private String money;
        /**
         * Member record nested in the order; null until set, so getMember().getName() needs a null
         * check.
         */
        private MemberBean member;
        private int operatorId;
        private String operatorName;
        private String contactMan;
        private String mobilePhone;
        /**
         * cancelTime, cancelReason and cancelPicture are set independently; no setter requires the
         * others, so any mix of null and non-null can occur.
         */
        private String cancelTime;
        private String cancelReason;
        private String cancelPicture;
        /**
         * The start and finsh groups each pair an address, a time, two pictures and a remark; all
         * are plain Strings with no ordering check, so a finish time earlier than the start time
         * is stored as given.
         */
        private String startOrderAddress;
        private String startOrderTime;
        private String startAddressPicture;
        private String startServeRemark;
        private String startObjectPicture;
        private String finshOrderAddress;
        private String finshOrderTime;
        private String finshAddressPicture;
        private String finshServeRemark;
        private String finshObjectPicture;
        private String workrNumber;
        /**
         * serviceNumber is a primitive int and reads 0 when never set.
         */
        private int serviceNumber;
        /**
         * voice and voiceLength are set separately, so nothing keeps the length in step with the
         * voice string.
         */
        private String voice;
        private int voiceLength;
        private int hoursSubsidyId;
        private String remainHoursSubisdy;
        private String hoursSubsidyName;
        /**
         * Boxed Double, unlike the int fields, so it can be null; unboxing a null, as in double d
         * = getHoursSubsidy(), throws NullPointerException.
         */
        private Double hoursSubsidy;
        private String content;
        private String payTime;
        private String paymentNumber;
        private String reason;
        private String noPassTime;
        /**
         * serveQuality, punctualArrive and serveAttitude default to 0, and their setters enforce
         * no range, so any int, negative included, is stored.
         */
        private int serveQuality;
        private int punctualArrive;
        private int serveAttitude;
        private int providerId;
        private String address;
        /**
         * subsidyCard exists both here and on MemberBean; the two are independent fields, so
         * setting one leaves the other unchanged.
         */
        private String subsidyCard;
        private String payType;
        private String subsidyInfo;
        private String totalMoney;

        /**
         * May return null, see the field; check before unboxing or doing arithmetic.
         */
        public Double getHoursSubsidy() {
            return hoursSubsidy;
        }

        public void setHoursSubsidy(Double hoursSubsidy) {
            this.hoursSubsidy = hoursSubsidy;
        }

        public String getHoursSubsidyName() {
            return hoursSubsidyName;
        }

        public void setHoursSubsidyName(String hoursSubsidyName) {
            this.hoursSubsidyName = hoursSubsidyName;
        }

        public int getHoursSubsidyId() {
            return hoursSubsidyId;
        }

        public void setHoursSubsidyId(int hoursSubsidyId) {
            this.hoursSubsidyId = hoursSubsidyId;
        }

        /**
         * Returns the text as stored; nothing here derives it from hoursSubsidy.
         */
        public String getRemainHoursSubisdy() {
            return remainHoursSubisdy;
        }

        public void setRemainHoursSubisdy(String remainHoursSubisdy) {
            this.remainHoursSubisdy = remainHoursSubisdy;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        /**
         * Returns the stored text only; no total is computed from money or from the items.
         */
        public String getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(String totalMoney) {
            this.totalMoney = totalMoney;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getServeTime() {
            return serveTime;
        }

        public void setServeTime(String serveTime) {
            this.serveTime = serveTime;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public MemberBean getMember() {
            return member;
        }

        public void setMember(MemberBean member) {
            this.member = member;
        }

        public int getOperatorId() {
            return operatorId;
        }

        public void setOperatorId(int operatorId) {
            this.operatorId = operatorId;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public void setOperatorName(String operatorName) {
            this.operatorName = operatorName;
        }

        public String getContactMan() {
            return contactMan;
        }

        public void setContactMan(String contactMan) {
            this.contactMan = contactMan;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public String getCancelTime() {
            return cancelTime;
        }

        public void setCancelTime(String cancelTime) {
            this.cancelTime = cancelTime;
        }

        public String getCancelReason() {
            return cancelReason;
        }

        public void setCancelReason(String cancelReason) {
            this.cancelReason = cancelReason;
        }

        public String getCancelPicture() {
            return cancelPicture;
        }

        public void setCancelPicture(String cancelPicture) {
            this.cancelPicture = cancelPicture;
        }

        public String getStartOrderAddress() {
            return startOrderAddress;
        }

        public void setStartOrderAddress(String startOrderAddress) {
            this.startOrderAddress = startOrderAddress;
        }

        public String getStartOrderTime() {
            return startOrderTime;
        }

        public void setStartOrderTime(String startOrderTime) {
            this.startOrderTime = startOrderTime;
        }

        public String getStartAddressPicture() {
            return startAddressPicture;
        }

        public void setStartAddressPicture(String startAddressPicture) {
            this.startAddressPicture = startAddressPicture;
        }

        public String getStartServeRemark() {
            return startServeRemark;
        }

        public void setStartServeRemark(String startServeRemark) {
            this.startServeRemark = startServeRemark;
        }

        public String getStartObjectPicture() {
            return startObjectPicture;
        }

        public void setStartObjectPicture(String startObjectPicture) {
            this.startObjectPicture = startObjectPicture;
        }

        public String getFinshOrderAddress() {
            return finshOrderAddress;
        }

        public void setFinshOrderAddress(String finshOrderAddress) {
            this.finshOrderAddress = finshOrderAddress;
        }

        public String getFinshOrderTime() {
            return finshOrderTime;
        }

        public void setFinshOrderTime(String finshOrderTime) {
            this.finshOrderTime = finshOrderTime;
        }

        public String getFinshAddressPicture() {
            return finshAddressPicture;
        }

        public void setFinshAddressPicture(String finshAddressPicture) {
            this.finshAddressPicture = finshAddressPicture;
        }

        public String getFinshServeRemark() {
            return finshServeRemark;
        }

        public void setFinshServeRemark(String finshServeRemark) {
            this.finshServeRemark = finshServeRemark;
        }

        public String getFinshObjectPicture() {
            return finshObjectPicture;
        }

        public void setFinshObjectPicture(String finshObjectPicture) {
            this.finshObjectPicture = finshObjectPicture;
        }

        public String getWorkrNumber() {
            return workrNumber;
        }

        public void setWorkrNumber(String workrNumber) {
            this.workrNumber = workrNumber;
        }

        public int getServiceNumber() {
            return serviceNumber;
        }

        public void setServiceNumber(int serviceNumber) {
            this.serviceNumber = serviceNumber;
        }

        public String getVoice() {
            return voice;
        }

        public void setVoice(String voice) {
            this.voice = voice;
        }

        public int getProviderId() {
            return providerId;
        }

        public void setProviderId(int providerId) {
            this.providerId = providerId;
        }

        public int getVoiceLength() {
            return voiceLength;
        }

        public void setVoiceLength(int voiceLength) {
            this.voiceLength = voiceLength;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getNoPassTime() {
            return noPassTime;
        }

        public void setNoPassTime(String noPassTime) {
            this.noPassTime = noPassTime;
        }

        public int getServeQuality() {
            return serveQuality;
        }

        public void setServeQuality(int serveQuality) {
            this.serveQuality = serveQuality;
        }

        public int getPunctualArrive() {
            return punctualArrive;
        }

        public void setPunctualArrive(int punctualArrive) {
            this.punctualArrive = punctualArrive;
        }

        public int getServeAttitude() {
            return serveAttitude;
        }

        public void setServeAttitude(int serveAttitude) {
            this.serveAttitude = serveAttitude;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getSubsidyCard() {
            return subsidyCard;
        }

        public void setSubsidyCard(String subsidyCard) {
            this.subsidyCard = subsidyCard;
        }

        public String getSubsidyInfo() {
            return subsidyInfo;
        }

        public void setSubsidyInfo(String subsidyInfo) {
            this.subsidyInfo = subsidyInfo;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getPaymentNumber() {
            return paymentNumber;
        }

        public void setPaymentNumber(String paymentNumber) {
            this.paymentNumber = paymentNumber;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        /**
         * Member data of the order. Static nested inside EntityBean, so it can be created on its
         * own, and Serializable so it is written along with its EntityBean.
         */
        public static class MemberBean implements Serializable{

            private int Id;
            private String mobilePhone;
            private String name;
            private String sex;
            private String address;
            /**
             * Age kept as text, so it needs parsing before any numeric comparison;
             * PlatOrderEntity.ListBean holds its age as Object instead.
             */
            private String age;
            private String subsidyCard;

            public String getAge() {
                return age;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getSubsidyCard() {
                return subsidyCard;
            }

            public void setSubsidyCard(String subsidyCard) {
                this.subsidyCard = subsidyCard;
            }

            public String getMobilePhone() {
                return mobilePhone;
            }

            public void setMobilePhone(String mobilePhone) {
                this.mobilePhone = mobilePhone;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public int getId() {
                return Id;
            }

            public void setId(int Id) {
                this.Id = Id;
            }
        }
    }
}
