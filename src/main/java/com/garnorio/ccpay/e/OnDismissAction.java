/*
 * Action that DlgBase runs when a dialog stops, for example after dismiss.
 */
package com.garnorio.ccpay.e;

public interface OnDismissAction {

	void onDismiss();
}
