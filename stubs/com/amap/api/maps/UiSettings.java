// Stand-in for the AMap map SDK's UiSettings: which controls the map shows.
package com.amap.api.maps;

public class UiSettings {
	private boolean myLocationButtonEnabled;
	private boolean zoomControlsEnabled = true;
	private int logoBottomMargin;

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}

	public void setLogoBottomMargin(int margin) {
		logoBottomMargin = margin;
	}
}
