/*
 * Singleton queue that shows one dialog at a time. a(entry) enqueues, and b(dialog) removes a
 * dialog and dismisses it if it is the one showing. Both then call showNext, which pops and shows
 * the queued entry with the highest priority when nothing is on screen.
 */
package com.garnorio.ccpay.utils.f;

import android.app.Dialog;

import java.util.*;

public class b {
	private static b sInstance;

	private final List<a> mQueue = new ArrayList<a>();
	private Dialog mShowing;

	public static b a() {
		if (sInstance == null) {
			sInstance = new b();
		}
		return sInstance;
	}

	public void a(a entry) {
		mQueue.add(entry);
		showNext();
	}

	/**
	 * The dialog is dropped from the queue even if it has not been shown yet; it is dismissed only
	 * when it is the current one.
	 */
	public void b(Dialog dialog) {
		mQueue.removeIf(entry -> entry.dialog == dialog);
		if (mShowing == dialog) {
			mShowing = null;
			dialog.dismiss();
		}
		showNext();
	}

	private void showNext() {
		// A current dialog that was dismissed elsewhere no longer counts as showing, so the next a
		// or b call moves the queue on.
		if (mShowing != null && mShowing.isShowing() || mQueue.isEmpty()) {
			return;
		}
		// Collections.max keeps the first of several equal maxima, so among entries with the same
		// priority the one queued earliest is shown first.
		a next = Collections.max(mQueue, (x, y) -> x.priority - y.priority);
		mQueue.remove(next);
		mShowing = next.dialog;
		mShowing.show();
	}
}
