// Stand-in for the AMap search SDK's LocalWeatherLive: one city's live weather report.
package com.amap.api.services.weather;

public class LocalWeatherLive {
	private final String weather;
	private final String temperature;
	private final String reportTime;

	LocalWeatherLive(String weather, String temperature, String reportTime) {
		this.weather = weather;
		this.temperature = temperature;
		this.reportTime = reportTime;
	}

	public String getWeather() {
		return weather;
	}

	/** Degrees Celsius, as text. */
	public String getTemperature() {
		return temperature;
	}

	/** "yyyy-MM-dd HH:mm:ss". */
	public String getReportTime() {
		return reportTime;
	}
}
