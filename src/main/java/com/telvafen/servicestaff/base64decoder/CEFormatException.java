package com.telvafen.servicestaff.base64decoder;

import java.io.IOException;

/**
 * Thrown when the Base64Decoder encounters an invalid character.
 */
public class CEFormatException extends IOException {
    /**
     * Construct the exception.
     * 
     * @param s
     *            some text to identify the exception detail.
     */
    public CEFormatException(String s) {
        // The detail text becomes the IOException message that getMessage returns.
        super(s);
    }
}
