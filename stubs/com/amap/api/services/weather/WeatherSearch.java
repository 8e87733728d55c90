// Stand-in for the AMap search SDK's WeatherSearch: answers live weather per city from weather.txt.
package com.amap.api.services.weather;

import android.content.Context;

import com.amap.api.services.core.ServiceData;

import java.util.List;

public class WeatherSearch {
	private static List<String[]> reports;
	private final Context context;
	private WeatherSearchQuery query;
	private OnWeatherSearchListener listener;

	public WeatherSearch(Context context) {
		this.context = context;
	}

	public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
		this.listener = listener;
	}

	public void setQuery(WeatherSearchQuery query) {
		this.query = query;
	}

	/** Looks the query's city up now and answers on the main thread; an unknown city has no live result. */
	public void searchWeatherAsyn() {
		ServiceData.answer(context, this::live, listener, OnWeatherSearchListener::onWeatherLiveSearched);
	}

	private LocalWeatherLiveResult live() {
		LocalWeatherLive live = null;
		if (query.type == WeatherSearchQuery.WEATHER_TYPE_LIVE && query.city != null && !query.city.isEmpty()) {
			for (String[] r : reports()) {
				if (ServiceData.sameCity(query.city, r[0])) {
					live = new LocalWeatherLive(r[1], r[2], r[3]);
				}
			}
		}
		return new LocalWeatherLiveResult(live);
	}

	private static synchronized List<String[]> reports() {
		if (reports == null) {
			reports = ServiceData.rows(WeatherSearch.class, "weather.txt");
		}
		return reports;
	}

	public interface OnWeatherSearchListener {
		void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

		void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
	}
}
