/*
 * Reports network connectivity as an int: 1 when an active network is connected, 0 otherwise.
 */
package com.kp.Tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Tools {

	/**
	 * 检测网络是否连接
	 * @return 0 没有网络，1 已连接
	 */
	public static int checkNetWorkIsConnect(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, which also counts as not
		// connected.
		if (info == null || !info.isConnected()) {
			return 0;
		}
		return 1;
	}
}
