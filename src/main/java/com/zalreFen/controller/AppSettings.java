package com.zalreFen.controller;

/**
 * Where the app finds its backend. Every backend URL (Retrofit base URL, the micro-ATM module's
 * WebConfig URLs, the address page of ExternalIP) is derived from serverUrl, which always ends
 * with "/". The default is the local stub server; the system property "zalrefen.serverUrl"
 * overrides it.
 */
public class AppSettings {

    public static String serverUrl = withSlash(System.getProperty("zalrefen.serverUrl", "http://127.0.0.1:8080/"));

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
