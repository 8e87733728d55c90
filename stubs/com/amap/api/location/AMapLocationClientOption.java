// Stand-in for the AMap location SDK's AMapLocationClientOption.
package com.amap.api.location;

public class AMapLocationClientOption {
	/** Hight_Accuracy: GPS and network fixes, the newest wins. */
	public enum AMapLocationMode {
		Hight_Accuracy
	}

	private long interval = 2000;

	/** The stand-in has one mode: nothing to keep. */
	public void setLocationMode(AMapLocationMode mode) {
	}

	/** Milliseconds between two fixes. */
	public void setInterval(long interval) {
		this.interval = interval;
	}

	public long getInterval() {
		return interval;
	}
}
