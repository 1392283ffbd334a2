package com.garnorio.ccpay.utils.f;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** 弹窗队列：同一时间只显示一个，优先级高的先显示；当前的移除或不再显示时显示下一个 */
public class b {
	private static b sInstance;

	private final List<a> mQueue = new ArrayList<a>();
	private Dialog mShowing;

	public static synchronized b a() {
		if (sInstance == null) {
			sInstance = new b();
		}
		return sInstance;
	}

	public void a(a entry) {
		mQueue.add(entry);
		showNext();
	}

	public void b(Dialog dialog) {
		for (Iterator<a> it = mQueue.iterator(); it.hasNext(); ) {
			if (it.next().dialog == dialog) {
				it.remove();
			}
		}
		if (mShowing == dialog) {
			mShowing = null;
			dialog.dismiss();
		}
		showNext();
	}

	private void showNext() {
		if (mShowing != null && mShowing.isShowing() || mQueue.isEmpty()) {
			return;
		}
		a next = mQueue.get(0);
		for (a entry : mQueue) {
			if (entry.priority > next.priority) {
				next = entry;
			}
		}
		mQueue.remove(next);
		mShowing = next.dialog;
		mShowing.show();
	}
}
