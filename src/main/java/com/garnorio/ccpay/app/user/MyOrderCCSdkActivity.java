package com.garnorio.ccpay.app.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.ccpay.network.m;
import com.garnorio.ccpay.network.r;
import com.garnorio.ccpay.utils.ar;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 支付页面：商品与价格，支付按钮下单 pay.order。
 * 结果 status：200 成功（带 tn），201 失败，202 网络异常，203 返回取消。
 */
public class MyOrderCCSdkActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView product = new TextView(this);
		product.setText(getIntent().getStringExtra("product_name"));
		layout.addView(product);
		TextView price = new TextView(this);
		price.setText(getIntent().getStringExtra("price") + " 元");
		layout.addView(price);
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
		finishWith(203, null);
	}

	private void finishWith(int status, String tn) {
		setResult(RESULT_OK, new Intent().putExtra("status", status).putExtra("tn", tn)
				.putExtra("money", getIntent().getStringExtra("price")));
		finish();
	}
}
