// Stand-in for the AMap navigation SDK's AMapNavi (the navigation engine): plans straight walks and reports to its listeners on the main thread.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
	private static final int ERROR_START_POINT = 3;
	private static final int ERROR_END_POINT = 6;
	private static AMapNavi instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();
	private AMapNaviPath path;
	private boolean navigating;
	private int emulatorNaviSpeed;
	private int broadcastMode;
	private int connectionTimeout;
	private int soTimeout;

	public static synchronized AMapNavi getInstance(Context context) {
		if (instance == null) {
			instance = new AMapNavi();
		}
		return instance;
	}

	public void addAMapNaviListener(AMapNaviListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setEmulatorNaviSpeed(int speed) {
		emulatorNaviSpeed = speed;
	}

	public void setBroadcastMode(int mode) {
		broadcastMode = mode;
	}

	public void setConnectionTimeout(int millis) {
		connectionTimeout = millis;
	}

	public void setSoTimeout(int millis) {
		soTimeout = millis;
	}

	/**
	 * Plans the walk from start to end. The result reaches the listeners later: onCalculateRouteSuccess
	 * with the path in getNaviPath, or onCalculateRouteFailure when a point is missing or off the globe,
	 * in which case this returns false.
	 */
	public boolean calculateWalkRoute(NaviLatLng start, NaviLatLng end) {
		final int error = !valid(start) ? ERROR_START_POINT : !valid(end) ? ERROR_END_POINT : 0;
		final AMapNaviPath planned = error == 0 ? new AMapNaviPath(start, end) : null;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (planned != null) {
					path = planned;
				}
				for (AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
					if (planned != null) {
						listener.onCalculateRouteSuccess();
					} else {
						listener.onCalculateRouteFailure(error);
					}
				}
			}
		});
		return error == 0;
	}

	private static boolean valid(NaviLatLng p) {
		return p != null && Math.abs(p.getLatitude()) <= 90 && Math.abs(p.getLongitude()) <= 180;
	}

	/** The last planned path, null before one is planned. */
	public AMapNaviPath getNaviPath() {
		return path;
	}

	/** Starts guidance along the planned path (false without one), announcing its length. */
	public boolean startNavi(int mode) {
		if (path == null) {
			return false;
		}
		navigating = true;
		for (AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
			listener.onStartNavi(mode);
			listener.onGetNavigationText(mode, "开始导航，全程" + path.getAllLength() + "米");
		}
		return true;
	}

	public void stopNavi() {
		navigating = false;
	}

	/** Stops, forgets listeners and path; the next getInstance makes a new engine. */
	public void destroy() {
		stopNavi();
		handler.removeCallbacksAndMessages(null);
		listeners.clear();
		path = null;
		synchronized (AMapNavi.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}
}
