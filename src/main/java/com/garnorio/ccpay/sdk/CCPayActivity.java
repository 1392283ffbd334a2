/*
 * Gson target for the login reply's activity field: target, isAnimation and a nested url entry.
 */
package com.garnorio.ccpay.sdk;

public class CCPayActivity {
	public String target;
	public boolean isAnimation;
	public Url url;

	public static class Url {
		public String title;
		public String imgurl;
		public String url;
	}
}
