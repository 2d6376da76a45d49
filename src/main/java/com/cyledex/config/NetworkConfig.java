/*
 * Supplies network defaults: fixed proxy constants, plus endpoint addresses that each read a JVM
 * system property and fall back to a built-in default. Every method re-reads its property, so
 * calling System.setProperty before the next call changes the result.
 */
package com.cyledex.config;

public class NetworkConfig {

    /**
     * Null, so AppSettings starts with no proxy host.
     */
    public static final String proxyAddress = null;
    public static final int port = 8080;
    public static final String bypassHosts = "192.168.*.*;localhost;127.0.0.1;";

    public static String youtubeRootUrl() {
        return System.getProperty("poptube.youtube.root", "https://www.googleapis.com/");
    }

    public static String authUrl() {
        return System.getProperty("poptube.auth.url", "https://accounts.google.com/o/oauth2/auth");
    }

    public static String tokenUrl() {
        return System.getProperty("poptube.token.url", "https://accounts.google.com/o/oauth2/token");
    }

    public static String configHost() {
        return System.getProperty("poptube.config.host", "https://config.example");
    }

    public static String suggestHost() {
        return System.getProperty("poptube.suggest.host", "https://suggestqueries.google.com");
    }

    public static String faqUrl() {
        return System.getProperty("poptube.faq.url", "http://crm.support.example/f/aeb44e48c3054a7ab3e5005a66e11880");
    }
}
