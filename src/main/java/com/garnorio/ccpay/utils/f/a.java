/*
 * Pairs a dialog with its priority for the queue in f.b, which shows higher priorities first.
 */
package com.garnorio.ccpay.utils.f;

import android.app.Dialog;

public class a {
	public int priority;
	public Dialog dialog;

	public a(int priority, Dialog dialog) {
		this.priority = priority;
		this.dialog = dialog;
	}
}
