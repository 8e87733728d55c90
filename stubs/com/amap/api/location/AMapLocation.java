// Stand-in for the AMap location SDK's AMapLocation: an Android fix with its error code, city and place name.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	private int errorCode;
	private String errorInfo = "success";
	private String city;
	private String poiName;

	public AMapLocation(Location location) {
		super(location);
	}

	AMapLocation(String provider, int errorCode, String errorInfo) {
		super(provider);
		this.errorCode = errorCode;
		this.errorInfo = errorInfo;
	}

	/** 0 for a fix, else why there is none. */
	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public String getCity() {
		return city;
	}

	public String getPoiName() {
		return poiName;
	}

	void setPlace(String city, String poiName) {
		this.city = city;
		this.poiName = poiName;
	}
}
