/*
 * A Result carrying two int counts, orderNotRead and acceptCount. Each one is 0 until it is set.
 */
package com.telvafen.servicestaff.bean;

public class MessageNumber extends Result {

    private int orderNotRead;
    private int acceptCount;

    public int getOrderNotRead() {
        return orderNotRead;
    }

    public void setOrderNotRead(int orderNotRead) {
        this.orderNotRead = orderNotRead;
    }

    public int getAcceptCount() {
        return acceptCount;
    }

    public void setAcceptCount(int acceptCount) {
        this.acceptCount = acceptCount;
    }
}
