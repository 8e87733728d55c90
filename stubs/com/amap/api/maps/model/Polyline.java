// Stand-in for the AMap map SDK's Polyline (a line drawn on the map stand-in).
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.List;

public class Polyline {
	private final AMap map;
	private final List<LatLng> points;

	public Polyline(AMap map, List<LatLng> points) {
		this.map = map;
		this.points = points;
	}

	public List<LatLng> getPoints() {
		return points;
	}

	public void remove() {
		map.remove(this);
	}
}
