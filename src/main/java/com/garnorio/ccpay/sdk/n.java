package com.garnorio.ccpay.sdk;

import android.content.Context;

import com.garnorio.ccpay.bean.az;
import com.garnorio.ccpay.bean.br;
import com.garnorio.ccpay.network.i;
import com.garnorio.ccpay.network.k;
import com.garnorio.ccpay.network.m;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

/** 其他待领取的福利：first 为福利卡，second 为代金券 */
class n extends m {

	n(Context context, i callback) {
		super(context, callback);
		mActionName = "user.welfare.pending";
	}

	@Override
	public void setupKeyValues(TreeMap mViewParams) {
	}

	@Override
	public Object parseResult(JSONObject t) {
		JSONObject results = t.optJSONObject(mActionName).optJSONObject("results");
		List<az> coupons = new Gson().fromJson(results.optString("coupons"), new TypeToken<List<az>>() {
		}.getType());
		return new k(new br(results.optJSONObject("welfare")), coupons);
	}
}
