/*
 * Opens the messages page of the SDK server through d.a.
 */
package com.garnorio.ccpay.utils.l;

import android.content.Context;

public class f {

	public static void F(Context context) {
		d.a(context, "messages");
	}
}
