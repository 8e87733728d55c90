// Stand-in for the AMap search SDK's BusStationItem: a bus stop on a planned route.
package com.amap.api.services.busline;

import com.amap.api.services.core.LatLonPoint;

import java.io.Serializable;

public class BusStationItem implements Serializable {
	private final String name;
	private final LatLonPoint point;

	public BusStationItem(String name, LatLonPoint point) {
		this.name = name;
		this.point = point;
	}

	public String getBusStationName() {
		return name;
	}

	public LatLonPoint getLatLonPoint() {
		return point;
	}
}
