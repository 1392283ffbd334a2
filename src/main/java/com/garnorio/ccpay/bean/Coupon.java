/*
 * Coupon parsed by Gson from user.coupon.list; the dialogs show its name.
 */
package com.garnorio.ccpay.bean;

public class Coupon {
	public String name;
	public int status;
}
