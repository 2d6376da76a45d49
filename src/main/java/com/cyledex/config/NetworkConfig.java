package com.cyledex.config;

public class NetworkConfig {

    /**
     * A null value means no proxy host is configured.
     */
    public static final String proxyAddress = null;
    public static final int port = 8080;
    /**
     * A semicolon-separated list where * matches one address octet.
     */
    public static final String bypassHosts = "192.168.*.*;localhost;127.0.0.1;";
}
