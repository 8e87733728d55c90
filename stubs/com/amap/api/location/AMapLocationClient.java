// Stand-in for the AMap location SDK's AMapLocationClient: the device's last known fix (LocationManager) with city and place name from Geocoder.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
	private static final int ERROR_NO_FIX = 13;

	private final LocationManager locationManager;
	private final Geocoder geocoder;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AMapLocationListener listener;
	private AMapLocationClientOption option = new AMapLocationClientOption();

	/** While started: one fix now, then one every interval, on the main thread. */
	private final Runnable delivery = new Runnable() {
		@Override
		public void run() {
			if (listener != null) {
				listener.onLocationChanged(locate());
			}
			handler.postDelayed(this, option.getInterval());
		}
	};

	public AMapLocationClient(Context context) {
		context = context.getApplicationContext();
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		geocoder = new Geocoder(context, Locale.CHINA);
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	public void startLocation() {
		handler.removeCallbacks(delivery);
		handler.post(delivery);
	}

	public void stopLocation() {
		handler.removeCallbacks(delivery);
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}

	/** The newest last known fix of GPS and network, null without one; the navigation stand-in follows it too. */
	public static Location lastFix(LocationManager locationManager) {
		Location best = null;
		for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
			Location fix = locationManager.getLastKnownLocation(provider);
			if (fix != null && (best == null || fix.getTime() > best.getTime())) {
				best = fix;
			}
		}
		return best;
	}

	private AMapLocation locate() {
		Location best = lastFix(locationManager);
		if (best == null) {
			return new AMapLocation("lbs", ERROR_NO_FIX, "定位失败，没有可用的位置信息");
		}
		AMapLocation location = new AMapLocation(best);
		try {
			List<Address> found = geocoder.getFromLocation(best.getLatitude(), best.getLongitude(), 1);
			if (found != null && !found.isEmpty()) {
				location.setPlace(found.get(0).getLocality(), found.get(0).getFeatureName());
			}
		} catch (IOException e) {
			// no geocoder answer: a fix without city and place name
		}
		return location;
	}
}
