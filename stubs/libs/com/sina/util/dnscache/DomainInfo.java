/*
 * Stand-in for the DNS cache library's DomainInfo (not served): a URL with its host replaced by one
 * resolved address, and the original host name to send as the Host header.
 */
package com.sina.util.dnscache;

public class DomainInfo {
    public String url;
    public String host;

    public DomainInfo(String url, String host) {
        this.url = url;
        this.host = host;
    }
}
