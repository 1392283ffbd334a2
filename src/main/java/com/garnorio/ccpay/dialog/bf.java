package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.garnorio.ccpay.bean.az;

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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("代金券即将过期");
		TextView view = new TextView(getContext());
		for (Object coupon : mData) {
			view.append(((az) coupon).name + "\n");
		}
		setContentView(view);
	}
}
