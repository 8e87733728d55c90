/*
 * Drives the map tab's bus-transfer flow under Robolectric, from a place search to the plan list,
 * the plan detail screen and the walk-navigation intents it starts. setUp patches the host through
 * Host.prepare and plants a GPS fix. busScreen walks from the menu to BusLineActivity, and each
 * test reads rows and detail fields through text. When a test moves the device, the new fix
 * carries a larger time than the one before it, and the main looper idles three seconds before the
 * plan is reopened. Several assertions read static coordinates on Layout1Activity and
 * BusCaseActivity that the app screens write, so those values carry from one screen to the next
 * within a test.
 */
package com.kp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.*;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.cloud.SpeechSynthesizer;
import com.kp.Activity.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BusPlanTest {
    private static final String GPS = LocationManager.GPS_PROVIDER;
    private Application app;
    /**
     * Kept so a test can switch the GPS provider off and on to reach both branches of the
     * start-navigation button.
     */
    private LocationManager gps;

    @Before
    public void setUp() {
        // Must run before any activity is built, because the menu's tabs go through
        // LocalActivityManager and depend on the patched system context and package manager.
        Host.prepare();
        app = RuntimeEnvironment.getApplication();
        gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Every test starts from this fix; tests that need another position call Host.fix again
        // with a later time.
        Host.fix(28.1960, 112.9770, 1); // 五一广场
    }

    /** Map tab: search the keyword, pick the first place, 公交, confirm. */
    private ActivityController<BusLineActivity> busScreen(String keyword) {
        // Tab "A" is the map tab, taken from the menu's LocalActivityManager.
        Layout1Activity map = Host.tab(Host.menu(), "A");
        // Makes the map tab's geocoder return this city for any fix.
        Host.city(map, "长沙市");
        ShadowLooper.idleMainLooper();
        ((EditText) map.findViewById(R.id.etPointSearch)).setText(keyword);
        ShadowLooper.idleMainLooper();
        ((ListView) map.findViewById(R.id.lvPoiItem)).performItemClick(null, 0, 0);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_bus).performClick();
        // Confirming the dialog records a start intent on the map activity; Robolectric does not
        // launch it, so BusLineActivity is built from that intent below.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_yes).performClick();
        ActivityController<BusLineActivity> bus = Robolectric.buildActivity(BusLineActivity.class,
                shadowOf(map).getNextStartedActivity()).setup();
        // Idling lets the plan search deliver its result to the list before the caller reads it.
        ShadowLooper.idleMainLooper();
        return bus;
    }

    /**
     * Joins each view's text with a trailing "|", so one assertion checks several fields in order;
     * ids for views showing "A" and "B" give "A|B|", and no ids give "".
     */
    private static String text(View v, int... ids) {
        String s = "";
        for (int id : ids) {
            s += ((TextView) v.findViewById(id)).getText() + "|";
        }
        return s;
    }

    @Test
    public void plansListedAndDetailSpeaksAndWalks() {
        BusLineActivity bus = busScreen("湖南省博物馆").get();
        ListView plans = bus.findViewById(R.id.lv_message);
        // From the square, this destination yields exactly two plans: a direct route and one with
        // a transfer.
        assertEquals(2, plans.getAdapter().getCount());
        int[] row = {R.id.tv_bus_transfer_online_content, R.id.tv_bus_transfer_online_time,
                R.id.tv_station_name, R.id.tv_online_time};
        assertEquals("5路|直达  | 距离约2.8公里 | 共3站|五一广场|运营时间：06:10-23:00|",
                text(plans.getAdapter().getView(0, null, plans), row));
        assertEquals("2路  →  3路|换乘1次  | 距离约3.0公里 | 共5站|五一广场|运营时间：06:30-22:00→07:00-21:00|",
                text(plans.getAdapter().getView(1, null, plans), row));

        // Row 1 is the one-transfer plan; clicking it records a start of BusCaseActivity on the
        // list screen.
        plans.performItemClick(null, 1, 1);
        BusCaseActivity detail = Robolectric.buildActivity(BusCaseActivity.class,
                shadowOf(bus).getNextStartedActivity()).setup().get();
        assertEquals("步行71米到五一广场公交站|乘坐：2路\n开往：湘雅医院\n下车站：湘雅医院|步行105米到达目的地|",
                text(detail.getWindow().getDecorView(), R.id.tv_start_walk_message, R.id.tv_msg1, R.id.tv_end_walk_message));
        // The title's right button passes the spoken route to the speech synthesizer; only the
        // ending is compared, which covers the transfer and the final walk.
        detail.findViewById(R.id.tv_title_right).performClick();
        assertTrue(SpeechSynthesizer.getLastText().endsWith("从湘雅医院上车,换成3路到湖南省博物馆下车,最后,步行105米到达目的地"));

        // With GPS off, the start-navigation button only shows a dialog offering to open GPS and
        // starts no activity.
        shadowOf(gps).setProviderEnabled(GPS, false);
        detail.findViewById(R.id.btn_start_daohang).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_gps_open));
        assertNull(shadowOf(detail).getNextStartedActivity());
        shadowOf(gps).setProviderEnabled(GPS, true);
        detail.findViewById(R.id.btn_start_daohang).performClick();
        Intent walk = shadowOf(detail).getNextStartedActivity();
        // Class name and the "flag" extra are concatenated so one assertion checks both; flag "2"
        // is the walk to the boarding stop.
        assertEquals(WalkNavigationActivity.class.getName() + "2", walk.getComponent().getClassName() + walk.getStringExtra("flag"));
        assertEquals("28.1962,112.9765", Layout1Activity.end_lat + "," + Layout1Activity.end_lng); // boarding stop
        // The end-navigation button uses flag "3" and rewrites the static start and end points to
        // the last stop and the destination.
        detail.findViewById(R.id.btn_end_daohang).performClick();
        assertEquals("3", shadowOf(detail).getNextStartedActivity().getStringExtra("flag"));
        // last stop, museum
        assertEquals("28.2115 28.211,112.993", Layout1Activity.start_lat + " " + Layout1Activity.end_lat + "," + Layout1Activity.end_lng);

        // standing at the boarding stop, the same plan again: no first walk, the end walk still starts at the last stop
        Host.fix(28.1962, 112.9765, 2);
        // Gives the screens time to pick up the new fix before the same plan is reopened.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        plans.performItemClick(null, 1, 1);
        detail = Robolectric.buildActivity(BusCaseActivity.class, shadowOf(bus).getNextStartedActivity()).setup().get();
        assertEquals("从当前公交站上车|", text(detail.getWindow().getDecorView(), R.id.tv_start_walk_message));
        // With no walk to the stop, the start-navigation button is hidden, not merely disabled.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_start_daohang).getVisibility());
        detail.findViewById(R.id.btn_end_daohang).performClick();
        assertEquals("3", shadowOf(detail).getNextStartedActivity().getStringExtra("flag"));
        assertEquals("28.2115 28.211,112.993", Layout1Activity.start_lat + " " + Layout1Activity.end_lat + "," + Layout1Activity.end_lng);
    }

    @Test
    public void firstWalkIsMeasuredToThisPlansBoardingStop() {
        // These are the boarding-stop coordinates that the first test reads back from
        // Layout1Activity.
        Host.fix(28.1962, 112.9765, 2); // at the 五一广场 stop
        BusLineActivity bus = busScreen("湖南省博物馆").get();
        ListView plans = bus.findViewById(R.id.lv_message);
        BusCaseActivity.elat = BusCaseActivity.elng = 0; // the first plan opened since the start
        plans.performItemClick(null, 0, 0);
        BusCaseActivity detail = Robolectric.buildActivity(BusCaseActivity.class, shadowOf(bus).getNextStartedActivity()).setup().get();
        // Standing on the stop, the detail shows no first walk.
        assertEquals("从当前公交站上车|", text(detail.getWindow().getDecorView(), R.id.tv_start_walk_message));

        Host.fix(28.19638, 112.9765, 3); // 20 m north of the stop
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        plans.performItemClick(null, 0, 0);
        detail = Robolectric.buildActivity(BusCaseActivity.class, shadowOf(bus).getNextStartedActivity()).setup().get();
        // Moving away from the stop brings back a walk line and the start button, so the check
        // follows the current fix, not what the previous opening showed.
        assertTrue(text(detail.getWindow().getDecorView(), R.id.tv_start_walk_message).startsWith("步行"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_start_daohang).getVisibility());
    }

    @Test
    public void plansFoundWhenBackOnTheScreenAreShown() {
        Host.fix(28.10, 112.90, 2); // too far from every stop
        ActivityController<BusLineActivity> bus = busScreen("湖南省博物馆");
        ListView plans = bus.get().findViewById(R.id.lv_message);
        // When nothing is found, a toast reports it and the list is hidden rather than left empty.
        assertEquals("没有找到换乘方案", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, plans.getVisibility());
        Host.fix(28.1960, 112.9770, 3); // 五一广场
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Pausing and resuming the screen repeats the search with the new fix; the list then shows
        // the same two plans as from the square.
        bus.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, plans.getVisibility());
        assertEquals(2, plans.getAdapter().getCount());
    }

    @Test
    public void noPlanAndOfflineAreReported() {
        // A keyword for which no transfer plan exists, so the screen reports an empty result.
        ActivityController<BusLineActivity> bus = busScreen("沃尔玛");
        assertEquals("没有找到换乘方案", ShadowToast.getTextOfLatestToast());
        // offline when back on the screen
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Resuming repeats the search, and with no active network it reports the network failure
        // toast instead.
        bus.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("搜索失败,请检查网络连接！", ShadowToast.getTextOfLatestToast());
    }
}
