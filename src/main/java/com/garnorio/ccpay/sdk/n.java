/*
 * Request for the user.welfare.pending action that sends no extra parameters. parseResult reads
 * the results object nested under the action name and builds a k from a br made of its welfare
 * object and a list of its coupons.
 */
package com.garnorio.ccpay.sdk;

import android.content.Context;

import com.garnorio.ccpay.bean.*;
import com.garnorio.ccpay.network.*;
import com.google.gson.Gson;

import java.util.*;

import org.json.JSONObject;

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
		// coupons is read as a JSON string and Gson maps each of its elements to a Coupon.
		Coupon[] coupons = new Gson().fromJson(results.optString("coupons"), Coupon[].class);
		return new k(new br(results.optJSONObject("welfare")), Arrays.asList(coupons));
	}
}
