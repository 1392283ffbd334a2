package com.garnorio.ccpay.sdk;

/** 登录时下发的活动，target 为 advertisement 时弹出活动通告 */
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
