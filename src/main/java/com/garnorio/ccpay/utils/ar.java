package com.garnorio.ccpay.utils;

import android.os.Handler;

import com.garnorio.ccpay.network.i;
import com.garnorio.ccpay.network.m;
import com.garnorio.ccpay.sdk.User;
import com.garnorio.ccpay.utils.c.e;

import java.util.TreeMap;

import org.json.JSONObject;

public class ar {
	/** 手机号未验证 */
	public static final int gh = 1;

	public static boolean b() {
		return a() != null;
	}

	public static User a() {
		return e.a_5().user;
	}

	/** 以 user.info 刷新当前用户，在 handler 上回调 */
	public static void b(final Handler handler, i callback) {
		final String uid = b() ? a().uid : "";
		new m(null, callback) {
			{
				mActionName = "user.info";
				mHandler = handler;
			}

			@Override
			public void setupKeyValues(TreeMap mViewParams) {
				mViewParams.put("uid", uid);
			}

			@Override
			public Object parseResult(JSONObject t) {
				a().status = t.optJSONObject(mActionName).optJSONObject("results").optInt("status");
				return a();
			}
		}.postRequest();
	}
}
