/*
 * Shows the step-by-step detail of one public-transit route picked from a list of route results,
 * reads it aloud on request, and starts walking navigation for its first and last walks. onCreate
 * empties the shared static plans list. loadValue reads the route list, the chosen index and the
 * destination name from the launching Intent. init then calls initData, which parses the chosen
 * BusPath into string fields, list rows and BusPlan entries, and only after that fills the views
 * from those fields. The navigation buttons and the speech read what initData left in plans and
 * the fields, so initData must run before any of them.
 */
package com.kp.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteBusWalkItem;
import com.amap.api.services.route.WalkStep;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;
import com.kp.Tool.BusPlan;
import com.kp.dialog.Widget.GpsDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public  class BusCaseActivity extends Activity {
	/**
	 * Static, so its contents outlive this screen; onCreate empties it and initData then appends
	 * one BusPlan per walk or bus leg, in travel order.
	 */
	public static List<BusPlan> plans=new ArrayList<BusPlan>();
	public static BusCaseActivity instance=null;
	private String beg;
	private String ovr; 
	private Button btn_start_daohang;
	private Button btn_end_daohang;
	private String strWalkMessage;
	private String strWalkMessage2;
	/**
	 * Stop names and line details for up to three bus legs: fields without a suffix belong to the
	 * first leg, suffix 2 to the second and suffix 3 to the third. Each stays null when the route
	 * has no such leg, and initData adds a bus plan only for legs whose stop names are set.
	 */
	private String strUpCar;
	private String strDownCar;
	private String strLineName;
	private String BeginStaionName;
	private String strDownCar2;
	private String strLineName2;
	private String strGoEndStation;
	private String strGoEndStation2;
	private String BeginStaionName2;
	private String strLineName3;
	private String strDownCar3;
	private String strGoEndStation3;
	private String BeginStaionName3;
	/**
	 * All coordinates start at 0.0, and initData treats strUpCar_lat below 0.1 as not yet set.
	 */
	private Double strUpCar_lat=0.0;
	private Double strUpCar_lng=0.0;
	private Double strDownCar_lat=0.0;
	private Double strDownCar_lng=0.0;
	private Double strDownCar2_lat=0.0;
	private Double strDownCar2_lng=0.0;
	private Double strDownCar3_lat=0.0;
	private Double strDownCar3_lng=0.0;
	private Context context;

	private List<BusPath> busPaths=new ArrayList<BusPath>();
	private int  position=0;

	private ListView lv_busline;
	private ArrayAdapter<String> routeAdapter;
	private List<String> list=new ArrayList<String>();
	/**
	 * initData sets vGone or vGoneSed to false when it finds a second or third bus line; init
	 * copies that into bOne and bTwo, which choose the speech script.
	 */
	private boolean vGone=true,vGoneSed=true,bOne=true,bTwo=true;
	private LinearLayout ll_case2, ll_case3;
	private TextView tv_start;
	private TextView tv_end;
	private TextView tv_start_walk_message;
	private TextView tv_end_walk_message;
	private TextView tv_msg1;
	private TextView tv_msg2;
	private TextView tv_msg3;
	private TextView tv_title_right;
	private boolean play=false;
	/**
	 * Latitude and longitude of the first bus line's departure stop, written by initData and used
	 * as the boarding point.
	 */
	public static double elat;
	public static double elng;
	/**
	 * Equatorial earth radius in metres, used by getDistance.
	 */
	private static final double EARTH_RADIUS = 6378137.0;
	/**
	 * Metres from the start point to the boarding stop, set by initData and compared with dM in
	 * init.
	 */
	public double dDistance;
	public double dM=10;//10米
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bus_case);
		instance=this;
		context=this;
		Button btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BusCaseActivity.this.finish();
				
			}
		});
		TextView tvTitle = (TextView) findViewById(R.id.tv_title_title);
		tvTitle.setText("线路详情");
		// plans is static, so entries from an earlier opening of this screen would otherwise stay
		// ahead of the new ones and shift the indices the buttons read.
		if(plans.size()>0){
			plans.clear();
		}
		loadValue();
		init();
	}

	private void loadValue() {
		Intent intent = getIntent(); 
		Bundle bundle = intent.getExtras();  
		// The extras must hold buspth and position; position is unboxed, so a missing value throws
		// a NullPointerException.
		busPaths=(List<BusPath>)bundle.getSerializable("buspth");
		position=(Integer)bundle.get("position");
		beg=(String)bundle.get("beg");
		ovr=(String)bundle.get("ovr");
	}

	private void init() {
		lv_busline=(ListView) findViewById(R.id.lv_busline);
		tv_start=(TextView) findViewById(R.id.tv_start);
		tv_start.setText(Layout1Activity.locationAddressName);
		tv_end=(TextView) findViewById(R.id.tv_end);
		tv_end.setText(ovr);
		btn_start_daohang=(Button) findViewById(R.id.btn_start_daohang);
		// initData must run before the labels below, because it sets every string field they
		// print.
		list=initData(position);
		routeAdapter=new ArrayAdapter<String>(this,
				R.layout.bus_item, list);
		lv_busline.setAdapter(routeAdapter);
		
		tv_start_walk_message=(TextView) findViewById(R.id.tv_start_walk_message);
		// initData measures dDistance to this route's boarding stop. Within dM (10 m) of it, no walk
		// is shown, the start button is hidden and initData adds no first walk leg.
		if(dDistance>dM){
			// A missing walking distance is replaced by a fixed fallback figure, so the label
			// never shows null.
			if(strWalkMessage==null||strWalkMessage.equals("")){
				strWalkMessage="119";
			}
			tv_start_walk_message.setText("步行"+strWalkMessage+"米到"+strUpCar+"公交站");
		}else{
			tv_start_walk_message.setText("从当前公交站上车");
			btn_start_daohang.setVisibility(View.GONE);
		}
		
		tv_end_walk_message=(TextView) findViewById(R.id.tv_end_walk_message);
		tv_end_walk_message.setText("步行"+strWalkMessage2+"米到达目的地");
		tv_msg1=(TextView) findViewById(R.id.tv_msg1);
		tv_msg1.setTextSize(16);
		tv_msg1.setText("乘坐："+strLineName+"\n"+"开往："+strGoEndStation+"\n"+"下车站："+strDownCar, BufferType.EDITABLE);
		tv_msg2=(TextView) findViewById(R.id.tv_msg2);
		tv_msg2.setTextSize(16);
		tv_msg2.setText("  换乘："+strLineName2+"\n"+"  开往："+strGoEndStation2+"\n"+"  下车站："+strDownCar2);
		tv_msg3=(TextView) findViewById(R.id.tv_msg3);
		tv_msg3.setTextSize(16);
		tv_msg3.setText("  再换乘："+strLineName3+"\n"+"  开往："+strGoEndStation3+"\n"+"  下车站："+strDownCar3);
		
		ll_case2=(LinearLayout) findViewById(R.id.ll_case2);
		// A second bus line reveals the transfer panel and clears bOne, so speech uses a longer
		// script; a third line does the same with ll_case3 and bTwo.
		if(!vGone){
			ll_case2.setVisibility(View.VISIBLE);
			bOne=false;
		}

		ll_case3=(LinearLayout) findViewById(R.id.ll_case3);
		if(!vGoneSed){
			ll_case3.setVisibility(View.VISIBLE);
			bTwo=false;
		}
		tv_title_right=(TextView) findViewById(R.id.tv_title_right);
		tv_title_right.setBackgroundResource(R.drawable.plaied_case);
		tv_title_right.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tv_title_right.setBackgroundResource(R.drawable.playing_case);
				speakCaseMessage();
			}
		});
		btn_start_daohang.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Navigation needs GPS; when it is off, a dialog is shown and nothing else
				// happens.
				boolean gpsState=MenuActivity2.checkGpsOpen();
				if(!gpsState){
					GpsDialog.Alert(context);
					return;
				}
				// When this button can be clicked, dDistance was above dM, which is exactly when
				// initData added plan1, so entry 0 is the walk to the boarding stop. Only the end
				// point is set here; the start keeps its current Layout1Activity value.
				Layout1Activity.end_lat=plans.get(0).getEndLat();
				Layout1Activity.end_lng=plans.get(0).getEndLng();
				Intent intent=new Intent(BusCaseActivity.this, WalkNavigationActivity.class);
				intent.putExtra("flag", "2");
				startActivity(intent);
			}
		});
		btn_end_daohang = (Button) findViewById(R.id.btn_end_daohang);
		btn_end_daohang.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				boolean gpsState=MenuActivity2.checkGpsOpen();
				if(!gpsState){
					GpsDialog.Alert(context);
					return;
				}
				// index of the last bus leg in plans: the closing walk is always the last entry
				int off=plans.size()-2;
				// The walk starts where the last bus leg lets off and ends at the destination held
				// by the closing walk entry. Flag 3 is sent here, against 2 for the first walk.
				Layout1Activity.start_lat=plans.get(off).getDownLat();
				Layout1Activity.start_lng=plans.get(off).getDownLng();
				Layout1Activity.end_lat=plans.get(off+1).getEndLat();
				Layout1Activity.end_lng=plans.get(off+1).getEndLng();
				Intent intent=new Intent(BusCaseActivity.this, WalkNavigationActivity.class);
				intent.putExtra("flag", "3");
				startActivity(intent);
			}
		});
	}
	private void speakCaseMessage() {
		// Chooses the script by leg count: three legs when both flags are cleared, two when only
		// bOne is, otherwise one. Every script opens with the walk to strUpCar and strWalkMessage,
		// whatever dDistance is.
		if(!bOne&&!bTwo){
			MenuActivity2.mSpeak.startSpeaking("首先,步行"+strWalkMessage+"米到"+strUpCar+"公交站,然后,从"+strUpCar+"上车," +
					"乘坐"+strLineName+"到"+strDownCar+"下车,接着,从"+strDownCar+"上车,"+
					"换成"+strLineName2+"到"+strDownCar2+"下车,再接着,从"+strDownCar2+"上车,"+
					"再换成"+strLineName3+"到"+strDownCar3+"下车,最后,步行"+strWalkMessage2+"米到达目的地",mTtsListener);
		}else if(!bOne){
			MenuActivity2.mSpeak.startSpeaking("首先,步行"+strWalkMessage+"米到"+strUpCar+"公交站,然后,从"+strUpCar+"上车,"+
					"乘坐"+strLineName+"到"+strDownCar+"下车,接着,从"+strDownCar+"上车,"+
					"换成"+strLineName2+"到"+strDownCar2+"下车,最后,步行"+strWalkMessage2+"米到达目的地",mTtsListener);
		}else{
			MenuActivity2.mSpeak.startSpeaking("首先,步行"+strWalkMessage+"米到"+strUpCar+"公交站,然后,从"+strUpCar+"上车,"+
					"乘坐"+strLineName+"到"+strDownCar+"下车,最后,步行"+strWalkMessage2+"米到达目的地",mTtsListener);
		}
	}


	/**
	 * Only completion is handled: a run that ends without error restores the idle image, while
	 * after an error the playing image stays until onResume swaps it following a pause.
	 */
	private SynthesizerListener mTtsListener = new SynthesizerListener() {
		@Override
		public void onSpeakBegin() {

		}
		@Override
		public void onSpeakPaused() {

		}
		@Override
		public void onSpeakResumed() {

		}
		@Override
		public void onBufferProgress(int percent, int beginPos, int endPos,
				String info) {

		}
		@Override
		public void onSpeakProgress(int percent, int beginPos, int endPos) {

		}
		@Override
		public void onCompleted(SpeechError error) {
			if(error==null)
				tv_title_right.setBackgroundResource(R.drawable.plaied_case);
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
	};
	
	/**
	 * Walks the chosen path's steps in order. Each walking part adds two rows (a distance and a
	 * boarding-stop text), and each bus part adds a line-name row and an arrival-stop row, so the
	 * rows alternate walk and ride for the ListView. Along the way it fills the leg fields.
	 * Afterwards it builds plans: an optional first walk, one bus plan per leg whose stops are
	 * known, and a closing walk that is always appended.
	 */
	private ArrayList<String> initData(int position){
        ArrayList<String> list=new ArrayList<String>();
        BusPath busPath = busPaths.get(position);
        List<BusStep> listsStep=busPath.getSteps();
        BusPlan plan1=new BusPlan();
        BusPlan plan2=new BusPlan();
        BusPlan plan3=new BusPlan();
        BusPlan plan4=new BusPlan();
        BusPlan plan5=new BusPlan();
        ArrayList<LatLonPoint> latlngList=new ArrayList<LatLonPoint>();
        ArrayList<String> nameList=new ArrayList<String>();
        ArrayList<String> linenameList=new ArrayList<String>();
        ArrayList<String> endList=new ArrayList<String>();
        for(int i=0;i<listsStep.size();i++) {
            BusStep busStep=listsStep.get(i);
            RouteBusLineItem busLine=busStep.getBusLine();
            RouteBusWalkItem busWalkItem=busStep.getWalk();
            if(busWalkItem!=null){
            	 List<WalkStep> WalkSteps=busWalkItem.getSteps();
            	 String s="";
            	 String s1="";
            	 String alldistance="";
            	 // A walk step whose instruction has 到 after its first character names the stop:
            	 // the text from two characters past 到 becomes s1, and that step's distance goes
            	 // into alldistance, with the last such step winning. Every other step adds its
            	 // distance into s as whole metres.
            	 if(WalkSteps!=null&&WalkSteps.size()>0){
            		 for(WalkStep walkStep:WalkSteps){
            			 String WalkMsg=walkStep.getInstruction();
            			 String allDistance=String.valueOf(walkStep.getDistance());
            			 //描述信息
            			 int dex=WalkMsg.indexOf("到");
            			 String s2="";
            			 if(dex>0){
            				 alldistance=allDistance;
            				 s2=WalkMsg.substring(dex+2,WalkMsg.length());
            				 s1=s2+"（上车站）";
            			 }else{
            				 if(s.equals("")){
            					 // getDistance yields a float, so String.valueOf gives text with a
            					 // decimal point, and cutting at it keeps whole metres. For
            					 // example, 85.6 becomes 85; adding 40.0 later gives 125.0, then
            					 // 125.
            					 s=allDistance.substring(0,allDistance.indexOf("."));
            				 }else{
            					 BigDecimal bfirst=new BigDecimal(s);
            					 BigDecimal ballDistance=new BigDecimal(allDistance);
            					 String sr=bfirst.add(ballDistance).toString();
            					 s=sr.substring(0,sr.indexOf("."));
            				 }
            			 }
            		 }
            		 // The stop-naming step's distance joins the sum only when both parts are
            		 // non-empty; for example, s of 125 and alldistance of 30.0 give 155.
            		 if(!alldistance.equals("")&&!s.equals("")){
        				 BigDecimal bfirst=new BigDecimal(s);
        				 BigDecimal ballDistance=new BigDecimal(alldistance);
        				 String se=bfirst.add(ballDistance).toString();
        				 s=se.substring(0,se.indexOf("."));
            		 }
            		 list.add(s);
            		 list.add(s1);
            		 //设置步行信息
            		 strWalkMessage=list.get(0).toString();
            		 strWalkMessage2=list.get(list.size()-2).toString();
            	 }
            }
            if (busLine!=null) {  
            	String lineItem=busLine.getBusLineName(); 
            	// Line names look like name(start--end). For example, 1路(A站--B站) gives the name
            	// 1路, the start A站 and the end B站, with the last character ')' dropped. A name
            	// lacking '(' or '--' makes substring throw.
            	String sd=lineItem.substring(0, lineItem.indexOf("("));
                list.add("线路名:"+sd);
                linenameList.add(sd);
                // The number of lines seen so far picks the slot: two means the second leg, three
                // the third, and any other count the first.
                if(linenameList.size()==2){
                	vGone=false;
                	strLineName2=linenameList.get(1).toString();
                	BeginStaionName2=lineItem.substring(lineItem.indexOf("(")+1, lineItem.indexOf("--"));
                	strGoEndStation2=lineItem.substring(lineItem.indexOf("--")+2, lineItem.length()-1);
                }else if(linenameList.size()==3){
                	vGoneSed=false;
                	strLineName3=linenameList.get(2).toString();
                	BeginStaionName3=lineItem.substring(lineItem.indexOf("(")+1, lineItem.indexOf("--"));
                	strGoEndStation3=lineItem.substring(lineItem.indexOf("--")+2, lineItem.length()-1);
                }else{
                	strLineName=linenameList.get(0).toString();
                	BeginStaionName=lineItem.substring(lineItem.indexOf("(")+1, lineItem.indexOf("--"));
                	strGoEndStation=lineItem.substring(lineItem.indexOf("--")+2, lineItem.length()-1);
                }
                String strName=busLine.getDepartureBusStation().getBusStationName();
                nameList.add(strName);
                // strUpCar always holds the first line's departure stop.
                strUpCar=nameList.get(0).toString();
                // Because the coordinates start at 0.0, the first line sets them; later lines skip
                // this step as long as that latitude is at least 0.1.
                if(strUpCar_lat<0.1){
                	strUpCar_lat=busLine.getDepartureBusStation().getLatLonPoint().getLatitude();
                	strUpCar_lng=busLine.getDepartureBusStation().getLatLonPoint().getLongitude();
                }
                // Arrival coordinates are keyed by the step index i, not by the line count that
                // the name slots use.
                if(i==0){
                	strDownCar_lat=busLine.getArrivalBusStation().getLatLonPoint().getLatitude();
                	strDownCar_lng=busLine.getArrivalBusStation().getLatLonPoint().getLongitude();
                }
                if(i==1){
                	strDownCar2_lat=busLine.getArrivalBusStation().getLatLonPoint().getLatitude();
                	strDownCar2_lng=busLine.getArrivalBusStation().getLatLonPoint().getLongitude();
                }
                if(i==2){
                	strDownCar3_lat=busLine.getArrivalBusStation().getLatLonPoint().getLatitude();
                	strDownCar3_lng=busLine.getArrivalBusStation().getLatLonPoint().getLongitude();
                }
                String end_Name=busLine.getArrivalBusStation().getBusStationName();
	            endList.add(end_Name);
	            // Same slot choice as for line names, but counting arrival stops.
	            if(endList.size()==2){
                	strDownCar2=endList.get(1).toString();
                }else if(endList.size()==3){
                	strDownCar3=endList.get(2).toString();
                }else{
                	strDownCar=endList.get(0).toString();
                }
                
                LatLonPoint latlon=busLine.getDepartureBusStation().getLatLonPoint();
                latlngList.add(latlon);
            	// elat and elng are rewritten for every line, but always with the first departure
            	// point.
            	elat=latlngList.get(0).getLatitude();
            	elng=latlngList.get(0).getLongitude();
                BusStationItem endBusStationItem = busLine.getArrivalBusStation();
                String endName=endBusStationItem.getBusStationName();
                list.add(endName+"（下车站）");
            }
        }  
        //判断起点到上车站坐标点的距离
        dDistance=getDistance(Layout1Activity.start_lng, Layout1Activity.start_lat, elng, 
                elat);
        // For example, a start 0.0009° of latitude from the boarding stop is about 100 m away,
        // which is above dM, so plan1 (type 1, a walk) is added; at about 5 m it is skipped.
        if(dDistance>dM){
        	 plan1.setEndLng(elng);
             plan1.setEndLat(elat);
             plan1.setPlanType("1");
             plan1.setArrivalPlace(strUpCar);
             plans.add(plan1);
        }
       
        // Each later bus leg boards where the previous one let off, so a leg needs both its own
        // arrival name and the previous one.
        if(strUpCar!=null&&strDownCar!=null){
        	plan2.setPlanType("2");
        	plan2.setLineName(strLineName);
        	plan2.setCurStation(strUpCar);
        	plan2.setUpLat(strUpCar_lat);
        	plan2.setUpLng(strUpCar_lng);
        	plan2.setArrivalStation(strDownCar);
        	plan2.setDownLat(strDownCar_lat);
        	plan2.setDownLng(strDownCar_lng);
        	plan2.setStartStation(BeginStaionName);
        	plan2.setEndStation(strGoEndStation);
        	plans.add(plan2);
        }
        if(strDownCar!=null&&strDownCar2!=null){
        	plan3.setPlanType("2");
        	plan3.setLineName(strLineName2);
        	plan3.setCurStation(strDownCar);
        	plan3.setUpLat(strDownCar_lat);
        	plan3.setUpLng(strDownCar_lng);
        	plan3.setArrivalStation(strDownCar2);
        	plan3.setDownLat(strDownCar2_lat);
        	plan3.setDownLng(strDownCar2_lng);
        	plan3.setStartStation(BeginStaionName2);
        	plan3.setEndStation(strGoEndStation2);
        	plans.add(plan3);
        }
        if(strDownCar2!=null&&strDownCar3!=null){
        	plan4.setPlanType("2");
        	plan4.setLineName(strLineName3);
        	plan4.setCurStation(strDownCar2);
        	plan4.setUpLat(strDownCar2_lat);
        	plan4.setUpLng(strDownCar2_lng);
        	plan4.setArrivalStation(strDownCar3);
        	plan4.setDownLat(strDownCar3_lat);
        	plan4.setDownLng(strDownCar3_lng);
        	plan4.setStartStation(BeginStaionName3);
        	plan4.setEndStation(strGoEndStation3);
        	plans.add(plan4);
        }
    	// The closing walk is always appended, so plans is never empty and its last entry always
    	// targets Layout1Activity.end and ovr.
    	plan5.setEndLng(Layout1Activity.end_lng);
        plan5.setEndLat(Layout1Activity.end_lat);
        plan5.setPlanType("1");
        plan5.setArrivalPlace(ovr);
        plans.add(plan5);
        return list;
    }
	
	/**
	 * Haversine great-circle distance in metres, with longitude before latitude in each pair. For
	 * example, two points 0.001° of latitude apart on one meridian give a = 1.745e-5 rad, and s ≈
	 * a × 6378137 ≈ 111.3195 m.
	 */
	public static double getDistance(double longitude1, double latitude1,  
            double longitude2, double latitude2) {  
        double Lat1 = rad(latitude1); // 纬度  
        double Lat2 = rad(latitude2);  
        double a = Lat1 - Lat2;//两点纬度之差  
        double b = rad(longitude1) - rad(longitude2); //经度之差  
      //计算两点距离的公式  
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a/2),2) + Math.cos(Lat1)*Math.cos(Lat2)*Math.pow(Math.sin(b/2),2)));  
      //弧长乘地球半径, 返回单位: 米  
        s =s *EARTH_RADIUS;  
        // Rounds to four decimal places; for example, 111.31949 becomes 111.3195.
        s=Math.round(s * 10000) / 10000.0;  
        return s;  
    }
	
	 private static double rad(double d){
		 return d * Math.PI / 180.0;  
	 }  

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops playback so speech does not continue after the screen is gone.
		MenuActivity2.mSpeak.stopSpeaking();
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stopping here skips the onCompleted reset of the icon, so play records that onResume
		// must restore it; play is never set back to false.
		play=true;
		MenuActivity2.mSpeak.stopSpeaking();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(play){
			tv_title_right.setBackgroundResource(R.drawable.plaied_case);
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen, and the event is still passed to the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			BusCaseActivity.this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
