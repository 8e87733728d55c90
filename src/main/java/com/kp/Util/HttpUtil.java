/*
 * Static helpers for one shared ProgressDialog, a body-less POST that returns the response text,
 * and flattening a JSON object's top-level keys into a Map. post never throws: any non-200 status
 * or exception yields the FAIL JSON.
 */
package com.kp.Util;

import android.app.ProgressDialog;
import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 网络请求和等待框
 */
public class HttpUtil {
	/* 请求失败时返回的数据 */
	private static final String FAIL = "{\"resultCode\":\"0\",\"resultMessage\":\"失败\"}";
	/* 共用的等待框 */
	private static ProgressDialog progressDialog;

	/**
	 * 显示等待框（只有一个，新的替换旧的）
	 */
	public static void showProgress(Context context, String message) {
		// Only one dialog is kept, so an open one is closed before the field is replaced.
		dismissProgress();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	/**
	 * 关闭等待框
	 */
	public static void dismissProgress() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Nulling the field makes a second call a no-op.
			progressDialog = null;
		}
	}

	/**
	 * POST 请求（参数在url里，params 不用），返回响应内容；失败时返回 {"resultCode":"0","resultMessage":"失败"}
	 */
	public static String post(String url, Map<String, String> params) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			// getResponseCode sends the request; a non-200 status such as 404 returns FAIL without
			// reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return FAIL;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream response = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = in.read(buf)) > 0) {
				response.write(buf, 0, n);
			}
			in.close();
			// All bytes are collected before UTF-8 decoding, so a character split between two
			// 1024-byte reads still decodes whole.
			return response.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return FAIL;
		}
	}

	/**
	 * 把json对象转成Map，嵌套的对象保持json（toString即json文本）
	 */
	public static Map<String, Object> getMapForJson(String json) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject obj = new JSONObject(json);
			Iterator<String> keys = obj.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// Nested objects and arrays stay as JSONObject or JSONArray values; bad JSON
				// leaves the map empty.
				map.put(key, obj.get(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
