/*
 * Searches the map service for points of interest of the category given in the launching intent's
 * "flag" extra, within 3000 m of a start point and city read from static fields of
 * Layout1Activity, and lists them ten per page. doSearchQuery asks for page 0. Tapping the
 * footer's load-more text or pulling to refresh moves currentPage on and re-runs the same query.
 * Each answer arrives in onPoiSearched, which adds its page to allPoiItems and posts message 1.
 * The handler then rebuilds the list adapter over the whole accumulated list.
 */
package com.kp.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.amap.api.services.poisearch.PoiSearch.SearchBound;
import com.kp.Adapter.PermsgListAdapter;
import com.kp.Util.HttpUtil;
import com.kp.Util.ShuaxinListView;
import com.kp.Util.ShuaxinListView.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ZhoubianMessageActivity extends Activity implements OnPoiSearchListener {
	private Context context;
	private PermsgListAdapter adapter;
	private TextView loadMore;
	private View footer;
	private ShuaxinListView periphmsg_list;
	/**
	 * Category from the intent; it is shown in the title and passed as the query type in
	 * doSearchQuery.
	 */
	String flag="";
	private PoiResult poiResult; // poi返回的结果
	/**
	 * Holds only the most recently returned page, replaced on every answer.
	 */
	private List<PoiItem> poiItems = new ArrayList<PoiItem>();// poi数据
	/**
	 * Keeps every page received so far; this is the list the adapter displays.
	 */
	private List<PoiItem> allPoiItems = new ArrayList<PoiItem>();// poi数据
	/**
	 * Serves both as the page number sent with the query and, times the page size of 10, as the
	 * list position scrolled to when a page arrives.
	 */
	private int currentPage = 0;// 当前页面，从0开始计数
	private PoiSearch poiSearch;
	private PoiSearch.Query query;// Poi查询条件类

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zhoubian_message);
		context = this;
		TextView tv_xiangce_left = (TextView) findViewById(R.id.tv_xiangce_left);
		tv_xiangce_left.setText("≤3000m");
		// Order matters: init reads flag before doSearchQuery uses it, and initData creates
		// loadMore and the list before setListener attaches listeners to them.
		init();
		initData();
		doSearchQuery();
		setListener();
	}

	private void init() {
		flag = getIntent().getStringExtra("flag");
		TextView tv_xiangce_center = (TextView) findViewById(R.id.tv_xiangce_center);
		tv_xiangce_center.setText("周边" + flag + "情况");
		Button btn_xiangce_right = (Button) findViewById(R.id.btn_xiangce_right);
		btn_xiangce_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ZhoubianMessageActivity.this.finish();
			}
		});
	}

	private void initData() {
		HttpUtil.showProgress(context, "正在搜索中");
		footer = getLayoutInflater().inflate(R.layout.footer, null);
		loadMore = (TextView) footer.findViewById(R.id.loadMore);
		periphmsg_list = (ShuaxinListView) findViewById(R.id.periphmsg_list);
		periphmsg_list.addFooterView(footer);
		String s = "";
		// The "load more" label is set only when the list view has a positive id; otherwise the
		// footer text stays empty.
		if (periphmsg_list.getId() > 0) {
			s = "点击加载更多";
		}
		loadMore.setText(s);
	}
	//点击更多
	private void setListener() {
		loadMore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				nextSearch();
			}
		});
		
		periphmsg_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
			}
		});
		// 下拉刷新
		periphmsg_list.setonRefreshListener(new OnRefreshListener() {

			public void onRefresh() {
				// Waits one second off the main thread, then requests the following page if a
				// first result has already arrived. Afterwards the adapter is refreshed and the
				// pull indicator closed; the new page itself is added later by onPoiSearched.
				new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						try {
							Thread.sleep(1000);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (query != null && poiSearch != null && poiResult != null) {
							currentPage++;
							query.setPageNum(currentPage);// 设置查后一页
							poiSearch.searchPOIAsyn();

						}
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}

						periphmsg_list.onRefreshComplete();
					}
				}.execute();

			}
		});
	}
	//周边搜索   1,城市 2,上次所在具体地点3.方圆（起始坐标） 4.radius(范围)
	protected void doSearchQuery() {
		// The keyword is empty and flag is the type, so results are filtered by category only;
		// currentPage is reset so a new query starts at the first page.
		query = new PoiSearch.Query("", flag, Layout1Activity.cityName);// 第二个参数是搜索类型
		currentPage = 0;
		query.setPageSize(10);// 设置每页最多返回多少条poiitem
		query.setPageNum(currentPage);// 设置查第一页

		poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(this);
		// A circle with a 3000 m radius around the start point, matching the "≤3000m" label set in
		// onCreate.
		poiSearch.setBound(new SearchBound(new LatLonPoint(Layout1Activity.start_lat,Layout1Activity.start_lng), 3000, true));
		poiSearch.searchPOIAsyn();// 异步搜索
	}

	public void nextSearch() {
		// Does nothing until the first answer has been stored in poiResult. With a page count of
		// 3, currentPage 1 fetches page 2 (2 > 1), while currentPage 2 fails the test (2 > 2) and
		// shows the finished message instead.
		if (query != null && poiSearch != null && poiResult != null) {
			if (poiResult.getPageCount() - 1 > currentPage) {
				currentPage++;
				HttpUtil.showProgress(context, "正在加载中");
				query.setPageNum(currentPage);
				// 设置后一页
				poiSearch.searchPOIAsyn();
			} else {
				HttpUtil.dismissProgress();
				loadMore.setText("加载完毕");
				Toast.makeText(this, "加载完毕", Toast.LENGTH_SHORT).show();
			}
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Created while the activity is constructed, so messages are handled on the main thread, where
	 * the list can be changed.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				periphmsg_list.setVisibility(View.VISIBLE);
				// A new adapter is built over the full list for each page. After page 2 arrives,
				// the selection jumps to position 20, the first row of that page.
				adapter = new PermsgListAdapter(context, allPoiItems);
				periphmsg_list.setAdapter(adapter);
				periphmsg_list.setSelection(currentPage * 10);
				break;

			default:
				break;
			}
		}
	};

	// 周边搜索返回
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// 无论结果如何都关闭等待框
		HttpUtil.dismissProgress();
		if (rCode == 0) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果

				// Only answers whose query equals the current query are stored; any other answer
				// just shows the no-data toast.
				if (result.getQuery().equals(query)) {// 是否是同一条
					poiResult = result;
					poiItems = poiResult.getPois();// 取得当前页的poiitem数据
					List<SuggestionCity> suggestionCities = poiResult.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，有关键字的建议城市
					if (poiItems != null && poiItems.size() > 0) {
						// Adds to the earlier pages rather than replacing them; an empty page
						// leaves the list unchanged and posts no message.
						allPoiItems.addAll(poiItems);
						handler.sendEmptyMessage(1);
						
					} else if (suggestionCities != null) {
						suggestionCities.size();
					}
				} else {
					Toast.makeText(this,"对不起，没有搜索到相关数据！", Toast.LENGTH_SHORT).show();
				}
			}
		} else if (rCode == 27) {
			Toast.makeText(this, "搜索失败,请检查网络连接！", Toast.LENGTH_SHORT).show();
		} else if (rCode == 32) {
			Toast.makeText(this, "key验证无效！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "未知错误，请稍后重试!错误码为" + rCode, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPoiItemSearched(PoiItem poiItem, int rCode) {

	}
}
