package com.garnorio.ccpay.utils.f;

import android.app.Dialog;

/** 弹窗队列的一项，priority 大的先显示 */
public class a {
	public int priority;
	public Dialog dialog;

	public a(int priority, Dialog dialog) {
		this.priority = priority;
		this.dialog = dialog;
	}
}
