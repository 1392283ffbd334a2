package com.garnorio.ccpay.network.protocols.m;

import android.content.Context;

import com.garnorio.ccpay.bean.az;
import com.garnorio.ccpay.network.i;
import com.garnorio.ccpay.network.k;
import com.garnorio.ccpay.network.m;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

public class a_4 extends m {

	public a_4(Context context, i callback) {
		super(context, callback);
		mActionName = "user.coupon.list";
	}

	@Override
	public void setupKeyValues(TreeMap mViewParams) {
	}

	@Override
	public Object parseResult(JSONObject t) {
		String list = t.optJSONObject(mActionName).optString("results");
		return new k(200, new Gson().fromJson(list, new TypeToken<List<az>>() {
		}.getType()));
	}
}
