/*
 * Single callback that runs when the app is about to exit.
 */
package com.garnorio.ccsdk;

public interface SdkExitAppListener {

	void onExitApp();
}
