package com.garnorio.ccpay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garnorio.ccpay.e.b;

public abstract class DlgBase extends Dialog {
	private b mAction;

	public DlgBase(Context context) {
		super(context);
	}

	public void a(b action) {
		mAction = action;
	}

	protected abstract View content();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(content());
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mAction != null) {
			mAction.onDismiss();
		}
	}
}
