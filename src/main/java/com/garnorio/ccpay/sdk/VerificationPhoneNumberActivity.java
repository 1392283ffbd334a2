/*
 * Reuses the BindPhoneActivity screen for code verification by setting its action, field and hint
 * in the constructor; open starts it from any activity.
 */
package com.garnorio.ccpay.sdk;

import android.app.Activity;
import android.content.Intent;

public class VerificationPhoneNumberActivity extends BindPhoneActivity {

	public VerificationPhoneNumberActivity() {
		mAction = "user.phone.verify";
		mField = "code";
		mHint = "验证码";
	}

	public static void open(Activity activity) {
		activity.startActivity(new Intent(activity, VerificationPhoneNumberActivity.class));
	}
}
