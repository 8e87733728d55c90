// Stand-in for the AMap map SDK's PoiOverlay: frames search results on the map stand-in, which draws no pins.
package com.amap.api.maps.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.List;

public class PoiOverlay {
	private final AMap map;
	private final List<PoiItem> pois;

	public PoiOverlay(AMap map, List<PoiItem> pois) {
		this.map = map;
		this.pois = pois;
	}

	/** The map stand-in draws no pins: nothing to add. */
	public void addToMap() {
	}

	public void removeFromMap() {
	}

	/** Centres the camera on the places, zoomed so that all of them fit. */
	public void zoomToSpan() {
		if (pois.isEmpty()) {
			return;
		}
		double south = 90, north = -90, west = 180, east = -180;
		for (PoiItem poi : pois) {
			LatLonPoint p = poi.getLatLonPoint();
			south = Math.min(south, p.getLatitude());
			north = Math.max(north, p.getLatitude());
			west = Math.min(west, p.getLongitude());
			east = Math.max(east, p.getLongitude());
		}
		double span = Math.max(north - south, east - west);
		float zoom = span == 0 ? 17 : (float) Math.min(17, Math.log(360 / span) / Math.log(2));
		map.moveCamera(new CameraPosition(new LatLng((south + north) / 2, (west + east) / 2), zoom, map.getCameraPosition().bearing));
	}
}
