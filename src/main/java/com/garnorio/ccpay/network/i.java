/*
 * Request outcome callback. m calls onSuccess or onFail, then onFinish, on the main thread.
 */
package com.garnorio.ccpay.network;

public interface i {

	void onSuccess(Object object);

	void onFail(int resultCode);

	void onFinish();
}
