/*
 * Builds the daily reward data from a JSON object, with one bq per list entry.
 */
package com.garnorio.ccpay.bean;

import org.json.*;

import java.util.*;

public class br {
	public int aK;
	public String ae;
	public int aL;
	public List<bq> s = new ArrayList<bq>();

	public br(JSONObject data) {
		aK = data.optInt("extra");
		ae = data.optString("desc");
		aL = data.optInt("today");
		JSONArray list = data.optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject item = list.optJSONObject(i);
			bq day = new bq();
			day.value = item.optString("value");
			day.ae = item.optString("desc");
			// Marks the entry whose index equals today. For example, today 2 marks the third
			// entry, and a missing today defaults to 0 and marks the first.
			day.ac = i == aL;
			s.add(day);
		}
	}
}
