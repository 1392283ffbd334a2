/*
 * Dialog base that builds its view from content() when first created and runs an optional action
 * when the dialog stops, as on dismiss.
 */
package com.garnorio.ccpay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garnorio.ccpay.e.OnDismissAction;

public abstract class DlgBase extends Dialog {
	private OnDismissAction mAction;

	public DlgBase(Context context) {
		super(context);
	}

	/**
	 * Replaces any earlier action; passing null disables it.
	 */
	public void a(OnDismissAction action) {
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
