/*
 * Shows the daily reward list from br and flags today's entry.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.bean.*;
import com.garnorio.ccpay.e.OnDismissAction;
import com.garnorio.ccpay.utils.c.e;

public class DlgWelfareCardDailyRewards extends DlgBase {
	private br mData;

	public DlgWelfareCardDailyRewards(Context context) {
		super(context);
	}

	public void setData(br data) {
		mData = data;
		if (data != null) {
			// Today is recorded as received when the data is set, not when the dialog is shown.
			e.getInstance().setTodayReceived();
		}
	}

	public void setOnDialogDismissAction(OnDismissAction action) {
		a(action);
	}

	@Override
	protected View content() {
		TextView view = new TextView(getContext());
		// setData must be called before show, because content() reads mData when the dialog is
		// created.
		view.setText(mData.ae);
		for (bq day : mData.s) {
			view.append("\n" + day.value + " " + day.ae + (day.ac ? " (今日)" : ""));
		}
		return view;
	}
}
