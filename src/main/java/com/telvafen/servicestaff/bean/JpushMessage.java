package com.telvafen.servicestaff.bean;

/**
 * The extras of an opened push notification (the JSON under "cn.jpush.android.EXTRA"), not a
 * server call; type_code is handed to the message list.
 */
public class JpushMessage {

    private String type_code;

    public String getType_code() {
        return type_code;
    }
}
