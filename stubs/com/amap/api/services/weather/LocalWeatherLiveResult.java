// Stand-in for the AMap search SDK's LocalWeatherLiveResult: the answer to a live weather query.
package com.amap.api.services.weather;

public class LocalWeatherLiveResult {
	private final LocalWeatherLive live;

	LocalWeatherLiveResult(LocalWeatherLive live) {
		this.live = live;
	}

	/** null when the city is unknown. */
	public LocalWeatherLive getLiveResult() {
		return live;
	}
}
