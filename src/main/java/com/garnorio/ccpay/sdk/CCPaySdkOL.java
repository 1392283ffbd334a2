/*
 * Adds an online-game payment flow on top of CCPaySdk. pay4OLGame keeps the listener and launches
 * the activity named by getPayActivityName for a result. onActivityResult turns that result into
 * one SdkPayListener callback. Subclasses supply the activity names and the navigation to the
 * wallet, welfare, message and phone-binding screens. The customer-service and help hooks do
 * nothing unless a subclass overrides them. The listener lives in a single field, so pay4OLGame
 * has to run before the matching result arrives.
 */
package com.garnorio.ccpay.sdk;

import android.app.Activity;
import android.content.*;

import com.garnorio.ccpay.bean.PlayUserInfo;
import com.garnorio.ccsdk.SdkPayListener;

public abstract class CCPaySdkOL extends CCPaySdk {
	/**
	 * Request code that links the launched pay screen to its result in onActivityResult; results
	 * with any other code are ignored.
	 */
	private static final int REQUEST_PAY = 2001;

	/**
	 * Only the latest listener is kept, so a second pay4OLGame call before the first result
	 * arrives replaces the first caller's listener.
	 */
	private SdkPayListener mPayListener;

	protected abstract String getPayActivityName();

	public abstract String getWelfareCardPayActivityName();

	public abstract void gotoMyWalletRecharge(Context context);

	public abstract void gotoWelfareActivity(Context context);

	public abstract void gotoWelfareGift(Context context);

	public abstract void gotoSystemMsgActivity(Context context);

	public abstract void bindPhone(Activity activity);

	public abstract void startActivityAndRebateActivity(Context context);

	public abstract void startWelfareCardActivity(Context context);

	public void startCustomerServiceActivity(Context context, String token) {
	}

	public void startHelpActivity(Context context, int type) {
	}

	@Override
	public void pay4OLGame(Activity activity, String cpOrderSn, String productId, String productName,
			String price, String extra, PlayUserInfo playUserInfo, SdkPayListener l) {
		mPayListener = l;
		// setClassName with a Context resolves the name inside this app's package, so
		// getPayActivityName must return a fully qualified activity class of this app.
		Intent intent = new Intent().setClassName(activity, getPayActivityName())
				.putExtra("cp_order_sn", cpOrderSn)
				.putExtra("product_id", productId)
				.putExtra("product_name", productName)
				.putExtra("price", price);
		activity.startActivityForResult(intent, REQUEST_PAY);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_PAY) {
			// When the pay screen returns no data, an empty intent is used instead, so the
			// listener gets status 203 and null tn and money.
			Intent result = data == null ? new Intent() : data;
			mPayListener.onPayResult(result.getIntExtra("status", 203), result.getStringExtra("tn"),
					result.getStringExtra("money"));
		}
	}
}
