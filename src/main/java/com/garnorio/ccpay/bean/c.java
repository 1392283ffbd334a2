/*
 * Plain data holder with three public strings, one boolean, and no methods.
 */
package com.garnorio.ccpay.bean;

public class c {
	public String bE;
	public String bF;
	public String bG;
	public boolean bH;
}
