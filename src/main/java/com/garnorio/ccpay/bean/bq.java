package com.garnorio.ccpay.bean;

/** 福利卡的一日奖励，ac 表示是否今日 */
public class bq {
	public int aI;
	public String value;
	public String ae;
	public boolean ac;
}
