/*
 * Base for form-encoded requests to the CCPaySdk server. Subclasses set mActionName and fill in
 * parameters. postRequest runs on a new thread and reads the reply object stored under the action
 * name. It then delivers the parsed result, or the reply's code, to mCallback on the main thread.
 */
package com.garnorio.ccpay.network;

import android.content.Context;
import android.os.*;

import com.garnorio.ccpay.sdk.CCPaySdk;

import org.json.JSONObject;

import java.net.*;
import java.util.*;

public abstract class m {
	/**
	 * Sentinel that marks failure, so a subclass may return null as a valid success result.
	 */
	public static final Object ERROR = new Object();

	protected i mCallback;
	protected Handler mHandler = new Handler(Looper.getMainLooper());
	protected String mActionName;
	protected String mMsg;

	public m(Context context, i callback) {
		mCallback = callback;
	}

	public abstract void setupKeyValues(TreeMap mViewParams);

	public abstract Object parseResult(JSONObject t);

	public void postRequest() {
		new Thread(() -> {
			Object result = ERROR;
			int code = -1;
			try {
				TreeMap params = new TreeMap();
				setupKeyValues(params);
				StringBuilder form = new StringBuilder("action=" + mActionName);
				// The TreeMap keeps parameters sorted by key, and only values are URL-encoded,
				// e.g. action=user.login&account=a&password=p%26q.
				for (Object key : params.keySet()) {
					form.append('&').append(key).append('=').append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
				}
				HttpURLConnection conn = (HttpURLConnection) new URL(CCPaySdk.getInstance().getServer()).openConnection();
				conn.setDoOutput(true);
				conn.getOutputStream().write(form.toString().getBytes("UTF-8"));
				JSONObject t = new JSONObject(new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next());
				JSONObject dataJO = t.getJSONObject(mActionName);
				code = dataJO.optInt("code");
				mMsg = dataJO.optString("msg");
				// parseResult runs before the isSuccess check, so its side effects happen on
				// failure too. An exception inside it reports onFail with the code already read.
				Object parsed = parseResult(t);
				if (dataJO.optBoolean("isSuccess")) {
					result = parsed;
				}
			} catch (Exception e) {
				// 网络异常或答复无法解析：onFail
			}
			Object answer = result;
			int resultCode = code;
			mHandler.post(() -> {
				if (mCallback == null) {
					return;
				}
				if (answer != ERROR) {
					mCallback.onSuccess(answer);
				} else {
					mCallback.onFail(resultCode);
				}
				mCallback.onFinish();
			});
		}).start();
	}
}
