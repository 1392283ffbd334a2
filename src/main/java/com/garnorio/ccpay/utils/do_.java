/*
 * Opens the welfare, gift and rebate pages of the SDK server by passing their page names to d.a.
 */
package com.garnorio.ccpay.utils;

import android.content.Context;

import com.garnorio.ccpay.utils.l.d;

public class do_ {

	public static void u(Context context) {
		d.a(context, "welfare");
	}

	public static void t(Context context) {
		d.a(context, "gift");
	}

	public static void startActivityAndRebateActivity(Context context) {
		d.a(context, "rebate");
	}
}
