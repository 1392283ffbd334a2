package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.garnorio.ccpay.bean.c;
import com.garnorio.ccpay.utils.l.d;
import com.nostra13.universalimageloader.core.ImageLoader;

/** 活动通告：点击图片打开活动页面 */
public class j extends DlgBase {
	private c mInfo;

	public j(Context context) {
		super(context);
	}

	public void a(c info) {
		mInfo = info;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(mInfo.bE);
		ImageView image = new ImageView(getContext());
		ImageLoader.getInstance().displayImage(mInfo.bF, image);
		image.setOnClickListener(v -> {
			d.b(getContext(), mInfo.bG);
			dismiss();
		});
		setContentView(image);
	}
}
