/*
 * Runs the map screen. Location updates from an AMapLocationClient are shown on an AMap view,
 * typed or spoken text becomes a POI keyword search in the current city, and a picked result can
 * start bus or walking navigation. Each fix reaches onLocationChanged, which fills the city label
 * and the static start coordinates. Each change to the search box starts an async PoiSearch; its
 * reply reaches onPoiSearched and is shown in the list through the handler. Picking a row sets the
 * static end coordinates, then a popup and a confirm dialog open the bus-line or walking screen.
 * Speech results are written into the same search box, so they follow the same search path as
 * typing.
 */
package com.kp.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.overlay.PoiOverlay;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.kp.Adapter.ChangeAdapter;
import com.kp.Util.AMapUtil;
import com.kp.Util.HttpUtil;
import com.kp.Util.JsonParser;
import com.kp.Util.MeadPlay;
import com.kp.Util.ToastUtil;
import com.kp.Welcom.Anim.Tool.Typefaces;
import com.kp.dialog.Widget.GpsDialog;
import com.kp.dialog.Widget.ShapeLoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地图界面：定位、POI搜索与语音输入
 */
public class Layout1Activity extends Activity implements LocationSource,
        AMapLocationListener, PoiSearch.OnPoiSearchListener{

    private MapView mapView = null;
    private AMap aMap;
    private Context context;
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private TextView tv_city;
    public static String cityName;
    /**
     * Public static, so these values outlive this instance and any class can read them. start_*
     * are set on each successful location fix; end_* are set when a search result is picked.
     */
    public static double start_lat, start_lng,end_lat,end_lng;
    public static String moveAddress;
    public static String locationAddressName;
    private ShapeLoadingDialog shapeLoadingDialog;
    private PopupWindow popupWindowWay;
    private boolean searchd = true;       //首次onResume时不清空搜索框
    public static EditText etPointSearch;
    private ListView lvPoiItem;
    private Dialog dialog;
    /**
     * Holds the last keyword read from the search box. Empty means no search is sent.
     */
    private String keyWord = ""; //poi查询记录
    private PoiSearch.Query query;//POI查询条件类
    /**
     * Starts empty and is replaced wholesale by onPoiSearched. The list view's rows and the
     * item-click positions both index into this list, so the two must come from the same reply.
     */
    private List<PoiItem> poiItems = new ArrayList<PoiItem>();
    private Marker marker;
    private ChangeAdapter addressSelectAdapter;//自动匹配输入地址的adapter

    private SpeechRecognizer mIat;// 语音识别对象
    private static String mEngineType = "cloud"; //引擎类型
    /**
     * Maps each recognizer result's sn value to its text. The linked map keeps arrival order, so
     * joining the values rebuilds the sentence in order.
     */
    private HashMap<String,String> mIatResults = new LinkedHashMap<>();//用HashMap存储听写结果

    /**
     * Only has to match the case in the handler. Its value carries no other meaning.
     */
    private static final int POIITEM_SEARCH_SUCCESS = 110;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout1);
        context = this;

        mapView = (MapView) findViewById(R.id.map);
        // MapView needs each activity lifecycle call forwarded to it. This one must come before
        // getMap is used in init.
        mapView.onCreate(savedInstanceState);
        //语音识别
        mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
        init();
        initData();
        TextView tv_yuyin = (TextView) findViewById(R.id.tv_yuyin);

        // Order matters here. The box and the old pieces are cleared first so a new utterance does
        // not append to the last one, and setParam runs before startListening so the session uses
        // fresh parameters.
        tv_yuyin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MeadPlay.NoticeUrl(context,R.raw.beep_once);
                MeadPlay.startNotice();
                etPointSearch.setText("");
                // 清空上次听写的结果
                mIatResults.clear();
                setParam();
                ret =mIat.startListening(mRecognizerListener);

            }
        });
    }

    private void init() {
        // The null check makes setUpMap run only once for this map, even if init were called
        // again.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_city.setTypeface(Typefaces.get(this, "Text-Style.ttf"));
        tv_city.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showPopupWindow(v);

            }
        });

        final CheckBox cBox_location = (CheckBox) findViewById(R.id.cBox_location);
        cBox_location.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // When GPS is off, only the alert is shown. The checkbox's toggled state is then
                // left without a matching background or location type.
                if (!MenuActivity2.checkGpsOpen()) {
                    GpsDialog.Alert(context);
                }else{
                    if (cBox_location.isChecked()) {
                        aMap.setMyLocationType(AMap.LOCATION_TYPE_MAP_ROTATE);
                        cBox_location.setBackgroundResource(R.drawable.checkbox_on);
                    } else {
                        cBox_location.setBackgroundResource(R.drawable.checkbox_off);
                        aMap.setMyLocationType(AMap.LOCATION_TYPE_MAP_FOLLOW);
                    }
                }

            }
        });

    }

    private void setUpMap() {

        // Both the stroke and the fill colours have alpha 0, so only the walk icon is drawn and no
        // accuracy circle is visible.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.walk_picture));
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.strokeWidth(0.1f);
        aMap.setMyLocationStyle(myLocationStyle);

        // 定位图标的旋转角度
        aMap.setMyLocationRotateAngle(180);
        // 位置源
        aMap.setLocationSource(this);
        // 显示定位按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        // 去除放大缩小的按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setLogoBottomMargin(-50);
        // 位置显示
        aMap.setMyLocationEnabled(true);
        // 定位模式
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

        // The progress shown here is dismissed by the first call to onLocationChanged, whether
        // that fix succeeds or fails.
        HttpUtil.showProgress(this, "定位中...");

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // searchd is true only on the first resume. Every later resume clears the box, which in
        // turn clears keyWord through the text watcher, and hides the result list.
        if (!searchd){
            etPointSearch.setText(null);
            lvPoiItem.setVisibility(View.GONE);
        }
        searchd=false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops and releases the location client. Any later activate call builds a new one.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        mIat.destroy();
        // The tabs are never paused, so the location client is let go here too.
        deactivate();
    }

    @Override
    public void onLocationChanged(AMapLocation aLocation) {
        // Dismissed on every callback, so the first fix ends the progress shown in setUpMap even
        // when that fix carries an error.
        HttpUtil.dismissProgress();
        if (mListener != null && aLocation != null) {
            // An error code of 0 marks a usable fix. Any other code is only logged, and the label
            // and coordinates keep their last values.
            if (aLocation != null && aLocation.getErrorCode() == 0) {
                // Passing the fix to the map's listener is what moves the my-location icon.
                mListener.onLocationChanged(aLocation);
                cityName = aLocation.getCity();
                tv_city.setText(cityName);
                // 查询天气
                MenuActivity2.searchliveweather(cityName);

                // 当前位置的经纬度
                start_lat = aLocation.getLatitude();
                start_lng = aLocation.getLongitude();
                // The POI name is replaced only when it is non-empty, so a fix without a name
                // keeps the previous locationAddressName.
                if (!(aLocation.getPoiName()==null) && !aLocation.getPoiName().equals("")){
                    locationAddressName = aLocation.getPoiName();
                }
                if (marker != null) {
                    marker.setPosition(new LatLng(aLocation.getLatitude(), aLocation.getLongitude()));
                }

                // 定位图标跟随地图的旋转角度
                aMap.setMyLocationRotateAngle(aMap.getCameraPosition().bearing);
            } else {
                String errText = "定位失败," + aLocation.getErrorCode() + ": "
                        + aLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }

    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // The client is built only when none exists. Repeated activate calls just swap the
        // listener, so one client runs at a time.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Requests a fix every 3000 ms. Each fix calls onLocationChanged again and refreshes
            // the city and the weather query.
            mLocationOption.setInterval(3000);
            // 设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            // The client is stopped before onDestroy, and the field is nulled afterwards so
            // activate creates a fresh client next time.
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    private void showPopupWindow(View view) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout1_popwindow, null);
        final TextView tv_slt = (TextView) contentView.findViewById(R.id.tv_slt);
        tv_slt.setTypeface(Typefaces.get(this, "Text-Style.ttf"));
        final TextView btn_wxt = (TextView) contentView.findViewById(R.id.tv_wxt);
        btn_wxt.setTypeface(Typefaces.get(this, "Text-Style.ttf"));
        final TextView tv_yjt = (TextView) contentView.findViewById(R.id.tv_yjt);
        tv_yjt.setTypeface(Typefaces.get(this, "Text-Style.ttf"));

        tv_slt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In each of the three handlers the chosen label turns #33b5e5 and the other two
                // turn black, so exactly one map type appears selected.
                tv_slt.setTextColor(Color.parseColor("#33b5e5"));
                btn_wxt.setTextColor(Color.parseColor("#000000"));
                tv_yjt.setTextColor(Color.parseColor("#000000"));
                aMap.setMapType(AMap.MAP_TYPE_NORMAL);//标准地图模式
            }
        });
        btn_wxt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_slt.setTextColor(Color.parseColor("#000000"));
                btn_wxt.setTextColor(Color.parseColor("#33b5e5"));
                tv_yjt.setTextColor(Color.parseColor("#000000"));
                aMap.setMapType(AMap.MAP_TYPE_SATELLITE);//卫星模式
            }
        });
        tv_yjt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_slt.setTextColor(Color.parseColor("#000000"));
                btn_wxt.setTextColor(Color.parseColor("#000000"));
                tv_yjt.setTextColor(Color.parseColor("#33b5e5"));
                aMap.setMapType(AMap.MAP_TYPE_NIGHT);//夜景模式
            }
        });

        // The last argument makes the popup focusable, so it takes key and outside-touch events
        // while shown.
        PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchable(true);
        popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        // Returning false only logs the touch. The event then gets normal popup handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("PopupTouch", "onTouch : ");
                return false;
            }
        });
        // 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
        popupWindow.setBackgroundDrawable(getResources()
                .getDrawable(R.color.transparent));
        // Anchored just below the city label that was tapped.
        popupWindow.showAsDropDown(view);

    }

    private void initData(){

        etPointSearch = (EditText)findViewById(R.id.etPointSearch);
        etPointSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the result list when the box is tapped while empty. A box with text leaves
                // the list as it is.
                if (etPointSearch.length()==0){
                    lvPoiItem.setVisibility(View.GONE);
                }

            }
        });
        etPointSearch.setOnTouchListener(new searchOnTouchListener());
        etPointSearch.addTextChangedListener(new searchTextChangedListener());

        lvPoiItem = (ListView) findViewById(R.id.lvPoiItem);//建立了一个listview,用于显示item的数据
        lvPoiItem.setOnItemClickListener(new listPoiItemOnItemClickListener());//对listview的item进行点击事件监听

        // A single adapter instance is reused. The handler feeds it each new result list.
        addressSelectAdapter = new ChangeAdapter(this);//建立listview适配器ChangeAdapter，目的是返回listview所需要的view


    }


    private class searchTextChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Shows the clear icon on the right only while there is text. searchOnTouchListener
            // treats taps in that region as a clear request.
            if (s.toString()!=null&&!s.toString().equals("")){
                etPointSearch.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.txt_search_clear), null);
            }else{
                etPointSearch.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            keyWord = AMapUtil.checkEditText(etPointSearch);//取输入框中的关键字
            // Every non-empty change sends a new search, so typing "ab" sends one request for "a"
            // and another for "ab". onPoiSearched then keeps only the reply whose query matches
            // the latest one.
            if (!keyWord.equals("")){
                doSearchResult();
            }
        }


        @Override
        public void afterTextChanged(Editable s) {
            // Runs after each edit, so clearing the box by any route, including voice start and
            // resume, hides the list.
            if (etPointSearch.length()==0){
                lvPoiItem.setVisibility(View.GONE);
            }
        }
    }



    private void doSearchResult() {
        String searchContent = etPointSearch.getText().toString().trim();
        if (searchContent!=null||searchContent.length()>0){
            // The city comes from the last location fix. The empty second argument leaves the POI
            // type unset.
            query = new PoiSearch.Query(keyWord, "", cityName);
            query.setPageNum(0);
            // Page 0 with size 20, so at most the first 20 matches reach poiItems.
            query.setPageSize(20);

            PoiSearch poiSearch = new PoiSearch(context, query);
            poiSearch.setOnPoiSearchListener(this);

            // Returns at once. The reply comes back through onPoiSearched on this activity.
            poiSearch.searchPOIAsyn();
        }
    }


    /**
     * Search results come back through the listener. Found places are shown by posting
     * POIITEM_SEARCH_SUCCESS here: the list is filled and shown only inside handleMessage.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){

                case POIITEM_SEARCH_SUCCESS:// 显示搜索到的poi列表
                    // The adapter is refreshed from poiItems and reattached on each success, so
                    // the rows match the list that item clicks index into.
                    lvPoiItem.setVisibility(View.VISIBLE);
                    addressSelectAdapter.upDateAdapter(poiItems);
                    addressSelectAdapter.notifyDataSetChanged();
                    lvPoiItem.setAdapter(addressSelectAdapter);
                    break;
            }
        }
    };






    //点击显示公交和步行的popupwindow
    private void showLinePopupWindow(View view) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout1_line_popwindow, null);
        TextView tv_bus = (TextView) contentView.findViewById(R.id.tv_bus);
        TextView tv_walk = (TextView) contentView.findViewById(R.id.tv_walk);
        tv_bus.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog("公交", 1);
            }
        });
        tv_walk.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!MenuActivity2.checkGpsOpen()) {
                    GpsDialog.Alert(context);
                }else{
                    showDialog("步行", 2);
                }

            }
        });

        // The previous popup is replaced by the new one each time a result is picked. showDialog
        // dismisses whichever is stored here.
        popupWindowWay = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, true);

        popupWindowWay.setTouchable(true);
        popupWindowWay.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("PopupTouch", "onTouch : ");
                return false;
            }
        });
        popupWindowWay.setWidth(LayoutParams.MATCH_PARENT);
        popupWindowWay.setHeight(LayoutParams.WRAP_CONTENT);
        // 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
        popupWindowWay.setBackgroundDrawable(getResources()
                .getDrawable(R.color.white));
        // 设置好参数之后再show
        popupWindowWay.showAsDropDown(etPointSearch);

    }


    //语音识别开始时，屏幕中间随之出现的dialog
    private void yuyinShowDialog(){
        // A new dialog is made for each utterance. onEndOfSpeech dismisses the one stored here.
        shapeLoadingDialog = new ShapeLoadingDialog(this);
        shapeLoadingDialog.setLoadingText("语音识别中...");
        shapeLoadingDialog.setCanceledOnTouchOutside(false);
        shapeLoadingDialog.show();
    }

    // 按公交和步行时，通过dialog让用户进行确认
    private void showDialog(String str, final int i) {
        // The dialog is only reached from the buttons of popupWindowWay, so that field is set by
        // the time the yes handler dismisses it.
        dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(R.layout.layout1_dialog);
        TextView tv_dialog_content = (TextView) dialog
                .findViewById(R.id.tv_dialog_content);
        tv_dialog_content.setText("你确认采用" + str + "导航吗？");
        TextView tv_dialog_yes = (TextView) dialog
                .findViewById(R.id.tv_dialog_yes);
        TextView tv_dialog_no = (TextView) dialog
                .findViewById(R.id.tv_dialog_no);
        tv_dialog_yes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // 1 opens the bus-line screen. Any other value opens walking navigation with flag
                // "0".
                if (i == 1) {
                    intent.setClass(context, BusLineActivity.class);
                } else {
                    intent.setClass(context, WalkNavigationActivity.class);
                    intent.putExtra("flag", "0");
                }
                startActivity(intent);
                dialog.dismiss();
                popupWindowWay.dismiss();
                //清除地图上的所有覆盖物。
                aMap.clear();
            }
        });
        tv_dialog_no.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }



    private class listPoiItemOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {

            // position indexes poiItems, the same list the handler fed to the adapter.
            PoiItem currentSelectItem = poiItems.get(position);
            Double moveLatPoint = currentSelectItem.getLatLonPoint().getLatitude();//获取选中项的纬度
            Double moveLngPoint = currentSelectItem.getLatLonPoint().getLongitude();//获取选中项的经度
            moveAddress = currentSelectItem.getTitle();
            // The map is cleared and all current results are added as markers. zoomToSpan then
            // fits the camera around every result, not just the picked one.
            aMap.clear();//将之前加在地图上的marker点去掉
            PoiOverlay poiOverlay = new PoiOverlay(aMap, poiItems);
            poiOverlay.removeFromMap();
            poiOverlay.addToMap();
            poiOverlay.zoomToSpan();
            end_lat = moveLatPoint;
            end_lng = moveLngPoint;
            lvPoiItem.setVisibility(View.GONE);
            showLinePopupWindow(view);
        }
    }


    /*
     * 点击清除图标时清除搜索框内容，并且隐藏lvPoiItem
     */
    private class searchOnTouchListener implements OnTouchListener {
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    final int X = (int) event.getX();

                    // Only a release within 65 px of the right edge, where the clear icon sits, is
                    // treated as a clear. Elsewhere, or with an empty box, the event falls through
                    // and false lets the box handle it normally.
                    if (X > v.getWidth() - 65) {

                        if (!TextUtils.isEmpty(etPointSearch.getText())) {
                            etPointSearch.setText("");
                            // The box is cleared first and the event is then passed to its own
                            // onTouchEvent, so the release still reaches the EditText before being
                            // consumed.
                            etPointSearch.onTouchEvent(event);

                            int cacheInputType = etPointSearch.getInputType();// backup the input type
                            etPointSearch.setInputType(InputType.TYPE_CLASS_NUMBER);// switch the input type temporarily

                            etPointSearch.setInputType(cacheInputType);// restore input type
                            lvPoiItem.setVisibility(View.GONE);
                            // Returning true consumes the release so it is not handled a second
                            // time.
                            return true;
                        }
                    }
                    break;
            }
            return false;
        }
    }





    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(final PoiResult result, int rCode) {
        if (rCode == 0) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Each keystroke replaces query, so a reply for an older keyword fails this check
                // and is dropped. The list keeps the newest results.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    // Replaces the list that item clicks index into. A non-empty list refreshes the
                    // list view; an empty one hides it, so no stale row is left to click.
                    poiItems = result.getPois();//返回第一页的poi数据
                    if (poiItems != null && poiItems.size() > 0) {
                        // Sends the update through the handler instead of touching the list here.
                        // Only the handler fills and shows the list.
                        handler.sendEmptyMessage(POIITEM_SEARCH_SUCCESS);
                    } else {
                        lvPoiItem.setVisibility(View.GONE);
                        ToastUtil.showTip(context, "没有搜索到相关数据");
                    }
                }
            } else {
                ToastUtil.showTip(context, "没有搜索到相关数据");
            }
        } else if (rCode == 27) {
            ToastUtil.showTip(this, "搜索失败,请检查网络连接！");
        } else if (rCode == 32) {
            ToastUtil.showTip(this, "key验证无效！");
        } else {
            ToastUtil.showTip(this, "您选择的地方不在长沙市范围内。");
        }

    }

    /**
     * 单个POI信息查询回调方法
     */
    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {

    }




    int ret = 0;// 函数调用返回值




    public void setParam(){
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");
        // 设置语言
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置音频格式与保存路径
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // Each session writes its audio to the same file under external storage, replacing the
        // last one.
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory()+"/msc/iat.wav");
    }
    /** 听写监听器 */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // Creates the dialog that onEndOfSpeech dismisses. That relies on the recognizer
            // calling begin before end.
            yuyinShowDialog();// 语音识别开始时，屏幕中间随之出现的dialog
        }

        @Override
        public void onEndOfSpeech() {
            MeadPlay.releaseNotice();
            //停止录音
            shapeLoadingDialog.dismiss();//dismiss消失
        }

        @Override
        public void onError(SpeechError error) {
            // Only a toast is shown. If an error comes after speech began but before it ended, the
            // loading dialog stays open.
            ToastUtil.showTip(context, error.getPlainDescription(true));//提示失败字样
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Every partial result, last or not, goes through printResult, so the box fills in as
            // pieces arrive.
            printResult(results);
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {

        }

    };
    /** 初始化监听器 */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {

        }
    };
    private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            // The result string is parsed a second time just for sn. If parsing fails, sn stays
            // null and the text is stored under the null key, which a LinkedHashMap accepts.
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A repeated sn overwrites its earlier text but keeps its place in the order.
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        // Example: pieces "ab" under sn "1" and "cd" under sn "2" join to "abcd". The next step
        // drops the final character, leaving "abc".
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        // 去掉末尾的一个字符
        if (resultBuffer.length() > 0) {
            resultBuffer = resultBuffer.deleteCharAt(resultBuffer.length() - 1);
        }

        // Writing the text fires the text watcher, so a spoken phrase starts a POI search just as
        // typing does. The cursor is then put at the end.
        etPointSearch.setText(resultBuffer.toString());
        etPointSearch.setSelection(etPointSearch.length());
    }

    //两次返回键退出程序
    private long firstTime = 0;
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long secondTime = System.currentTimeMillis();
                // A second back press within 1000 ms exits the app. Example: presses at 5000 ms
                // and 5600 ms exit, while a press at 6200 ms after one at 5000 ms only shows the
                // toast and restarts the window.
                if (secondTime - firstTime > 1000) {
                    lvPoiItem.setVisibility(View.GONE);
                    ToastUtil.showTip(context, "再按一次退出程序");
                    firstTime = secondTime;
                    return true;
                } else {
                    // The whole process is ended here, without passing through normal activity
                    // finishing.
                    System.exit(0);
                }
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

}
