// Stand-in for the AMap map SDK's AMap (the map a MapView shows): keeps the map's state, draws no tiles.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

public class AMap {
	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;
	public static final int MAP_TYPE_NIGHT = 3;
	public static final int LOCATION_TYPE_LOCATE = 1;
	public static final int LOCATION_TYPE_MAP_FOLLOW = 2;
	public static final int LOCATION_TYPE_MAP_ROTATE = 3;

	private int mapType = MAP_TYPE_NORMAL;
	private int myLocationType = LOCATION_TYPE_LOCATE;
	private LocationSource locationSource;
	private boolean myLocationEnabled;
	private Location myLocation;
	private final UiSettings uiSettings = new UiSettings();
	private CameraPosition cameraPosition = new CameraPosition(null, 10, 0);
	private final List<Polyline> polylines = new ArrayList<Polyline>();

	/** Fixes from the location source move the my-location dot; the camera goes there once (locate), or follows (follow), turning with the fix's bearing (rotate). */
	private final LocationSource.OnLocationChangedListener locationListener = new LocationSource.OnLocationChangedListener() {
		@Override
		public void onLocationChanged(Location location) {
			boolean first = myLocation == null;
			myLocation = location;
			if (first || myLocationType != LOCATION_TYPE_LOCATE) {
				float bearing = myLocationType == LOCATION_TYPE_MAP_ROTATE ? location.getBearing() : cameraPosition.bearing;
				moveCamera(new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()), cameraPosition.zoom, bearing));
			}
		}
	};

	public void setMapType(int type) {
		mapType = type;
	}

	public int getMapType() {
		return mapType;
	}

	public void setMyLocationType(int type) {
		myLocationType = type;
	}

	public int getMyLocationType() {
		return myLocationType;
	}

	/** The stand-in draws no my-location dot: nothing to keep. */
	public void setMyLocationStyle(MyLocationStyle style) {
	}

	public void setMyLocationRotateAngle(float angle) {
	}

	public void setLocationSource(LocationSource source) {
		locationSource = source;
	}

	/** Turning my-location on activates the location source, which then reports fixes to the map. */
	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		if (locationSource != null) {
			if (enabled) {
				locationSource.activate(locationListener);
			} else {
				locationSource.deactivate();
			}
		}
	}

	/** The map view coming back (onResume) activates the location source again while my-location is on. */
	void resumeLocation() {
		if (myLocationEnabled && locationSource != null) {
			locationSource.activate(locationListener);
		}
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public CameraPosition getCameraPosition() {
		return cameraPosition;
	}

	public void moveCamera(CameraPosition position) {
		cameraPosition = position;
	}


	public Polyline addPolyline(List<LatLng> points) {
		Polyline line = new Polyline(this, points);
		polylines.add(line);
		return line;
	}

	/** Removes a polyline from the map. */
	public void remove(Polyline line) {
		polylines.remove(line);
	}

	public List<Polyline> getPolylines() {
		return new ArrayList<Polyline>(polylines);
	}

	/** Clears every polyline. */
	public void clear() {
		polylines.clear();
	}
}
