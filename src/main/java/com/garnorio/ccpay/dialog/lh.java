package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.garnorio.ccpay.bean.az;
import com.garnorio.ccpay.bean.bq;

import java.util.List;

/** 其他待领取的福利和代金券 */
public class lh extends DlgBase {
	private List mWelfare;
	private List mCoupons;

	public lh(Context context) {
		super(context);
	}

	public void b(List welfare) {
		mWelfare = welfare;
	}

	public void c(List coupons) {
		mCoupons = coupons;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("待领取的福利");
		TextView view = new TextView(getContext());
		for (Object day : mWelfare) {
			view.append(((bq) day).value + " " + ((bq) day).ae + "\n");
		}
		for (Object coupon : mCoupons) {
			view.append(((az) coupon).name + "\n");
		}
		setContentView(view);
	}
}
