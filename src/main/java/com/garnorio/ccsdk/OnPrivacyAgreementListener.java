/*
 * Receives the user's answer to the privacy agreement: agree or disagree.
 */
package com.garnorio.ccsdk;

public interface OnPrivacyAgreementListener {

	void onAgree();

	void onDisagree();
}
