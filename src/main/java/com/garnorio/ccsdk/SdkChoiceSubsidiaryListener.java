/*
 * Called with the SdkUser that was picked as the chosen account.
 */
package com.garnorio.ccsdk;

public interface SdkChoiceSubsidiaryListener {

	void onChoice(SdkUser sdkUser);
}
