/*
 * Process-wide singleton that holds the signed-in user, the current CCPayActivity and the service
 * URL. It also keeps two flags in the "ccpay_account" shared preferences: a shown-once mark per
 * notice id, and the day something was last received. The preference methods go through
 * CCPaySdk.getInstance().getApplication(), so that application must be available before they are
 * called.
 */
package com.garnorio.ccpay.utils.c;

import android.content.SharedPreferences;
import android.text.format.DateFormat;

import com.garnorio.ccpay.sdk.*;

public class e {
	private static e sInstance;

	public User user;
	public CCPayActivity activity;
	public String serviceUrl;

	public static e getInstance() {
		if (sInstance == null) {
			sInstance = new e();
		}
		return sInstance;
	}

	private SharedPreferences prefs() {
		return CCPaySdk.getInstance().getApplication().getSharedPreferences("ccpay_account", 0);
	}

	public CCPayActivity getActivity() {
		return activity;
	}

	/**
	 * Returns true only on the first call for a given id and records the mark in the same step, so
	 * shouldShowNotice("7") gives true once and false on every later call.
	 */
	public boolean shouldShowNotice(String id) {
		boolean first = !prefs().getBoolean("notice_" + id, false);
		prefs().edit().putBoolean("notice_" + id, true).apply();
		return first;
	}

	/**
	 * True only when the stored "received" value equals today's string; before setTodayReceived
	 * has ever run, the stored value is null and the result is false.
	 */
	public boolean ah() {
		return today().equals(prefs().getString("received", null));
	}

	public void setTodayReceived() {
		prefs().edit().putString("received", today()).apply();
	}

	/**
	 * Eight-digit year-month-day string in the device's local time, so the day changes at local
	 * midnight.
	 */
	private String today() {
		return DateFormat.format("yyyyMMdd", System.currentTimeMillis()).toString();
	}
}
