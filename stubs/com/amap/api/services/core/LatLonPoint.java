// Stand-in for the AMap search SDK's LatLonPoint (a latitude/longitude pair).
package com.amap.api.services.core;

import java.io.Serializable;

public class LatLonPoint implements Serializable {
	private final double latitude;
	private final double longitude;

	public LatLonPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Great-circle distance in metres. */
	public double distanceTo(LatLonPoint o) {
		double r = 6378137.0, a = Math.toRadians(latitude), b = Math.toRadians(o.latitude);
		double dLat = b - a, dLng = Math.toRadians(o.longitude - longitude);
		double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(a) * Math.cos(b) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * r * Math.asin(Math.sqrt(h));
	}
}
