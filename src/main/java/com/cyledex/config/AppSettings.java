/*
 * Holds mutable app settings for debug mode and HTTP proxy use, each read and written through a
 * plain getter and setter with no checks. The defaults are: debug and both proxy flags false, the
 * host taken from NetworkConfig.proxyAddress, port 8080, and a semicolon-separated bypass list.
 */
package com.cyledex.config;

public class AppSettings {

    private boolean debugMode;
    private boolean appProxyEnabled = false;
    /**
     * Starts null because NetworkConfig.proxyAddress is null, so callers must handle a null host
     * until setProxyHost is called.
     */
    private String proxyHost = NetworkConfig.proxyAddress;
    private int proxyPort = 8080;
    private String proxyBypass = "192.168.*.*;localhost;127.0.0.1;";
    private boolean useProxy = false;

    public boolean getDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean getAppProxyEnabled() {
        return appProxyEnabled;
    }

    public void setAppProxyEnabled(boolean appProxyEnabled) {
        this.appProxyEnabled = appProxyEnabled;
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public void setProxyHost(String host) {
        this.proxyHost = host;
    }

    public int getProxyPort() {
        return proxyPort;
    }

    public void setProxyPort(int port) {
        this.proxyPort = port;
    }

    public String getProxyBypass() {
        return proxyBypass;
    }

    public void setProxyBypass(String s) {
        this.proxyBypass = s;
    }

    public boolean getUseProxy() {
        return useProxy;
    }

    public void setUseProxy(boolean useProxy) {
        this.useProxy = useProxy;
    }
}
