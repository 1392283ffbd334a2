package com.garnorio.ccpay.utils.c;

import android.content.SharedPreferences;
import android.text.format.DateFormat;

import com.garnorio.ccpay.sdk.CCPayActivity;
import com.garnorio.ccpay.sdk.CCPaySdk;
import com.garnorio.ccpay.sdk.User;

import java.util.Date;

/** 账号管理：当前登录的用户、活动、客服地址，以及已显示的通告和今日已领的福利 */
public class e {
	private static e sInstance;

	public User user;
	public CCPayActivity activity;
	public String serviceUrl;

	public static synchronized e a_5() {
		if (sInstance == null) {
			sInstance = new e();
		}
		return sInstance;
	}

	private SharedPreferences prefs() {
		return CCPaySdk.getInstance().getApplication().getSharedPreferences("ccpay_account", 0);
	}

	public CCPayActivity b_4() {
		return activity;
	}

	public boolean e_4(String id) {
		if (prefs().getBoolean("notice_" + id, false)) {
			return false;
		}
		prefs().edit().putBoolean("notice_" + id, true).apply();
		return true;
	}

	public boolean ah() {
		return today().equals(prefs().getString("received", null));
	}

	public void setTodayReceived() {
		prefs().edit().putString("received", today()).apply();
	}

	private String today() {
		return DateFormat.format("yyyyMMdd", new Date()).toString();
	}
}
