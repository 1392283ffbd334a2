/*
 * Reports a sign-in outcome: the user on success, nothing on cancel, a message on failure.
 */
package com.garnorio.ccsdk;

public interface SdkLoginListener {

	void onLoginSuccess(SdkUser sdkUser);

	void onLoginCancel();

	void onLoginFail(String msg);
}
