/*
 * Shows the product and price from the launching intent and places a pay.order request on tap. It
 * always finishes with RESULT_OK and puts the outcome in the status extra, together with tn and
 * the price as money.
 */
package com.garnorio.ccpay.app.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.*;

import com.garnorio.ccpay.network.*;
import com.garnorio.ccpay.utils.ar;

import java.util.TreeMap;

import org.json.JSONObject;

public class MyOrderCCSdkActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		TextView product = new TextView(this);
		product.setText(getIntent().getStringExtra("product_name") + " " + getIntent().getStringExtra("price") + " 元");
		layout.addView(product);
		Button pay = new Button(this);
		pay.setText("支付");
		pay.setOnClickListener(v -> order());
		layout.addView(pay);
		setContentView(layout);
	}

	private void order() {
		new m(this, new r() {
			@Override
			public void onSuccess(Object object) {
				finishWith(200, (String) object);
			}

			@Override
			public void onFail(int resultCode) {
				// A negative code, such as the -1 left when the request threw, gives 202. Other
				// codes, e.g. a server code of 0 or 5, give 201.
				finishWith(resultCode < 0 ? 202 : 201, null);
			}
		}) {
			{
				mActionName = "pay.order";
			}

			@Override
			public void setupKeyValues(TreeMap mViewParams) {
				Bundle extras = getIntent().getExtras();
				for (String key : extras.keySet()) {
					mViewParams.put(key, extras.get(key));
				}
				// Put after the extras so it replaces any extra also named uid.
				mViewParams.put("uid", ar.a().uid);
			}

			@Override
			public Object parseResult(JSONObject t) {
				return t.optJSONObject(mActionName).optJSONObject("results").optString("tn");
			}
		}.postRequest();
	}

	@Override
	public void onBackPressed() {
		// Back is treated as a cancel and reports status 203 rather than just closing.
		finishWith(203, null);
	}

	private void finishWith(int status, String tn) {
		setResult(RESULT_OK, new Intent().putExtra("status", status).putExtra("tn", tn)
				.putExtra("money", getIntent().getStringExtra("price")));
		finish();
	}
}
