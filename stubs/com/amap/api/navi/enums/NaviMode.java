// Stand-in for the AMap navigation SDK's navigation modes.
package com.amap.api.navi.enums;

public class NaviMode {
	/** Guidance along the device's own position. */
	public static final int GPS = 1;
}
