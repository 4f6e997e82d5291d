package com.telvafen.servicestaff.bean;

import java.io.Serializable;

/**
 * Common part of every server reply; the calls of common.Method that carry no data (collect,
 * read message, delete item, update time, evaluate, ...) answer with a bare Result.
 * Serializable because the non-static list items of some subclasses (ICardDetailsBean.ListBean,
 * ServiceAddressEntity.AddressEntity, SubsidyDetailEntity.ListBean) travel in Intents and take
 * their enclosing reply with them.
 */
public class Result implements Serializable {

    /**
     * true when the server handled the call.
     */
    private boolean success;
    /**
     * Text for the user, shown by the presenters on failure and by some on success too.
     */
    private String message;
    /**
     * 0 means the login has expired; the older presenters check this one on failure, so a failed
     * reply that is not about the login must carry a value other than 0.
     */
    private int loginFlag;
    /**
     * true means the login has expired; the newer presenters check this one on failure.
     */
    private boolean needLogin;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public int getLoginFlag() {
        return loginFlag;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }
}
