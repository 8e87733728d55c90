// Stand-in for the AMap map SDK's Marker (a pin on the map). The map stand-in draws no pins: nothing to keep or move.
package com.amap.api.maps.model;

public class Marker {
	public void setPosition(LatLng position) {
	}
}
