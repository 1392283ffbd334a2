/*
 * Lists coupon names, one per line. a(List) must be called before show, and every element must be
 * a Coupon.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.bean.Coupon;

import java.util.List;

public class bf extends DlgBase {
	private List mData;

	public bf(Context context) {
		super(context);
	}

	public void a(List data) {
		mData = data;
	}

	@Override
	protected View content() {
		TextView view = new TextView(getContext());
		for (Object coupon : mData) {
			view.append(((Coupon) coupon).name + "\n");
		}
		return view;
	}
}
