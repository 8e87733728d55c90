/*
 * Builds the main screen. It has a four-page ViewPager whose pages are the decor views of
 * Layout1–4 activities hosted by a LocalActivityManager, a radio group that switches pages, a
 * clock, a time dialog and a live-weather header. A TimeThread posts a message every second to
 * mHandler, which rewrites the clock and dialog text from getTime on the UI thread. Public static
 * fields hold the current instance, the speech synthesizer and the weather query, and
 * searchliveweather sends its result back to onWeatherLiveSearched through that static context.
 * onDestroy interrupts the clock thread and destroys the hosted activities and the synthesizer.
 */
package com.kp.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechSynthesizer;
import com.kp.Tool.ChineseCalendarNongli;
import com.kp.Util.MeadPlay;
import com.kp.Util.ToastUtil;
import com.kp.Welcom.Anim.Tool.Typefaces;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class MenuActivity2 extends Activity implements WeatherSearch.OnWeatherSearchListener {
	private RadioGroup radioGroup;
	private RadioButton id_tab1;
	private RadioButton id_tab2;
	private RadioButton id_tab3;
	private RadioButton id_tab4;
	private ViewPager mPager;// 页卡内容
	private List<View> listViews; // Tab页面列表
	private MyPagerAdapter mpAdapter = null;
	private LocalActivityManager manager = null;
	private TextView tv_title;
	private TextView tv_right;
	/**
	 * Set in onCreate to the newest instance; checkGpsOpen, searchliveweather and the toasts
	 * depend on it, so onCreate must have run first.
	 */
	public static Context context;

	private TextView tv_time_dialog;
	private TextView tv_time_sfm_dialog;
	private TextView tv_year_dialog;
	private Dialog timeDialog;
	public static SpeechSynthesizer mSpeak;

	/**
	 * setParam sets the cloud engine and voice only while this equals "cloud".
	 */
	private static String mEngineType = "cloud";

	/**
	 * Stops and releases the notice sound that the tv_right click starts, whether the dialog is
	 * dismissed by a touch outside or otherwise.
	 */
	private final DialogInterface.OnDismissListener Ondismisslistener = new DialogInterface.OnDismissListener() {
		@Override
		public void onDismiss(DialogInterface dialog) {
			MeadPlay.stopNotice();
			MeadPlay.releaseNotice();
		}
	};

	/**
	 * Message code that mHandler treats as a clock tick.
	 */
	private static final int msgKey1 = 1;
	/** 时钟线程，界面销毁时结束 */
	private TimeThread mTimeThread;

	/** 搜索query对象 */
	public static WeatherSearchQuery mquery;
	/** 天气搜索 */
	public static WeatherSearch mweathersearch;
	/** 实况天气 */
	private LocalWeatherLive weatherlive;

	private TextView tv_weather_title;
	private ImageView iv_left;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_menu2);
		context = this;
		mEngineType = "cloud";
		// 初始化合成对象
		mSpeak = SpeechSynthesizer.createSynthesizer(context, mInitListener);
		// Must follow createSynthesizer, because setParam calls methods on mSpeak.
		setParam();// 设置语音合成参数
		
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setTextSize(30);
		tv_title.setTypeface(Typefaces.get(this, "Text-Style.ttf"));
		tv_title.setText("主页");
		
		id_tab1 = (RadioButton) findViewById(R.id.id_tab1);
		id_tab2 = (RadioButton) findViewById(R.id.id_tab2);
		id_tab3 = (RadioButton) findViewById(R.id.id_tab3);
		id_tab4 = (RadioButton) findViewById(R.id.id_tab4);
		id_tab1.setTypeface(Typefaces.get(this, "Text-Style.ttf"));
		id_tab2.setTypeface(Typefaces.get(this, "Text-Style.ttf"));
		id_tab3.setTypeface(Typefaces.get(this, "Text-Style.ttf"));
		id_tab4.setTypeface(Typefaces.get(this, "Text-Style.ttf"));

		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_right.setTypeface(Typefaces.get(this, "Text-Style.ttf"));
		
		// The dialog is built once and reused for every tap, and mHandler updates its text views
		// every second even while it is hidden.
		timeDialog = new Dialog(MenuActivity2.this, R.style.Dialog);
		timeDialog.setContentView(R.layout.layout1_time_dialog);
		timeDialog.setOnDismissListener(Ondismisslistener);
		tv_time_dialog = (TextView) timeDialog.findViewById(R.id.tv_time_dialog);
		tv_time_sfm_dialog = (TextView) timeDialog.findViewById(R.id.tv_time_sfm_dialog);
		tv_year_dialog = (TextView) timeDialog.findViewById(R.id.tv_year_dialog);
		Calendar calendar = Calendar.getInstance();
		// The zodiac and lunar text is computed only here, so it stays as it was when the activity
		// was created.
		ChineseCalendarNongli CCnongli = new ChineseCalendarNongli(calendar);
		TextView tv_shengxiao_dialog = (TextView) timeDialog.findViewById(R.id.tv_shengxiao_dialog);
		tv_shengxiao_dialog.setText("生肖：" + CCnongli.animalsYear() + " (" + CCnongli.cyclical() + "年)");
		TextView tv_nongli_dialog = (TextView) timeDialog.findViewById(R.id.tv_nongli_dialog);
		tv_nongli_dialog.setText("农历：" + CCnongli.toString());
		
		
		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 对话框时钟语音提示
				MeadPlay.NoticeUrl(context, R.raw.rb2);
				MeadPlay.noticeOnCompletionListener();
				MeadPlay.startNotice();
				timeDialog.setCanceledOnTouchOutside(true);
				timeDialog.show();
			}
		});

		mTimeThread = new TimeThread();
		mTimeThread.start();
		WelcomeActivity.checkNetwork();
		
		manager = new LocalActivityManager(this, true);
		mPager = (ViewPager) findViewById(R.id.viewpager);
		// dispatchCreate must come before InitViewPager, which starts activities through the
		// manager.
		manager.dispatchCreate(savedInstanceState);
		InitViewPager();
		initView();

		iv_left = (ImageView) findViewById(R.id.iv_left);
		tv_weather_title = (TextView) findViewById(R.id.tv_weather_title);
		tv_weather_title.setTypeface(Typefaces.get(this, "Text-Style.ttf"));
		rl_title_lyout = (RelativeLayout) findViewById(R.id.rl_title_lyout);
		rl_title_lyout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MenuActivity2.this, WeatherActivity.class);
				startActivity(intent);
			}
		});
	}

	private RelativeLayout rl_title_lyout;

	/**
	 * 检查GPS是否打开
	 * 
	 * @return true 打开 false 关闭
	 */
	public static boolean checkGpsOpen() {
		// Reads the static context, so it needs an instance to have been created.
		LocationManager alm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (alm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
			return true;
		}
		return false;
	}

	/**
	 * 初始化ViewPager
	 */
	private void InitViewPager() {
		listViews = new ArrayList<View>();
		mpAdapter = new MyPagerAdapter(listViews);

		Intent intent1 = new Intent(this, Layout1Activity.class);
		// The ids "A" to "D" name each hosted activity in the manager, and the tab handler reuses
		// the same ids.
		listViews.add(getView("A", intent1));

		Intent intent2 = new Intent(this, Layout2Activity.class);
		listViews.add(getView("B", intent2));

		Intent intent3 = new Intent(this, Layout3Activity.class);
		listViews.add(getView("C", intent3));

		Intent intent4 = new Intent(this, Layout4Activity.class);
		listViews.add(getView("D", intent4));
		// Keeps one page on each side of the current page attached.
		mPager.setOffscreenPageLimit(1);// 缓存页面个数
		mPager.setAdapter(mpAdapter);
		mPager.setCurrentItem(0);
	}
	
	private void initView() {
		radioGroup = (RadioGroup) findViewById(R.id.id_radioGroup);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.id_tab1:
					// Each tab rebuilds the view for its page, tells the adapter, switches to that
					// page, sets the title and checks the network again.
					listViews.set(0, getView("A", new Intent(MenuActivity2.this, Layout1Activity.class)));
					mpAdapter.notifyDataSetChanged();
					mPager.setCurrentItem(0);
					tv_title.setText("主页");
					WelcomeActivity.checkNetwork();
					break;
				case R.id.id_tab2:
					listViews.set(1, getView("B", new Intent(MenuActivity2.this, Layout2Activity.class)));
					mpAdapter.notifyDataSetChanged();
					mPager.setCurrentItem(1);
					tv_title.setText("多功能");
					WelcomeActivity.checkNetwork();
					break;
				case R.id.id_tab3:
					listViews.set(2, getView("C", new Intent(MenuActivity2.this, Layout3Activity.class)));
					mpAdapter.notifyDataSetChanged();
					mPager.setCurrentItem(2);
					tv_title.setText("我");
					WelcomeActivity.checkNetwork();
					break;
				case R.id.id_tab4:
					listViews.set(3, getView("D", new Intent(MenuActivity2.this, Layout4Activity.class)));
					mpAdapter.notifyDataSetChanged();
					mPager.setCurrentItem(3);
					tv_title.setText("周边");
					WelcomeActivity.checkNetwork();
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * Returns the window decor view of the activity that the manager starts under the given id, so
	 * it can be placed directly in the pager.
	 */
	private View getView(String id, Intent intent) {
		return manager.startActivity(id, intent).getDecorView();
	}

	public class MyPagerAdapter extends PagerAdapter {
		/**
		 * This is the same list the activity holds, so listViews.set() in the tab handler takes
		 * effect once notifyDataSetChanged is called.
		 */
		public List<View> mListViews;

		public MyPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mListViews.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		/**
		 * Adds the page view at child index 0 and returns the view itself as the key, which is why
		 * isViewFromObject compares by identity.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mListViews.get(position), 0);
			return mListViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		/**
		 * Returning null keeps no pager state across recreation.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	/**
	 * 天气搜索
	 * 
	 * @param cityName
	 *            城市名称
	 */
	public static void searchliveweather(String cityName) {
		// 检索参数为城市和天气类型，实时天气为1、天气预报为2
		mquery = new WeatherSearchQuery(cityName, WeatherSearchQuery.WEATHER_TYPE_LIVE);
		mweathersearch = new WeatherSearch(context);
		// The listener is the static context cast to this interface, so results go to the most
		// recently created instance.
		mweathersearch.setOnWeatherSearchListener((WeatherSearch.OnWeatherSearchListener) context);
		mweathersearch.setQuery(mquery);
		mweathersearch.searchWeatherAsyn(); // 异步搜索
	}

	/**
	 * 天气预报回调
	 */
	@Override
	public void onWeatherForecastSearched(LocalWeatherForecastResult forecastResult, int rCode) {
	}

	/**
	 * 实况天气回调
	 */
	@Override
	public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int rCode) {
		// rCode is not examined; only a non-null live result updates the header.
		if (weatherLiveResult != null && weatherLiveResult.getLiveResult() != null) {
			weatherlive = weatherLiveResult.getLiveResult();
			String weatherAS = weatherlive.getWeather();// 天气现象
			String weatherWD = weatherlive.getTemperature() + "°";// 温度
			String FB = weatherlive.getReportTime();
			// Keeps the last 8 characters of the report time, so a time ending in "12:30:00"
			// becomes "12:30:00 发布".
			FB = FB.substring(FB.length() - 8) + " 发布";// 发布时间

			// 设置天气图片
			if (weatherAS.equals("晴")) {
				// Each known weather string selects a drawable, and any other string falls back to
				// the launcher icon.
				iv_left.setImageResource(R.drawable.s_13);
			} else if (weatherAS.equals("多云")) {
				iv_left.setImageResource(R.drawable.s_1);
			} else if (weatherAS.equals("阴")) {
				iv_left.setImageResource(R.drawable.s_2);
			} else if (weatherAS.equals("雨") || weatherAS.equals("小雨") || weatherAS.equals("阵雨")) {
				iv_left.setImageResource(R.drawable.s_3);
			} else if (weatherAS.equals("中雨")) {
				iv_left.setImageResource(R.drawable.s_4);
			} else if (weatherAS.equals("大雨") || weatherAS.equals("暴雨")) {
				iv_left.setImageResource(R.drawable.s_5);
			} else if (weatherAS.equals("冰雹")) {
				iv_left.setImageResource(R.drawable.s_6);
			} else if (weatherAS.equals("雷阵雨")) {
				iv_left.setImageResource(R.drawable.s_7);
			} else if (weatherAS.equals("小雪")) {
				iv_left.setImageResource(R.drawable.s_8);
			} else if (weatherAS.equals("中雪")) {
				iv_left.setImageResource(R.drawable.s_9);
			} else if (weatherAS.equals("大雪") || weatherAS.equals("暴雪")) {
				iv_left.setImageResource(R.drawable.s_10);
			} else if (weatherAS.equals("扬沙") || weatherAS.equals("沙尘")) {
				iv_left.setImageResource(R.drawable.s_11);
			} else if (weatherAS.equals("雾")) {
				iv_left.setImageResource(R.drawable.s_12);
			} else {
				iv_left.setImageResource(R.drawable.ic_launcher);
			}
			// For example, weather "晴" with temperature "25" shows "晴 ~25°".
			tv_weather_title.setText(weatherAS + " ~"+ weatherWD);
		}
	}

	/**
	 * Created during construction on the main thread, so handleMessage runs there and may update
	 * views that TimeThread cannot touch.
	 */
	private Handler mHandler = new Handler() {
		// 更新时间
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case msgKey1:
				// Each tick calls getTime four times, and each call reads a fresh Calendar.
				tv_right.setText(getTime("0"));
				tv_time_dialog.setText("阳历：" + getTime("1"));
				tv_time_sfm_dialog.setText(getTime("2"));
				tv_year_dialog.setText(getTime("3"));
				break;
			}
		}
	};

	public class TimeThread extends Thread {
		@Override
		public void run() {
			// The thread sleeps one second and then posts a tick; an interrupt during the sleep
			// ends the thread, and an interrupt at any other moment makes the next sleep throw at
			// once.
			do {
				try {
					Thread.sleep(1000);
					Message msg = new Message();
					msg.what = msgKey1;
					mHandler.sendMessage(msg);
				} catch (InterruptedException e) {
					// 界面已销毁
					return;
				}
			} while (true);
		}
	}

	public String getTime(String string) {
		Calendar c = Calendar.getInstance();
		// The zone is fixed at GMT+8 whatever the device zone is.
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		String mYear = String.valueOf(c.get(Calendar.YEAR)); // 获取当前年份
		// Calendar.MONTH counts from 0, hence the +1.
		String mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
		String mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 获取当前月份的日期号码
		String mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));// 获取当前日期的星期一:2;二:3;三;4;四:5;五:6;六:7;天:1.
		// Pads to two digits, so hour 7 becomes "07".
		String mHour = String.valueOf(c.get(Calendar.HOUR_OF_DAY) < 10 ? "0" + c.get(Calendar.HOUR_OF_DAY) : c
				.get(Calendar.HOUR_OF_DAY));
		String mMinute = String.valueOf(c.get(Calendar.MINUTE) < 10 ? "0" + c.get(Calendar.MINUTE) : c
				.get(Calendar.MINUTE));
		String mSecond = String.valueOf(c.get(Calendar.SECOND) < 10 ? "0" + c.get(Calendar.SECOND) : c
				.get(Calendar.SECOND));
		// Calendar reports Sunday as 1, which is shown as "天".
		if ("1".equals(mWay)) {
			mWay = "天";
		} else if ("2".equals(mWay)) {
			mWay = "一";
		} else if ("3".equals(mWay)) {
			mWay = "二";
		} else if ("4".equals(mWay)) {
			mWay = "三";
		} else if ("5".equals(mWay)) {
			mWay = "四";
		} else if ("6".equals(mWay)) {
			mWay = "五";
		} else if ("7".equals(mWay)) {
			mWay = "六";
		}
		// "0" gives the weekday with the time, "1" the month and day, "2" only the time, and any
		// other string the year.
		if (string.equals("0")) {
			return "星期" + mWay + " " + mHour + ":" + mMinute + ":" + mSecond;
		} else if (string.equals("1")) {
			return mMonth + "月" + mDay + "日";
		} else if (string.equals("2")) {
			return mHour + ":" + mMinute + ":" + mSecond;
		} else {
			return mYear + "年";
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 退出时结束时钟线程和各个页卡，释放连接
		mTimeThread.interrupt();
		manager.dispatchDestroy(isFinishing());
		mSpeak.stopSpeaking();
		mSpeak.destroy();
	}

	private InitListener mInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
			if (code != ErrorCode.SUCCESS) {
				ToastUtil.showTip(context, "初始化失败，错误码：" + code);
			}
		}
	};

	/**
	 * 设置参数
	 */
	public static void setParam() {
		// Passing null to PARAMS clears earlier settings before the new ones are applied.
		mSpeak.setParameter(SpeechConstant.PARAMS, null);
		if (mEngineType.equals("cloud")) {
			mSpeak.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
			// 设置发音人
			String voiceName = "xiaoyan";
			mSpeak.setParameter(SpeechConstant.VOICE_NAME, voiceName);

		}
		// 设置合成音频保存路径，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
		mSpeak.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
		// The synthesized audio is written under the external storage root in msc/tts.wav.
		mSpeak.setParameter(SpeechConstant.TTS_AUDIO_PATH, Environment.getExternalStorageDirectory()
				+ "/msc/tts.wav");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Replaces the stored intent, so later getIntent() calls return the newest one.
		this.setIntent(intent);
	}
	
	/**
	 * Time in milliseconds of the last Back press that showed the exit hint; it starts at 0, so
	 * the first press always shows the hint.
	 */
	private long firstTime = 0;
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean changeFlag = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			long secondTime = System.currentTimeMillis();
			// A second Back within 1000 ms ends the process. With a first press at t, a press at
			// t+800 exits, while a press at t+1500 shows the hint again and becomes the new first
			// press.
			if (secondTime - firstTime > 1000) {
				ToastUtil.showTip(context, "再按一次退出程序");
				firstTime = secondTime;
				changeFlag = true;
			} else {
				System.exit(0);
			}
			break;
		default:
			// Keys other than Back keep the default handling and its return value.
			changeFlag = super.onKeyUp(keyCode, event);
		}
		return changeFlag;
	}

}
