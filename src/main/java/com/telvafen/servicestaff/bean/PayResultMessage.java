package com.telvafen.servicestaff.bean;

import java.io.Serializable;

/**
 * The texts of the pay result screen; not a server reply. ICardPayActivity builds one from the
 * pay answer and hands it to PayResultActivity as a Serializable extra.
 */
public class PayResultMessage implements Serializable {

    private String name;
    private String balance;
    private String amount;
    private String subsidyType;
    private String orderID;
    private String sex;
    private String age;
    /**
     * 1 a wrong customer (name, sex or age differ), 2 outside the service area, 0 otherwise.
     */
    private int errType;
    private String message;

    /**
     * 支付成功: who paid, the new balance, the amount paid, the subsidy paid from and the order.
     */
    public PayResultMessage(String name, String balance, String amount, String subsidyType, String orderID) {
        this.name = name;
        this.balance = balance;
        this.amount = amount;
        this.subsidyType = subsidyType;
        this.orderID = orderID;
    }

    /**
     * 支付失败 because of the card holder: the holder's name, sex and age, and the errType.
     */
    public PayResultMessage(String name, String sex, String age, int errType) {
        this.name = name;
        this.sex = sex;
        this.age = age;
        this.errType = errType;
    }

    /**
     * 支付失败 with the server's message.
     */
    public PayResultMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public String getBalance() {
        return balance;
    }

    public String getAmount() {
        return amount;
    }

    public String getSubsidyType() {
        return subsidyType;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public int getErrType() {
        return errType;
    }

    public String getMessage() {
        return message;
    }
}
