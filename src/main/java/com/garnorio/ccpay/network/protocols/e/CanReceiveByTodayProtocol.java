/*
 * Queries the "user.welfareCard.canReceiveByToday" action, which sends no extra parameters, and
 * turns the JSON reply into a k result. parseResult reads the object stored under the action name.
 * On success it builds a br from "results", may append one bq entry to its s list, and returns
 * k(200, detail). On failure it returns k(code, msg), and any parse exception returns ERROR.
 */
package com.garnorio.ccpay.network.protocols.e;

import android.content.Context;

import com.garnorio.ccpay.bean.bq;
import com.garnorio.ccpay.bean.br;
import com.garnorio.ccpay.network.i;
import com.garnorio.ccpay.network.k;
import com.garnorio.ccpay.network.m;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 领取每日福利
 */
public class CanReceiveByTodayProtocol extends m {

	public CanReceiveByTodayProtocol(Context context, i callback) {
		super(context, callback);
		mActionName = "user.welfareCard.canReceiveByToday";
	}

	@Override
	public void setupKeyValues(TreeMap mViewParams) {
		// 该接口无需额外参数
	}

	@Override
	public Object parseResult(JSONObject t) {
		try {
			JSONObject dataJO = t.getJSONObject(mActionName);
			String msg = dataJO.getString("msg");
			// optInt gives 0 when "code" is missing, but a missing "msg" or "isSuccess" throws and
			// ends in ERROR.
			int code = dataJO.optInt("code");
			boolean isSuccess = dataJO.getBoolean("isSuccess");
			if (isSuccess) {
				JSONObject data = dataJO.getJSONObject("results");
				br detail = new br(data);
				if (detail.aK > 0) {
					bq extraInfo = new bq();
					extraInfo.aI = 0;
					extraInfo.value = String.valueOf(detail.aK);
					extraInfo.ae = detail.ae;
					// ac is true only when aL equals the list size before the add, which is the
					// new entry's index; for example aL 2 with two entries gives true.
					extraInfo.ac = detail.aL == detail.s.size();
					detail.s.add(extraInfo);
				}
				return new k(200, detail);
			} else {
				return new k(code, msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return ERROR;
		}
	}
}
