// Stand-in for the AMap navigation SDK's RouteOverLay: draws a planned path as a line on the map stand-in.
package com.amap.api.navi.view;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class RouteOverLay {
	private final AMap map;
	private AMapNaviPath path;
	private Polyline line;

	public RouteOverLay(AMap map, AMapNaviPath path, Context context) {
		this.map = map;
		this.path = path;
	}

	public void setAMapNaviPath(AMapNaviPath path) {
		this.path = path;
	}

	/** Draws the path, replacing the line this overlay drew before. */
	public void addToMap() {
		if (line != null) {
			line.remove();
		}
		List<LatLng> points = new ArrayList<LatLng>();
		for (NaviLatLng p : path.getCoordList()) {
			points.add(new LatLng(p.getLatitude(), p.getLongitude()));
		}
		line = map.addPolyline(points);
	}
}
