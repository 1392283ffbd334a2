/*
 * Builds page URLs and opens them with an ACTION_VIEW intent. a prefixes a page with the SDK
 * server address. The help and customer-service helpers build their query strings and pass them to
 * a and b. b adds FLAG_ACTIVITY_NEW_TASK so that a non-activity context can start the viewer.
 */
package com.garnorio.ccpay.utils.l;

import android.content.*;
import android.net.Uri;

import com.garnorio.ccpay.sdk.CCPaySdk;
import com.garnorio.ccpay.utils.c.e;

public class d {

	public static void startCustomerServiceActivity(Context context, String token) {
		// The token is URL-encoded and appended to serviceUrl from e, so serviceUrl must be set
		// first; with token "t" the result is serviceUrl followed by "?token=t".
		b(context, e.getInstance().serviceUrl + "?token=" + Uri.encode(token));
	}

	public static void startHelpActivity(Context context, int type) {
		a(context, "help?type=" + type);
	}

	public static void a(Context context, String page) {
		// For example, page "help?type=1" becomes the server address followed by "/help?type=1".
		b(context, CCPaySdk.getInstance().getServer() + "/" + page);
	}

	public static void b(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
