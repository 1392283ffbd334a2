/*
 * Loads url asynchronously through the shared ImageLoader, which must already be configured, and
 * reports the loading events and the bitmap to listener.
 */
package com.garnorio.ccpay.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ai {

	public static void a(Context context, String url, ImageLoadingListener listener) {
		ImageLoader.getInstance().loadImage(url, listener);
	}
}
