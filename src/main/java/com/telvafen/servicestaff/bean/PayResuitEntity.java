package com.telvafen.servicestaff.bean;

/**
 * 补贴卡支付结果, the answer of Method.SERVEORDER_STAFFORDER_CONFIRM. On success balace holds the
 * card's new balance. On failure customerStatus tells why: 0 the card is not this customer's,
 * 2 the customer is outside the service area (both with the card holder's name, sex and age),
 * 3 already paid, 4 the amount has changed; any other value shows message.
 */
public class PayResuitEntity extends Result {

    private String balace;
    private int customerStatus;
    private String name;
    private String sex;
    private String age;

    public String getBalace() {
        return balace;
    }

    public int getCustomerStatus() {
        return customerStatus;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }
}
