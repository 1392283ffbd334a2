package com.garnorio.ccpay.network;

public class r implements i {

	@Override
	public void onSuccess(Object object) {
	}

	@Override
	public void onFail(int resultCode) {
	}

	@Override
	public void onFinish() {
	}
}
