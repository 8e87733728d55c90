// Stand-in for the AMap search SDK's SuggestionCity: another city holding matches when the asked city has none.
package com.amap.api.services.core;

public class SuggestionCity {
	private final String cityName;

	public SuggestionCity(String cityName) {
		this.cityName = cityName;
	}
}
