/*
 * Checked exception whose message RequestError shows to the user unchanged.
 */
package com.telvafen.servicestaff.http;

public class CustomException extends Exception {
    public CustomException(String message) {
        super(message);
    }
}
