package com.garnorio.ccpay.e;

public interface b {

	void onDismiss();
}
