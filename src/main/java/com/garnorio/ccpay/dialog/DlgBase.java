package com.garnorio.ccpay.dialog;

import android.app.Dialog;
import android.content.Context;

import com.garnorio.ccpay.e.b;

/** SDK 的弹窗：关闭时执行关闭动作 */
public class DlgBase extends Dialog {
	private b mAction;

	public DlgBase(Context context) {
		super(context);
	}

	public void a(b action) {
		mAction = action;
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mAction != null) {
			mAction.onDismiss();
		}
	}
}
