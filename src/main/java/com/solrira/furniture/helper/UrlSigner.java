/*
 * Adds request parameters to URLs. buildSignedUrl appends the logged-in member's mobile, a Unix
 * timestamp in seconds and an MD5 sign, and appendPlatform appends platform=android. One lazily
 * created instance is shared through getInstance.
 */
package com.solrira.furniture.helper;

import java.util.Calendar;

/**
 * URL 签名器
 */
public class UrlSigner {
	
	private static UrlSigner instance;
	
	/**
	 * Double-checked creation: the lock is taken only while no instance exists yet.
	 */
	public static UrlSigner getInstance() {
		if (instance == null) {
			synchronized (UrlSigner.class) {
				if (instance == null) {
					instance = new UrlSigner();
				}
			}
		}
		return instance;
	}
	
	public String buildSignedUrl(String inUrl) {
		StringBuilder rawString = new StringBuilder();
		rawString.append("mobile=");
		if (MemberManager.getInstance().getMemberInfo() != null)
			rawString.append(MemberManager.getInstance().getMemberInfo().getData().getMobile());
		
		rawString.append("&timestamp=");
		// Seconds since the epoch; the same string is both signed and sent, so the two always
		// match.
		String timestampStr = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000L);
		rawString.append(timestampStr);
		
		rawString.append("&token=");
		if (MemberManager.getInstance().getMemberInfo() != null)
			rawString.append("YOUR_SIGN_TOKEN");
		
		// The signature is the lowercase MD5 of "mobile=..&timestamp=..&token=..", in that order.
		// mobile and token are empty when no member is logged in.
		String sign = SignatureUtil.md5(rawString.toString()).toLowerCase();
		
		StringBuilder sb = new StringBuilder();
		sb.append(inUrl);
		// A "?" is added only when the URL has none.
		sb.append(sb.toString().contains("?") ? "" : "?");
		sb.append("mobile=");
		if (MemberManager.getInstance().getMemberInfo() != null)
			sb.append(MemberManager.getInstance().getMemberInfo().getData().getMobile());
		// The token is signed but never placed in the URL; e.g. "/p" becomes
		// "/p?mobile=<m>&timestamp=<s>&sign=<md5>".
		sb.append("&timestamp=").append(timestampStr).append("&sign=").append(sign);
		return sb.toString();
	}
	
	/**
	 * 加上平台参数
	 *
	 * @param inUrl
	 * @return
	 */
	public String appendPlatform(String inUrl) {
		StringBuilder sb = new StringBuilder();
		sb.append(inUrl);
		// Picks "&" or "?" depending on whether the URL already has a query: "/a" gives
		// "/a?platform=android", and "/a?x=1" gives "/a?x=1&platform=android".
		if (sb.toString().contains("?")) {
			sb.append("&platform=");
			sb.append("android");
		} else {
			sb.append("?platform=");
			sb.append("android");
		}
		
		return sb.toString();
	}
}
