/*
 * Reads the signed-in user from the e singleton and refreshes that user's phone status. b(handler,
 * callback) posts a user.info request for the current uid. The status in the reply is written onto
 * the User held by e, and that same object is returned as the parsed result.
 */
package com.garnorio.ccpay.utils;

import android.os.Handler;

import com.garnorio.ccpay.network.*;
import com.garnorio.ccpay.sdk.User;
import com.garnorio.ccpay.utils.c.e;

import java.util.TreeMap;

import org.json.JSONObject;

public class ar {
	public static final int gh = 1;

	public static boolean b() {
		return a() != null;
	}

	public static User a() {
		return e.getInstance().user;
	}

	public static void b(final Handler handler, i callback) {
		// With nobody signed in, an empty uid is sent.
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
				// a() is read again when the reply is parsed, so the status lands on whichever
				// user e holds at that moment, not necessarily the one whose uid was sent.
				a().status = t.optJSONObject(mActionName).optJSONObject("results").optInt("status");
				return a();
			}
		}.postRequest();
	}
}
