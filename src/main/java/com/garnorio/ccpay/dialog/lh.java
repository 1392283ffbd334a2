/*
 * Lists the welfare entries and then the coupons, one per line. Both b and c must be called before
 * show, and content() casts the elements to bq and Coupon respectively.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.bean.*;

import java.util.List;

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
	protected View content() {
		TextView view = new TextView(getContext());
		for (Object day : mWelfare) {
			view.append(((bq) day).value + " " + ((bq) day).ae + "\n");
		}
		for (Object coupon : mCoupons) {
			view.append(((Coupon) coupon).name + "\n");
		}
		return view;
	}
}
