/*
 * Holds the micro-ATM basic-auth credentials and hash salt, and builds each endpoint by appending
 * a fixed path to AppSettings.serverUrl, which is read on every call.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.utility;

import com.zalreFen.controller.AppSettings;

/**
 * Basic-auth credentials and hash salt (plain test values) and the micro-ATM server URLs, all
 * built from AppSettings.serverUrl.
 */
public class WebConfig {

    public static final String BASIC_USERID = "matmuser";
    public static final String BASIC_PASSWORD = "matmpass";
    public static final String SALTDATA = "salt-demo";

    /**
     * serverUrl must end with a slash, because each path is appended without one.
     */
    public static String deviceRegUrl() {
        return AppSettings.serverUrl + "matm/deviceregister";
    }

    public static String initUrl() {
        return AppSettings.serverUrl + "matm/init";
    }

    public static String cardDataUrl() {
        return AppSettings.serverUrl + "matm/carddata";
    }

    public static String failureUrl() {
        return AppSettings.serverUrl + "matm/failure";
    }

    public static String ipUrl() {
        return AppSettings.serverUrl + "myip";
    }
}
