package com.garnorio.ccpay.bean;

/** 代金券，status 为 1 表示即将过期 */
public class az {
	public String name;
	public int status;
}
