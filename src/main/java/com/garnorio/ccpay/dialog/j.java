/*
 * Shows an image from c with c's bE as the title. Tapping the image passes bG to d.b and dismisses
 * the dialog.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.garnorio.ccpay.bean.c;
import com.garnorio.ccpay.utils.l.d;
import com.nostra13.universalimageloader.core.ImageLoader;

public class j extends DlgBase {
	private c mInfo;

	public j(Context context) {
		super(context);
	}

	public void a(c info) {
		mInfo = info;
	}

	@Override
	protected View content() {
		setTitle(mInfo.bE);
		ImageView image = new ImageView(getContext());
		ImageLoader.getInstance().displayImage(mInfo.bF, image);
		image.setOnClickListener(v -> {
			d.b(getContext(), mInfo.bG);
			// Dismissing also fires any action set through DlgBase.
			dismiss();
		});
		return image;
	}
}
