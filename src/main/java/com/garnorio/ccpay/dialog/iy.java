/*
 * Shows a notice from ab: the title as the dialog title, then an image loaded from bA and the
 * content text.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.view.View;
import android.widget.*;

import com.garnorio.ccpay.bean.ab;
import com.nostra13.universalimageloader.core.ImageLoader;

public class iy extends DlgBase {
	private ab mNotice;

	public iy(Context context) {
		super(context);
	}

	public void a(ab notice) {
		mNotice = notice;
	}

	@Override
	protected View content() {
		setTitle(mNotice.title);
		LinearLayout layout = new LinearLayout(getContext());
		ImageView image = new ImageView(getContext());
		// ImageLoader loads asynchronously and must already be initialized, as
		// CCPaySdk.onCreate(Application) does.
		ImageLoader.getInstance().displayImage(mNotice.bA, image);
		layout.addView(image);
		TextView content = new TextView(getContext());
		content.setText(mNotice.content);
		layout.addView(content);
		return layout;
	}
}
