// Stand-in helper for the AMap search SDK: reads the small data sets shipped next to the stand-ins and plays Gaode's server checks.
package com.amap.api.services.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public final class ServiceData {
	/** rCode of a search that could not reach the server. */
	public static final int CODE_NETWORK = 27;

	private ServiceData() {
	}

	/** The '|'-separated rows of a data file, comments and blank lines left out. */
	public static List<String[]> rows(Class<?> owner, String file) {
		List<String[]> rows = new ArrayList<String[]>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				owner.getResourceAsStream(file), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null;) {
				if (!line.trim().isEmpty() && !line.startsWith("#")) {
					rows.add(line.split("\\|", -1));
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + file, e);
		}
		return rows;
	}

	/** "长沙市" and "长沙" name the same city; null or "" means any city. */
	public static boolean sameCity(String asked, String city) {
		if (asked == null || asked.trim().isEmpty()) {
			return true;
		}
		String a = asked.trim();
		if (a.endsWith("市")) {
			a = a.substring(0, a.length() - 1);
		}
		return a.equals(city);
	}

	/** How an answer reaches a listener: one of its callback methods. */
	public interface Callback<L, R> {
		void call(L listener, R result, int rCode);
	}

	/** Searches now when online and answers on the main thread: the result (null offline) and its rCode go to the listener, if any. */
	public static <L, R> void answer(Context context, Supplier<R> search, L listener, Callback<L, R> callback) {
		int code = networkCode(context);
		R result = code == 0 ? search.get() : null;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null) {
				callback.call(listener, result, code);
			}
		});
	}

	/** 0 when the device is online, CODE_NETWORK otherwise, as the server would fail. */
	public static int networkCode(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected() ? 0 : CODE_NETWORK;
	}
}
