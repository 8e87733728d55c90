// Stand-in for the AMap map SDK's Marker (a pin on the map stand-in).
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Marker {
	private final AMap map;

	public Marker(AMap map) {
		this.map = map;
	}

	public void setPosition(LatLng position) {
		// the map stand-in draws no pins: nothing to move
	}

	public void remove() {
		map.remove(this);
	}
}
