/*
 * Opens the recharge and welfare-card pages of the SDK server through d.a.
 */
package com.garnorio.ccpay.utils.l;

import android.content.Context;

public class b {

	public static void C(Context context) {
		d.a(context, "recharge");
	}

	public static void E(Context context) {
		d.a(context, "welfareCard");
	}
}
