/*
 * Stand-in for the DNS cache library (not served): resolves the URL's host with the system resolver and
 * returns one DomainInfo per address, or null when the host does not resolve.
 */
package com.sina.util.dnscache;

import java.net.InetAddress;
import java.net.URI;

public class DNSCache {
    private static final DNSCache instance = new DNSCache();

    public static DNSCache getInstance() {
        return instance;
    }

    public DomainInfo[] getDomainServerIp(String url) {
        try {
            URI uri = new URI(url);
            String host = uri.getHost();
            InetAddress[] addresses = InetAddress.getAllByName(host);
            DomainInfo[] infos = new DomainInfo[addresses.length];
            for (int i = 0; i < addresses.length; i++) {
                URI ip = new URI(uri.getScheme(), uri.getUserInfo(), addresses[i].getHostAddress(), uri.getPort(),
                        uri.getPath(), uri.getQuery(), uri.getFragment());
                infos[i] = new DomainInfo(ip.toString(), host);
            }
            return infos;
        } catch (Exception e) {
            return null;
        }
    }
}
