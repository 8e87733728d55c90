// Stand-in for the AMap navigation SDK's AMapNaviPath: a planned walk, here the straight line from start to end.
package com.amap.api.navi.model;

import java.util.Arrays;
import java.util.List;

public class AMapNaviPath {
	private final NaviLatLng start;
	private final NaviLatLng end;

	public AMapNaviPath(NaviLatLng start, NaviLatLng end) {
		this.start = start;
		this.end = end;
	}

	public List<NaviLatLng> getCoordList() {
		return Arrays.asList(start, end);
	}

	/** Great-circle length in metres. */
	public int getAllLength() {
		double a = Math.toRadians(start.getLatitude()), b = Math.toRadians(end.getLatitude());
		double dLng = Math.toRadians(end.getLongitude() - start.getLongitude());
		double h = Math.pow(Math.sin((b - a) / 2), 2) + Math.cos(a) * Math.cos(b) * Math.pow(Math.sin(dLng / 2), 2);
		return (int) Math.round(2 * 6378137.0 * Math.asin(Math.sqrt(h)));
	}
}
