// Stand-in for the AMap navigation SDK's AMapNaviView: a map view (the MapView stand-in) for guidance.
package com.amap.api.navi;

import android.content.Context;
import android.util.AttributeSet;

import com.amap.api.maps.MapView;

public class AMapNaviView extends MapView {
	public AMapNaviView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
