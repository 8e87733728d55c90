package com.kp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.cloud.SpeechSynthesizer;
import com.kp.Activity.BusCaseActivity;
import com.kp.Activity.BusLineActivity;
import com.kp.Activity.Layout1Activity;
import com.kp.Activity.R;
import com.kp.Activity.WalkNavigationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BusPlanTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private static final String GPS = LocationManager.GPS_PROVIDER;
    private final LocationManager gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

    @Before
    public void setUp() {
        Host.prepare();
        shadowOf(gps).setProviderEnabled(GPS, true);
        Location fix = new Location(GPS); // the host's fix: Wuyi Square, Changsha
        fix.setLatitude(28.1960);
        fix.setLongitude(112.9770);
        fix.setTime(1);
        shadowOf(gps).setLastKnownLocation(GPS, fix);
    }

    /** In the map tab: searches the keyword, picks the first place, chooses 公交 and confirms. */
    private ActivityController<BusLineActivity> busScreen(String keyword) {
        Layout1Activity map = Host.tab(Host.menu(), "A");
        Address place = new Address(Locale.CHINA);
        place.setLocality("长沙市");
        Object client = ReflectionHelpers.getField(map, "mlocationClient");
        shadowOf((Geocoder) ReflectionHelpers.getField(client, "geocoder")).setFromLocation(Arrays.asList(place));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ((EditText) map.findViewById(R.id.etPointSearch)).setText(keyword);
        ShadowLooper.idleMainLooper();
        ((ListView) map.findViewById(R.id.lvPoiItem)).performItemClick(null, 0, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_bus).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_yes).performClick();
        ActivityController<BusLineActivity> bus = Robolectric.buildActivity(BusLineActivity.class,
                shadowOf(map).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        return bus;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void plansListedAndDetailSpeaksAndWalks() {
        BusLineActivity bus = busScreen("湖南省博物馆").get();
        ListView plans = bus.findViewById(R.id.lv_message);
        assertEquals(2, plans.getAdapter().getCount());
        View direct = plans.getAdapter().getView(0, null, plans);
        assertEquals("5路", text(direct, R.id.tv_bus_transfer_online_content));
        assertEquals("直达  | 距离约2.8公里 | 共3站", text(direct, R.id.tv_bus_transfer_online_time));
        assertEquals("五一广场", text(direct, R.id.tv_station_name));
        View transfer = plans.getAdapter().getView(1, null, plans);
        assertEquals("2路  →  3路", text(transfer, R.id.tv_bus_transfer_online_content));
        assertEquals("换乘1次  | 距离约3.4公里 | 共5站", text(transfer, R.id.tv_bus_transfer_online_time));
        assertEquals("运营时间：06:30-22:00→07:00-21:00", text(transfer, R.id.tv_online_time));

        plans.performItemClick(null, 1, 1);
        BusCaseActivity detail = Robolectric.buildActivity(BusCaseActivity.class,
                shadowOf(bus).getNextStartedActivity()).setup().get();
        View d = detail.getWindow().getDecorView();
        assertEquals("步行71米到五一广场公交站", text(d, R.id.tv_start_walk_message));
        assertEquals("乘坐：2路\n开往：湘雅医院\n下车站：湘雅医院", text(d, R.id.tv_msg1));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_case2).getVisibility());
        assertEquals("  换乘：3路\n  开往：湖南省博物馆\n  下车站：湖南省博物馆", text(d, R.id.tv_msg2));
        assertEquals("步行105米到达目的地", text(d, R.id.tv_end_walk_message));
        detail.findViewById(R.id.tv_title_right).performClick();
        assertEquals("首先,步行71米到五一广场公交站,然后,从五一广场上车,乘坐2路到湘雅医院下车,接着,从湘雅医院上车,"
                + "换成3路到湖南省博物馆下车,最后,步行105米到达目的地", SpeechSynthesizer.getLastText());

        shadowOf(gps).setProviderEnabled(GPS, false);
        detail.findViewById(R.id.btn_start_daohang).performClick();
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_gps_open).getVisibility());
        assertNull(shadowOf(detail).getNextStartedActivity());
        shadowOf(gps).setProviderEnabled(GPS, true);
        detail.findViewById(R.id.btn_start_daohang).performClick();
        Intent walk = shadowOf(detail).getNextStartedActivity();
        assertEquals(WalkNavigationActivity.class.getName(), walk.getComponent().getClassName());
        assertEquals("2", walk.getStringExtra("flag"));
        assertEquals(28.1962, Layout1Activity.end_lat, 1e-9); // the boarding stop
        assertEquals(112.9765, Layout1Activity.end_lng, 1e-9);
        detail.findViewById(R.id.btn_end_daohang).performClick();
        assertEquals("3", shadowOf(detail).getNextStartedActivity().getStringExtra("flag"));
        assertEquals(28.2115, Layout1Activity.start_lat, 1e-9); // the last stop
        assertEquals(28.2110, Layout1Activity.end_lat, 1e-9); // the museum itself
        assertEquals(112.9930, Layout1Activity.end_lng, 1e-9);
    }

    @Test
    public void noPlanAndOfflineAreReported() {
        ActivityController<BusLineActivity> bus = busScreen("沃尔玛");
        assertEquals("没有找到换乘方案", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, bus.get().findViewById(R.id.lv_message).getVisibility());
        // back on the screen without network: the fresh search fails
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        bus.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("搜索失败,请检查网络连接！", ShadowToast.getTextOfLatestToast());
    }
}
