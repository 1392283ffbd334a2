package com.garnorio.ccpay.bean;

/** 活动通告：标题、图片、链接、是否动画 */
public class c {
	public String bE;
	public String bF;
	public String bG;
	public boolean bH;
}
