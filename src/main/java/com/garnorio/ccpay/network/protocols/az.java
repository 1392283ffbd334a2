/*
 * Requests one page of notices using page and size. Returns the first entry of results as an ab,
 * wrapped in k(200, ab).
 */
package com.garnorio.ccpay.network.protocols;

import android.content.Context;

import com.garnorio.ccpay.bean.ab;
import com.garnorio.ccpay.network.*;
import com.google.gson.Gson;

import java.util.TreeMap;

import org.json.JSONObject;

public class az extends m {
	private int mPage;
	private int mSize;

	public az(Context context, int page, int size, i callback) {
		super(context, callback);
		mActionName = "user.notice.list";
		mPage = page;
		mSize = size;
	}

	@Override
	public void setupKeyValues(TreeMap mViewParams) {
		mViewParams.put("page", mPage);
		mViewParams.put("size", mSize);
	}

	@Override
	public Object parseResult(JSONObject t) {
		// Only index 0 is used. An empty array leaves first null, and m reports the resulting
		// exception as onFail.
		JSONObject first = t.optJSONObject(mActionName).optJSONArray("results").optJSONObject(0);
		return new k(200, new Gson().fromJson(first.toString(), ab.class));
	}
}
