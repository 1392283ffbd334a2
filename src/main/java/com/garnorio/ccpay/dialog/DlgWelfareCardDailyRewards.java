package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.garnorio.ccpay.bean.bq;
import com.garnorio.ccpay.bean.br;
import com.garnorio.ccpay.e.b;
import com.garnorio.ccpay.utils.c.e;

/** 每日福利卡奖励，显示即记为今日已领取 */
public class DlgWelfareCardDailyRewards extends DlgBase {
	private br mData;

	public DlgWelfareCardDailyRewards(Context context) {
		super(context);
	}

	public void setData(br data) {
		mData = data;
		if (data != null) {
			e.a_5().setTodayReceived();
		}
	}

	public void setOnDialogDismissAction(b action) {
		a(action);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView view = new TextView(getContext());
		view.setText(mData.ae);
		for (bq day : mData.s) {
			view.append("\n" + day.value + " " + day.ae + (day.ac ? " (今日)" : ""));
		}
		setContentView(view);
	}
}
