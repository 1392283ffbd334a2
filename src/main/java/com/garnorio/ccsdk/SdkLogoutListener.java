/*
 * Single callback that runs after the user has been logged out.
 */
package com.garnorio.ccsdk;

public interface SdkLogoutListener {

	void onLoginOut();
}
