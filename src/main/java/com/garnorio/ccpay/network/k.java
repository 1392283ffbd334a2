/*
 * Untyped pair; az and CouponListProtocol return k(200, payload) as their result.
 */
package com.garnorio.ccpay.network;

public class k {
	public Object first;
	public Object second;

	public k(Object first, Object second) {
		this.first = first;
		this.second = second;
	}
}
