/*
 * Looks url up once in the shared DNSCache on construction; getURL and getHeader then give the
 * first result's url and host, or the given url and null if the lookup returned null.
 */
package com.yx.fitness.okhttpclient;

import com.sina.util.dnscache.DNSCache;
import com.sina.util.dnscache.DomainInfo;

public class DNSCacheUtils {
	private DomainInfo[] infoList;
	private String url;
	public DNSCacheUtils(String url) {
		this.url = url;

		DNSCache dnsCache = DNSCache.getInstance();
		infoList = dnsCache.getDomainServerIp(url);

	}
	
	public String getURL() {
		return infoList != null? infoList[0].url:url;
	}

	public String getHeader(){
		return infoList != null? infoList[0].host:null;
	}
}
