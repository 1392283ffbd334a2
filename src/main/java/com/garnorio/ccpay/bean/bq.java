/*
 * One entry of br's list; ac is true only for the entry at today's index.
 */
package com.garnorio.ccpay.bean;

public class bq {
	public int aI;
	public String value;
	public String ae;
	public boolean ac;
}
