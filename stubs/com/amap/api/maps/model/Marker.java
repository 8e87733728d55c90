// Stand-in for the AMap map SDK's Marker (a pin on the map stand-in).
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Marker {
	private final AMap map;
	private LatLng position;
	private final String title;
	private final String snippet;

	public Marker(AMap map, LatLng position, String title, String snippet) {
		this.map = map;
		this.position = position;
		this.title = title;
		this.snippet = snippet;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public void remove() {
		map.remove(this);
	}
}
