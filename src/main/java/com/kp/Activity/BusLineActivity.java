/*
 * Lists public-transport route plans between a start and an end point that are read from static
 * fields of Layout1Activity, and opens a detail screen for the plan the user taps. onCreate starts
 * an asynchronous bus-route query through RouteSearch. The answer arrives in onBusRouteSearched,
 * which stores the paths in busPaths and posts message 0 to the handler, which then fills and
 * shows the list. onResume shows a progress dialog, which onBusRouteSearched closes. On every
 * resume after the first, it searches again from a fresh start point to the same end point.
 */
package com.kp.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.RouteSearch.BusRouteQuery;
import com.amap.api.services.route.RouteSearch.FromAndTo;
import com.amap.api.services.route.RouteSearch.OnRouteSearchListener;
import com.amap.api.services.route.WalkRouteResult;
import com.kp.Adapter.ChangeLineAdapter;
import com.kp.Util.HttpUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BusLineActivity extends Activity implements OnRouteSearchListener{
    
    /**
     * Set in onCreate to the most recently created instance.
     */
    public static BusLineActivity instance = null;
    private Button btn_title_left;
    private TextView title;
    private ListView lv_message;
    private LatLonPoint staLonPoint;
    private LatLonPoint endLonPoint;
    private BusRouteResult busRouteResult;
    private Handler handler;
    private RouteSearch routeSearch;
    private ChangeLineAdapter changeLineAdapter;
    ArrayList<String> lineTimeList = new ArrayList<String>();
    private List<BusPath> busPaths = new ArrayList<BusPath>();
    private String beg;
    private String ovr;
    private double begLat;
    private double begLng;
    private double ovrLat;
    private double ovrLng;
    /**
     * Passed as the mode argument of every BusRouteQuery this screen builds.
     */
    private int busMode = 0;	// 默认模式
    /**
     * Starts true so the first onResume, which follows the search onCreate already started, does
     * not start a second one.
     */
    private boolean searched = true;
    
    @Override  
    protected void onCreate(Bundle savedInstanceState)  {  
       super.onCreate(savedInstanceState);
       requestWindowFeature(Window.FEATURE_NO_TITLE);  
	   setContentView(R.layout.activity_bus_line);
	   instance = this;
	   btn_title_left=(Button) findViewById(R.id.btn_title_left);
	   btn_title_left.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
		}
		});
	   routeSearch = new RouteSearch(this);
	   routeSearch.setRouteSearchListener(this);
	   // Coordinates and place names are copied once here; later searches reuse endLonPoint, and
	   // only the start point is read again in onResume.
	   begLat = Layout1Activity.start_lat;
	   begLng = Layout1Activity.start_lng;
	   ovrLat = Layout1Activity.end_lat;
	   ovrLng = Layout1Activity.end_lng;
	   beg = Layout1Activity.locationAddressName;
	   ovr = Layout1Activity.moveAddress;
	   init();
	   //开始查询
	   staLonPoint = new LatLonPoint(begLat,begLng);
	   endLonPoint = new LatLonPoint(ovrLat,ovrLng);
	   searchRouteResult(staLonPoint, endLonPoint);
	   //消息传递
	   handler = new Handler(){
			public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				   // A new adapter is built for every successful result, so the list always shows
				   // only the latest paths, and the list hidden by an earlier empty result shows again.
				   changeLineAdapter=new ChangeLineAdapter(BusLineActivity.this);
				   changeLineAdapter.updateAdapter(busPaths);
				   changeLineAdapter.notifyDataSetChanged();
				   lv_message.setAdapter(changeLineAdapter);
				   lv_message.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
		};
	};
    }
    
    private void init() {
    	title = (TextView) findViewById(R.id.tv_title_title);	//title
    	title.setText("乘车线路");
    	lv_message= (ListView) findViewById(R.id.lv_message);
    	lv_message.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent= new Intent(BusLineActivity.this,BusCaseActivity.class);
				// The whole path list goes with the tapped position, so the detail screen picks
				// out the path itself.
				intent.putExtra("buspth", (Serializable) busPaths);
				intent.putExtra("position", position);
				intent.putExtra("beg", beg);
				intent.putExtra("ovr", ovr);
				startActivity(intent);
			}
		});
	}
    
    /**
	 * 开始搜索路径规划方案
	 */
	public void searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint) {
		final FromAndTo fromAndTo = new FromAndTo(startPoint, endPoint);
		// 第一个参数表示路径规划的起点和终点，第二个参数表示公交查询模式，第三个参数表示公交查询城市区号，第四个参数表示是否计算夜班车，0表示不计算
		BusRouteQuery query = new BusRouteQuery(fromAndTo, busMode,
				Layout1Activity.cityName, 0);	
		routeSearch.calculateBusRouteAsyn(query);// 异步路径规划公交模式查询
	}

	@Override
	public void onBusRouteSearched(BusRouteResult result, int rCode) {
		// Closes the progress dialog that onResume opened, whatever the result code.
		HttpUtil.dismissProgress();	
		// Only code 0 can change the list; every other code just shows a toast and leaves the list
		// as it was.
		if (rCode == 0) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				busRouteResult = result;
				busPaths = busRouteResult.getPaths();
				// The list is not changed here; case 0 of the handler rebuilds it from busPaths.
				handler.sendEmptyMessage(0);
			} else {
				Toast.makeText(this, "没有找到换乘方案", Toast.LENGTH_LONG)
						.show();
				lv_message.setVisibility(View.GONE);
			}
		} else if (rCode == 27) {
			Toast.makeText(this, "搜索失败,请检查网络连接！", Toast.LENGTH_LONG)
					.show();
		} else if (rCode == 32) {
			Toast.makeText(this, "key验证无效！", Toast.LENGTH_LONG)
					.show();
		} else {
			Toast.makeText(this, "未知错误！" + rCode,
					Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {

	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int rCode) {

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Example: the first resume finds searched true and only shows "加载中..."; it then sets
		// searched to false, so returning later from BusCaseActivity shows "更新中..." and searches
		// again.
		if(!searched){
			HttpUtil.showProgress(BusLineActivity.this, "更新中...");
			// Only the start point is rebuilt from Layout1Activity, so a start that has changed
			// since onCreate is picked up while the end stays fixed.
			staLonPoint = new LatLonPoint(Layout1Activity.start_lat, Layout1Activity.start_lng);
			searchRouteResult(staLonPoint, endLonPoint);
		}else{
			 HttpUtil.showProgress(BusLineActivity.this, "加载中...");
		 } 
		   searched=false;
	}
	
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event)  {   
       
    // Back calls finish, and the event still goes on to the default key handling.
    if (keyCode == KeyEvent.KEYCODE_BACK) {  
      
         finish();
     
      }  
         return super.onKeyDown(keyCode, event);   
    }  
	
	
}
