package com.dratavex.wlaa.app;

/**
 * Server address. The system property "wlaa.host" overrides the default local address; the value
 * has no trailing slash, since every path starts with "/".
 */
public class Constants {

    public static String host() {
        return System.getProperty("wlaa.host", "http://localhost:8080");
    }
}
