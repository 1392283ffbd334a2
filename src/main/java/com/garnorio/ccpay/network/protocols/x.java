package com.garnorio.ccpay.network.protocols;

import android.content.Context;

import com.garnorio.ccpay.network.i;
import com.garnorio.ccpay.network.m;
import com.garnorio.ccpay.utils.c.e;

import java.util.TreeMap;

import org.json.JSONObject;

/** 客服信息，保存客服地址 */
public class x extends m {

	public x(Context context, i callback) {
		super(context, callback);
		mActionName = "sdk.customerService";
	}

	@Override
	public void setupKeyValues(TreeMap mViewParams) {
	}

	@Override
	public Object parseResult(JSONObject t) {
		String url = t.optJSONObject(mActionName).optJSONObject("results").optString("url");
		e.a_5().serviceUrl = url;
		return url;
	}
}
