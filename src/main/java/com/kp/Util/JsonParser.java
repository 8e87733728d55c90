/*
 * Joins the first candidate word of every "ws" entry in a speech-dictation JSON result into one
 * string.
 */
package com.kp.Util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析讯飞听写的json结果
 */
public class JsonParser {

	/** 把一段听写结果中的词连起来 */
	public static String parseIatResult(String json) {
		StringBuffer ret = new StringBuffer();
		try {
			JSONArray words = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				// 每个词取第一个候选
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				ret.append(items.getJSONObject(0).getString("w"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On malformed JSON the words appended so far are returned, possibly an empty string.
		return ret.toString();
	}
}
