/*
 * Runs walking navigation with the AMap navigation SDK. onCreate sets up the shared AMapNavi
 * instance and registers this activity as its listener. It then asks for a walking route from
 * Layout1Activity's start point to an end point chosen by the intent's "flag" extra, and posts a
 * delayed GPS start through the handler. SDK callbacks announce results through
 * MenuActivity2.mSpeak and draw the route once it is calculated. While backTrue holds, a key press
 * asks for confirmation; otherwise it closes the screen. onDestroy tears down the navigator and
 * the map view.
 */
package com.kp.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.enums.NaviMode;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.kp.Util.HttpUtil;

/**
 * 路径规划
 */
public class WalkNavigationActivity extends Activity implements AMapNaviListener {
    private AMapNaviView mAMapNaviView;
    /**
     * Static, so it is shared by every instance; each onCreate reassigns it, and onDestroy
     * destroys it.
     */
    private static AMapNavi aMapNavi;
    private RouteOverLay mRouteOverLay;
    private Context context;
    /**
     * Both points are static, are set in calculateFootRoute, and are read by nothing else in this
     * class.
     */
    static NaviLatLng startLatlng;
    static NaviLatLng endLatlng;

    /**
     * The only message code the handler acts on; it is sent by the delayed runnable, not by a
     * route result.
     */
    private static final int ROUTE_SUCCESS = 0;
    /**
     * Must be present in the intent, because calculateFootRoute calls equals on it directly.
     */
    private String flag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_navigation_walk);
        context = WalkNavigationActivity.this;
        mAMapNaviView = (AMapNaviView) findViewById(R.id.navi_view_hp);
        mAMapNaviView.onCreate(savedInstanceState);
        // The overlay draws on the navigation view's own map and stays empty until
        // onCalculateRouteSuccess fills it.
        mRouteOverLay = new RouteOverLay(mAMapNaviView.getMap(), null, this);
        aMapNavi = AMapNavi.getInstance(context);
        aMapNavi.addAMapNaviListener(this);
        aMapNavi.setEmulatorNaviSpeed(30); //设置模拟导航时的速度
        aMapNavi.setBroadcastMode(2); //设置播报模式
        // Both timeouts are in milliseconds, so 3000 is three seconds.
        aMapNavi.setConnectionTimeout(3000); //设置连接超时时间
        aMapNavi.setSoTimeout(3000);  //设置读取超时时间
        calculateFootRoute();  //计算路线
        // GPS navigation starts 3000 ms later whether or not the route calculation has reported
        // back. Nothing checks for onCalculateRouteSuccess first; leaving sooner cancels it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(ROUTE_SUCCESS);
            }
        },3000);
    }
    //使用Handler延时操作
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any other what value is ignored.
            switch (msg.what){
                case ROUTE_SUCCESS:
                    aMapNavi.startNavi(NaviMode.GPS);//启动GPS导航
                    break;

            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A navigation start still pending is dropped. Navigation stops before the instance is
        // destroyed, then the map view goes, then speech is silenced so no prompt continues after
        // leaving.
        handler.removeCallbacksAndMessages(null);
        aMapNavi.stopNavi();
        aMapNavi.destroy();
        mAMapNaviView.onDestroy();
        //停止播报
        MenuActivity2.mSpeak.stopSpeaking();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view must get each lifecycle call to follow the activity.
        mAMapNaviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void calculateFootRoute() {
        // The progress dialog is dismissed only in onCalculateRouteSuccess.
        HttpUtil.showProgress(context, "加载中...");
        NaviLatLng endLatlngRetry = null;
        Intent intent = getIntent();
        flag = intent.getStringExtra("flag");
        startLatlng = new NaviLatLng(Layout1Activity.start_lat, Layout1Activity.start_lng);
        // "0", "2" and any unknown flag all end at Layout1Activity's end point; only "1" takes the
        // end point from the intent extras.
        if(flag.equals("0")){
            endLatlng = new NaviLatLng(Layout1Activity.end_lat, Layout1Activity.end_lng);
        }else if(flag.equals("1")){
            double d_lat=0,d_lon=0;//获取传入的终点位置
            // A missing extra leaves its 0 default, so with neither extra set the route ends at
            // 0,0.
            d_lat = intent.getDoubleExtra("walk_lat", d_lat);
            d_lon = intent.getDoubleExtra("walk_lon", d_lon);
            endLatlng = new NaviLatLng(d_lat, d_lon);
        }else if(flag.equals("2")){
            endLatlng = new NaviLatLng(Layout1Activity.end_lat, Layout1Activity.end_lng);
        }else{
            endLatlng = new NaviLatLng(Layout1Activity.end_lat, Layout1Activity.end_lng); //选择路径规划的终点
            // Only this branch sets the fallback, passing end_lng as latitude and end_lat as
            // longitude. In the other branches it stays null and no retry is made.
            endLatlngRetry = new NaviLatLng(Layout1Activity.end_lng, Layout1Activity.end_lat);
        }
        // A false result retries once with the fallback end point, where there is one; the retry's
        // result is not checked.
        boolean isSuccess = aMapNavi.calculateWalkRoute(startLatlng, endLatlng);
        if (!isSuccess && endLatlngRetry != null) {
            aMapNavi.calculateWalkRoute(startLatlng, endLatlngRetry);
        }
    }

    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onStartNavi(int i) {
    }

    @Override
    public void onTrafficStatusUpdate() {
    }


    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
        aMapNaviLocation.getCoord().getLatitude();// 经纬度
        aMapNaviLocation.getCoord().getLongitude();// 经纬度
    }

    @Override
    public void onGetNavigationText(int i, String s) {
        // Each navigation text the SDK produces is spoken as soon as it arrives.
        MenuActivity2.mSpeak.startSpeaking(s, null);//播报
    }
    /**
     * Stays true until the emulated navigation ends or the destination is reached, and decides
     * whether a key press asks first or closes at once.
     */
    private boolean backTrue=true;
    @Override
    public void onEndEmulatorNavi() {
        backTrue = false;
        MenuActivity2.mSpeak.startSpeaking("导航结束", null);
    }

    @Override
    public void onArriveDestination() {
        backTrue = false;
        MenuActivity2.mSpeak.startSpeaking("导航结束", null);
    }

    @Override
    public void onCalculateRouteSuccess() {
        HttpUtil.dismissProgress();
        MenuActivity2.mSpeak.startSpeaking("路径计算就绪", null);
        AMapNaviPath naviPath = aMapNavi.getNaviPath();
        // With no path nothing is drawn, though readiness has already been announced.
        if (naviPath == null) {
            return;
        }
        // 获取路径规划线路，显示到地图上
        mRouteOverLay.setAMapNaviPath(naviPath);
        mRouteOverLay.addToMap();
    }


    @Override
    public void onCalculateRouteFailure(int i) {
        // On failure the only action is a spoken notice.
        MenuActivity2.mSpeak.startSpeaking("路径计算失败，请检查网络或输入参数", null);
    }

    @Override
    public void onReCalculateRouteForYaw() {
        MenuActivity2.mSpeak.startSpeaking("您已偏航", null);
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
        MenuActivity2.mSpeak.startSpeaking("前方路线拥堵，路线重新规划", null);
    }

    @Override
    public void onArrivedWayPoint(int i) {
    }

    @Override
    public void onGpsOpenStatus(boolean b) {
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {
    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {
    }

    @Override
    public void hideCross() {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {
    }

    @Override
    public void hideLaneInfo() {
    }

    @Override
    public void notifyParallelRoad(int i) {
    }

    @Override
    public void onCalculateMultipleRoutesSuccess(int[] ints) {
    }
    //任意按键：导航中提示是否结束，否则直接关闭
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key reaches this point, not just back, and returning true means none gets its
        // default handling.
        if(backTrue){
            showDialog();
        }else{
            finish();
        }
        return true; // 消费掉该事件
    }
    //提示是否结束导航
    private void showDialog() {
        // Built on the context set in onCreate. Yes stops speech and closes the screen; No
        // only dismisses, and navigation continues.
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(R.layout.layout1_dialog);
        TextView tv_dialog_content = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        tv_dialog_content.setText("你确认结束导航吗？");
        TextView tv_dialog_yes = (TextView) dialog.findViewById(R.id.tv_dialog_yes);
        TextView tv_dialog_no = (TextView) dialog.findViewById(R.id.tv_dialog_no);
        tv_dialog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before finish so it does not outlive the activity
                // window.
                dialog.dismiss();
                //停止播报
                MenuActivity2.mSpeak.stopSpeaking();
                finish();
            }
        });
        tv_dialog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
