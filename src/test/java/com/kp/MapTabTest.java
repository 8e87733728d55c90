/*
 * Drives the menu screen's map tab under Robolectric, with a shadow geocoder that puts every point
 * in one fixed place, to check the city label, the map-type popup, the location mode, keyword
 * search, picking a place and voice input. setUp prepares the host, turns GPS on, opens the menu
 * and its tab "A", then feeds one location fix and advances the main looper 3 s so the tab has
 * handled it before any test runs. The helpers find views in the tab or in the latest popup
 * window, and read the tab's private aMap field by reflection.
 */
package com.kp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.iflytek.cloud.SpeechRecognizer;
import com.kp.Activity.BusLineActivity;
import com.kp.Activity.Layout1Activity;
import com.kp.Activity.MenuActivity2;
import com.kp.Activity.R;
import com.kp.Activity.WalkNavigationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapTabTest.Geo.class)
public class MapTabTest {
    /** The host's geocoder: every point is at 五一广场, 长沙市. */
    @Implements(Geocoder.class)
    public static class Geo {
        /**
         * Ignores the coordinates and the max count and returns one address, so any fix resolves
         * to the same locality and feature name.
         */
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address a = new Address(Locale.CHINA);
            a.setLocality("长沙市");
            a.setFeatureName("五一广场");
            return Collections.singletonList(a);
        }
    }

    MenuActivity2 menu;
    Layout1Activity map;

    @Before
    public void setUp() {
        Host.prepare();
        // GPS starts enabled in every test; locationCheckboxNeedsGps turns it off partway through
        // to reach the dialog branch.
        gps(true);
        menu = Host.menu();
        map = Host.tab(menu, "A");
        // the device's fix; the next fix comes 3 s later
        Host.fix(28.196, 112.977, 0);
        // Advancing 3 s of main-looper time lets the tab handle and geocode the fix before the
        // assertions run.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    LocationManager lm(Context c) {
        return (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Changes only the GPS provider flag on the application's LocationManager shadow.
     */
    void gps(boolean on) {
        shadowOf(lm(RuntimeEnvironment.getApplication())).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /**
     * Runs the tasks already due on the main looper without moving its clock forward.
     */
    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends View> T v(int id) {
        return map.findViewById(id);
    }

    <T extends View> T popup(int id) {
        // Reads the most recent popup window, so it must be called after the click that opens it;
        // if none was shown, p is null and this throws.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p.getContentView().findViewById(id);
    }

    AMap aMap() {
        // Reflective read of the private field aMap, so renaming that field breaks these tests.
        return ReflectionHelpers.getField(map, "aMap");
    }

    void search(String keyword) {
        ((TextView) v(R.id.etPointSearch)).setText(keyword);
        idle();
    }

    @Test
    public void fixShowsCity() {
        assertEquals("长沙市", ((TextView) v(R.id.tv_city)).getText().toString());
    }

    @Test
    public void mapTypePopupSwitchesType() {
        // Clicking the city label opens the map-type popup; satellite and then night are expected.
        v(R.id.tv_city).performClick();
        popup(R.id.tv_wxt).performClick();
        assertEquals(AMap.MAP_TYPE_SATELLITE, aMap().getMapType());
        popup(R.id.tv_yjt).performClick();
        assertEquals(AMap.MAP_TYPE_NIGHT, aMap().getMapType());
    }

    @Test
    public void locationCheckboxNeedsGps() {
        // With GPS on, each click toggles between rotate and follow location modes.
        v(R.id.cBox_location).performClick();
        assertEquals(AMap.LOCATION_TYPE_MAP_ROTATE, aMap().getMyLocationType());
        v(R.id.cBox_location).performClick();
        assertEquals(AMap.LOCATION_TYPE_MAP_FOLLOW, aMap().getMyLocationType());

        gps(false);
        // With GPS off the click leaves the mode at follow and shows a dialog instead, whose
        // button starts the location source settings screen.
        v(R.id.cBox_location).performClick();
        assertEquals(AMap.LOCATION_TYPE_MAP_FOLLOW, aMap().getMyLocationType());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_gps_open).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(menu).getNextStartedActivity().getAction());
    }

    @Test
    public void keywordListsMatchingPlaces() {
        search("火车站");
        ListView list = v(R.id.lvPoiItem);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The first row is built straight from the adapter, so no list layout is needed.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("长沙火车站", ((TextView) row.findViewById(R.id.textView_title)).getText().toString());

        // no match: the toast, and no stale row left to pick
        search("不存在的地方");
        assertEquals("没有搜索到相关数据", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, list.getVisibility());
    }

    /**
     * Searches, picks the first match, chooses bus or walk in the popup via way, confirms the
     * dialog, then checks which activity class the menu started.
     */
    void pickAndConfirm(int way, Class<?> screen) {
        search("天心阁");
        ListView list = v(R.id.lvPoiItem);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        popup(way).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tv_dialog_yes).performClick();
        assertEquals(screen.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickOffersBusOrWalk() {
        pickAndConfirm(R.id.tv_bus, BusLineActivity.class);
        // Picking also stores the place name and its latitude in Layout1Activity statics.
        assertEquals("天心阁", Layout1Activity.moveAddress);
        assertEquals(28.186, Layout1Activity.end_lat, 1e-9);
        pickAndConfirm(R.id.tv_walk, WalkNavigationActivity.class);
    }

    @Test
    public void voiceFillsBoxAndSearches() {
        // speak sets the text the recognizer delivers when tv_yuyin starts listening; the box is
        // expected to hold it with the space removed.
        SpeechRecognizer.speak("长沙 火车站");
        v(R.id.tv_yuyin).performClick();
        idle();
        assertEquals("长沙火车站", ((TextView) v(R.id.etPointSearch)).getText().toString());
        assertEquals(View.VISIBLE, v(R.id.lvPoiItem).getVisibility());
        // a second, shorter input: nothing of the first is left
        SpeechRecognizer.speak("天心阁");
        v(R.id.tv_yuyin).performClick();
        idle();
        assertEquals("天心阁", ((TextView) v(R.id.etPointSearch)).getText().toString());
    }
}
