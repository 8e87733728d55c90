// Stand-in for the AMap search SDK's PoiItem (one place found by PoiSearch).
package com.amap.api.services.core;

public class PoiItem {
	private final String title;
	private final String snippet;
	private final String tel;
	private final LatLonPoint point;
	private int distance = -1;

	public PoiItem(String title, String snippet, String tel, LatLonPoint point) {
		this.title = title;
		this.snippet = snippet;
		this.tel = tel;
		this.point = point;
	}

	public String getTitle() {
		return title;
	}

	/** The address. */
	public String getSnippet() {
		return snippet;
	}

	/** The phone number, "" when the place has none. */
	public String getTel() {
		return tel;
	}

	public LatLonPoint getLatLonPoint() {
		return point;
	}

	/** Metres from the search bound's centre, -1 when searched without a bound. */
	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	@Override
	public String toString() {
		return title;
	}
}
