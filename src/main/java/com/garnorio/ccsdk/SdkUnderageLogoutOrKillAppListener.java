/*
 * Single callback for when an underage session must log out or end the app.
 */
package com.garnorio.ccsdk;

public interface SdkUnderageLogoutOrKillAppListener {

	void onLogoutOrKillApp();
}
