/*
 * Screen with one input. On submit it posts the value with the user's uid under mAction and stores
 * the returned status on ar.a() before finishing. A failure shows the server's message.
 */
package com.garnorio.ccpay.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.*;

import com.garnorio.ccpay.network.*;
import com.garnorio.ccpay.utils.ar;

import java.util.TreeMap;

import org.json.JSONObject;

public class BindPhoneActivity extends Activity {
	public static final String MODE = "mode";

	/**
	 * These are protected so a subclass can use another action, field and hint. Field initializers
	 * run before onCreate reads mHint.
	 */
	protected String mAction = "user.phone.bind";
	protected String mField = "phone";
	protected String mHint = "手机号";
	private EditText mInput;

	/**
	 * Reuses the caller's intent, keeping its extras, and only retargets it to this class.
	 */
	public static void open(Activity activity, Intent intent) {
		activity.startActivity(intent.setClass(activity, BindPhoneActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		mInput = new EditText(this);
		mInput.setHint(mHint);
		layout.addView(mInput);
		Button submit = new Button(this);
		submit.setText("确定");
		submit.setOnClickListener(v -> submit(mInput.getText().toString()));
		layout.addView(submit);
		setContentView(layout);
	}

	private void submit(String value) {
		new m(this, null) {
			{
				// Runs after m's constructor, so it replaces the null callback passed above.
				// mAction here is the activity's field.
				mActionName = mAction;
				mCallback = new r() {
					@Override
					public void onSuccess(Object object) {
						ar.a().status = (Integer) object;
						finish();
					}

					@Override
					public void onFail(int resultCode) {
						Toast.makeText(BindPhoneActivity.this, mMsg, Toast.LENGTH_SHORT).show();
					}
				};
			}

			@Override
			public void setupKeyValues(TreeMap mViewParams) {
				mViewParams.put("uid", ar.a().uid);
				mViewParams.put(mField, value);
			}

			@Override
			public Object parseResult(JSONObject t) {
				// optInt gives 0 when status is missing, so success then stores 0.
				return t.optJSONObject(mActionName).optJSONObject("results").optInt("status");
			}
		}.postRequest();
	}
}
