/*
 * Requests the user's coupons with no extra parameters and returns them as a list inside k(200,
 * list).
 */
package com.garnorio.ccpay.network.protocols.m;

import android.content.Context;

import com.garnorio.ccpay.bean.Coupon;
import com.garnorio.ccpay.network.*;
import com.google.gson.Gson;

import java.util.*;

import org.json.JSONObject;

public class CouponListProtocol extends m {

	public CouponListProtocol(Context context, i callback) {
		super(context, callback);
		mActionName = "user.coupon.list";
	}

	@Override
	public void setupKeyValues(TreeMap mViewParams) {
	}

	@Override
	public Object parseResult(JSONObject t) {
		// optString returns the results array as JSON text, which Gson parses into Coupon[].
		// Arrays.asList then wraps it in a fixed-size list.
		String list = t.optJSONObject(mActionName).optString("results");
		return new k(200, Arrays.asList(new Gson().fromJson(list, Coupon[].class)));
	}
}
