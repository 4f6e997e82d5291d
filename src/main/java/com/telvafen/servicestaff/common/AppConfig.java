package com.telvafen.servicestaff.common;

/**
 * App-wide settings. HTTP_URL is the server address every {@link Method} is built on; BaseApplication
 * sets it at start from the stored address or the first entry of R.array.api_url, and
 * ChoiceAmbientActivity changes it.
 */
public class AppConfig {

    public static String HTTP_URL = "http://localhost:18080/test/";
}
