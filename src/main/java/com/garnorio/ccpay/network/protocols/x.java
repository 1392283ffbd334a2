/*
 * Fetches the customer service URL.
 */
package com.garnorio.ccpay.network.protocols;

import android.content.Context;

import com.garnorio.ccpay.network.*;
import com.garnorio.ccpay.utils.c.e;

import java.util.TreeMap;

import org.json.JSONObject;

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
		// The assignment stores the URL on e.getInstance() and also returns it. Because m calls
		// parseResult before checking isSuccess, the stored value changes even on failure.
		return e.getInstance().serviceUrl = t.optJSONObject(mActionName).optJSONObject("results").optString("url");
	}
}
