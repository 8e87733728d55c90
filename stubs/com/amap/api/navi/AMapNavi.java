// Stand-in for the AMap navigation SDK's AMapNavi (the navigation engine): plans straight walks, follows the device's fixes while
// navigating and reports to its listeners on the main thread.
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
	private static final int ERROR_START_POINT = 3;
	private static final int ERROR_END_POINT = 6;
	private static final int FOLLOW_INTERVAL = 1000;
	/** A fix this close to the path's end has arrived. */
	private static final float ARRIVED_METRES = 5;
	private static AMapNavi instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();
	private final LocationManager locationManager;
	private AMapNaviPath path;
	private long followedTime;

	public static synchronized AMapNavi getInstance(Context context) {
		if (instance == null) {
			instance = new AMapNavi(context);
		}
		return instance;
	}

	private AMapNavi(Context context) {
		locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
	}

	/** While navigating: each newer fix goes to onLocationChange; one near the path's end arrives and stops. */
	private final Runnable following = new Runnable() {
		@Override
		public void run() {
			Location fix = AMapLocationClient.lastFix(locationManager);
			boolean arrived = false;
			if (fix != null && fix.getTime() > followedTime) {
				followedTime = fix.getTime();
				List<NaviLatLng> coords = path.getCoordList();
				NaviLatLng end = coords.get(coords.size() - 1);
				float[] metres = new float[1];
				Location.distanceBetween(fix.getLatitude(), fix.getLongitude(), end.getLatitude(), end.getLongitude(), metres);
				arrived = metres[0] <= ARRIVED_METRES;
				AMapNaviLocation here = new AMapNaviLocation(new NaviLatLng(fix.getLatitude(), fix.getLongitude()));
				for (AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
					listener.onLocationChange(here);
					if (arrived) {
						listener.onArriveDestination();
					}
				}
			}
			if (!arrived) {
				handler.postDelayed(this, FOLLOW_INTERVAL);
			}
		}
	};

	public void addAMapNaviListener(AMapNaviListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/** The stand-in emulates no run, speaks no broadcast of its own and has no server to wait for: nothing to keep. */
	public void setEmulatorNaviSpeed(int speed) {
	}

	public void setBroadcastMode(int mode) {
	}

	public void setConnectionTimeout(int millis) {
	}

	public void setSoTimeout(int millis) {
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

	/** Starts guidance along the planned path (false without one), announcing its length, and follows the fixes. */
	public boolean startNavi(int mode) {
		if (path == null) {
			return false;
		}
		followedTime = Long.MIN_VALUE;
		handler.removeCallbacks(following);
		handler.post(following);
		for (AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
			listener.onStartNavi(mode);
			listener.onGetNavigationText(mode, "开始导航，全程" + path.getAllLength() + "米");
		}
		return true;
	}

	public void stopNavi() {
		handler.removeCallbacks(following);
	}

	/** Stops, forgets listeners and path; the next getInstance makes a new engine. */
	public void destroy() {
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
