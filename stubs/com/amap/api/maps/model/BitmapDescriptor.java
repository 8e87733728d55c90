// Stand-in for the AMap map SDK's BitmapDescriptor (an icon for the map, named by its resource).
package com.amap.api.maps.model;

public class BitmapDescriptor {
	private final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
