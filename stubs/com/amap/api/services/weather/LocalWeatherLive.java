// Stand-in for the AMap search SDK's LocalWeatherLive: one city's live weather report.
package com.amap.api.services.weather;

public class LocalWeatherLive {
	private final String city;
	private final String weather;
	private final String temperature;
	private final String windDirection;
	private final String windPower;
	private final String humidity;
	private final String reportTime;

	LocalWeatherLive(String city, String weather, String temperature, String windDirection,
			String windPower, String humidity, String reportTime) {
		this.city = city;
		this.weather = weather;
		this.temperature = temperature;
		this.windDirection = windDirection;
		this.windPower = windPower;
		this.humidity = humidity;
		this.reportTime = reportTime;
	}

	public String getCity() {
		return city;
	}

	public String getWeather() {
		return weather;
	}

	/** Degrees Celsius, as text. */
	public String getTemperature() {
		return temperature;
	}

	public String getWindDirection() {
		return windDirection;
	}

	public String getWindPower() {
		return windPower;
	}

	public String getHumidity() {
		return humidity;
	}

	/** "yyyy-MM-dd HH:mm:ss". */
	public String getReportTime() {
		return reportTime;
	}
}
