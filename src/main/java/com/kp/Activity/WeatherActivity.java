/*
 * Shows the live weather for the city held in Layout1Activity.cityName. onCreate puts the city
 * name on screen and starts an asynchronous AMap live-weather search with this activity as
 * listener; onWeatherLiveSearched then fills three text views, or shows an alert when no live data
 * came back.
 */
package com.kp.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.kp.Util.DataUtil;

/**
 * @ClassName: WeatherActivity
 * @Description: 当前城市（Layout1Activity.cityName）的实况天气
 */
public class WeatherActivity extends Activity implements WeatherSearch.OnWeatherSearchListener {

	private TextView ws2_tv_attr1;
	private TextView ws2_tv_attr2;
	private TextView ws2_tv_attr3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.weather_layout);
		Button ws2_btn_return = (Button) findViewById(R.id.ws2_btn_return);
		ws2_btn_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView ws2_tv_city = (TextView) findViewById(R.id.ws2_tv_city);
		// Both the title and the query use this static value as it stands when the screen opens.
		ws2_tv_city.setText(Layout1Activity.cityName);
		ws2_tv_attr1 = (TextView) findViewById(R.id.ws2_tv_attr1);
		ws2_tv_attr2 = (TextView) findViewById(R.id.ws2_tv_attr2);
		ws2_tv_attr3 = (TextView) findViewById(R.id.ws2_tv_attr3);

		// 实况天气搜索
		WeatherSearchQuery query = new WeatherSearchQuery(Layout1Activity.cityName, WeatherSearchQuery.WEATHER_TYPE_LIVE);
		WeatherSearch weathersearch = new WeatherSearch(this);
		weathersearch.setOnWeatherSearchListener(this);
		weathersearch.setQuery(query);
		// Returns at once; the result arrives later through onWeatherLiveSearched.
		weathersearch.searchWeatherAsyn();
	}

	@Override
	public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int rCode) {
		// rCode is not checked; only a non-null result carrying live data counts as found.
		if (weatherLiveResult != null && weatherLiveResult.getLiveResult() != null) {
			LocalWeatherLive weatherlive = weatherLiveResult.getLiveResult();
			ws2_tv_attr1.setText("天气：" + weatherlive.getWeather());
			// The temperature arrives as text, and the degree sign is appended here.
			ws2_tv_attr2.setText("温度：" + weatherlive.getTemperature() + "°");
			ws2_tv_attr3.setText(weatherlive.getReportTime() + " 发布");
		} else {
			DataUtil.Alert(this, "没有查询到该城市的天气！");
		}
	}

	/**
	 * Left empty because the query asks only for live weather.
	 */
	@Override
	public void onWeatherForecastSearched(LocalWeatherForecastResult forecastResult, int rCode) {
	}
}
