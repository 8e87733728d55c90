// Stand-in for the AMap search SDK's SuggestionCity (a city suggested when a search finds nothing).
package com.amap.api.services.core;

public class SuggestionCity {
	private final String cityName;

	public SuggestionCity(String cityName) {
		this.cityName = cityName;
	}

	public String getCityName() {
		return cityName;
	}
}
