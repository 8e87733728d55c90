// Stand-in for the AMap navigation SDK's AMapNaviPath: a planned walk, here the straight line from start to end.
package com.amap.api.navi.model;

import com.amap.api.services.core.LatLonPoint;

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
		LatLonPoint from = new LatLonPoint(start.getLatitude(), start.getLongitude());
		return (int) Math.round(from.distanceTo(new LatLonPoint(end.getLatitude(), end.getLongitude())));
	}
}
