package com.garnorio.ccpay.bean;

public class az {
	public String name;
	public int status;
}
