package com.telvafen.servicestaff.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL-encodes form values (UTF-8) before they are joined into the signed-in request text.
 */
public class UrlUtil {

    /**
     * The value URL-encoded as UTF-8: "a b&c" gives "a+b%26c", "张" gives "%E5%BC%A0".
     */
    public static String urlEncode_address(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported.
            throw new IllegalStateException(e);
        }
    }
}
