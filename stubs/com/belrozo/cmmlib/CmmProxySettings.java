/*
 * Stand-in for the native core's proxy settings: the proxy is the JVM's http.proxyHost and
 * http.proxyPort (80 when unset).
 */
package com.belrozo.cmmlib;

public class CmmProxySettings {

    public static boolean isProxyServer(String host, int port) {
        return host != null && host.equals(System.getProperty("http.proxyHost"))
                && port == Integer.getInteger("http.proxyPort", 80);
    }
}
