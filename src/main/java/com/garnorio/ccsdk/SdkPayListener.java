/*
 * Receives a payment's status, tn and money; CCPaySdkOL fills them from the pay screen's result
 * intent.
 */
package com.garnorio.ccsdk;

public interface SdkPayListener {

	void onPayResult(int status, String tn, String money);
}
