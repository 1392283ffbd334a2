/*
 * Callbacks for the outcome of a permission request, plus whether to show a tip dialog and its
 * text.
 */
package com.garnorio.ccsdk;

public interface OnPermissionsListener {

	void onSuccess(int what);

	void onFail(int what);

	void onCancel();

	boolean onShowTipDialog();

	String getPermissionTip();
}
