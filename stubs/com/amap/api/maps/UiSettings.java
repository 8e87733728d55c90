// Stand-in for the AMap map SDK's UiSettings: which controls the map shows. The stand-in draws no controls: nothing to keep.
package com.amap.api.maps;

public class UiSettings {
	public void setMyLocationButtonEnabled(boolean enabled) {
	}

	public void setZoomControlsEnabled(boolean enabled) {
	}

	public void setLogoBottomMargin(int margin) {
	}
}
