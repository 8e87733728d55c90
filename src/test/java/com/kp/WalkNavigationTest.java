/*
 * Tests the walking navigation screen under Robolectric: which end point each start flag uses, the
 * spoken route-ready and start messages, the exit confirmation on any key, arrival after a series
 * of location fixes, and the failure and retry paths for bad end points. setUp puts the start
 * point in Layout1Activity's statics and open sets the end point there before building the screen.
 * drawn reads the first polyline on the navigation view's map, with the start first and the end
 * second. Each open closes the previous screen first, and tearDown does the same after every test.
 */
package com.kp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNaviView;
import com.iflytek.cloud.SpeechSynthesizer;
import com.kp.Activity.Layout1Activity;
import com.kp.Activity.R;
import com.kp.Activity.WalkNavigationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WalkNavigationTest {
    /**
     * The one screen open at a time; each open replaces it.
     */
    private ActivityController<WalkNavigationActivity> screen;

    @Before
    public void setUp() {
        Host.prepare();
        Host.menu();
        Layout1Activity.start_lat = 28.19;
        Layout1Activity.start_lng = 112.97;
    }

    /** Leaves the open screen, as the app does, so its navigation engine goes with it. */
    @After
    public void tearDown() {
        // Skips a screen that is already destroyed, so calling this from open and again after the
        // test does no harm.
        if (screen != null && !screen.get().isDestroyed()) {
            screen.pause().stop().destroy();
        }
    }

    /** Opens the screen as its callers do, with the end point Layout1Activity holds. */
    private WalkNavigationActivity open(String flag, double endLat, double endLng, Intent intent) {
        // Closes any previous screen before the end-point statics change.
        tearDown();
        Layout1Activity.end_lat = endLat;
        Layout1Activity.end_lng = endLng;
        // The flag extra picks where the end point comes from; idling runs what setup posted, so
        // the route is drawn before this returns.
        screen = Robolectric.buildActivity(WalkNavigationActivity.class, intent.putExtra("flag", flag)).setup();
        ShadowLooper.idleMainLooper();
        return screen.get();
    }

    private List<LatLng> drawn() {
        AMapNaviView view = screen.get().findViewById(R.id.navi_view_hp);
        // Returns null when nothing is drawn, as after a failed route calculation.
        return view.getMap().getPolylines().isEmpty() ? null : view.getMap().getPolylines().get(0).getPoints();
    }

    @Test
    public void eachStartWalksToItsEndPointAndNavigates() {
        // "0" map tab, "2"/"3" bus plan: Layout1Activity's end point; "1" nearby place: the extras
        for (String flag : new String[] {"0", "1", "2", "3"}) {
            // The extras differ from the statics, so the assertions show which source each flag
            // used.
            Intent intent = new Intent().putExtra("walk_lat", 28.25).putExtra("walk_lon", 112.9);
            open(flag, 28.2, 112.98, intent);
            LatLng end = drawn().get(1);
            assertEquals(flag, flag.equals("1") ? 28.25 : 28.2, end.latitude, 1e-9);
            assertEquals(flag, flag.equals("1") ? 112.9 : 112.98, end.longitude, 1e-9);
            assertEquals(28.19, drawn().get(0).latitude, 1e-9);
            assertEquals("路径计算就绪", SpeechSynthesizer.getLastText());
            // The start announcement is expected 3 s after route-ready.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertTrue(SpeechSynthesizer.getLastText().startsWith("开始导航"));
        }
    }

    @Test
    public void leavingBeforeTheStartCancelsIt() {
        open("0", 28.2, 112.98, new Intent());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The first screen, opened at t = 0, would announce its start at t = 3; after this reopen
        // at t = 1 and 2 s more (t = 3) only the new screen's route-ready must be heard, and its
        // own start follows at t = 4.
        open("0", 28.2, 112.98, new Intent()); // the first screen left after 1 s, another opened
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("路径计算就绪", SpeechSynthesizer.getLastText());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(SpeechSynthesizer.getLastText().startsWith("开始导航"));
    }

    @Test
    public void anyKeyAsksBeforeEndingNavigation() {
        WalkNavigationActivity walk = open("0", 28.2, 112.98, new Intent());
        // Back is the first key tried; cancelling keeps the screen open, and for volume up the
        // same question appears and yes finishes the screen.
        walk.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("你确认结束导航吗？", ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());
        dialog.findViewById(R.id.tv_dialog_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(walk.isFinishing());
        walk.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_yes).performClick();
        assertTrue(walk.isFinishing());
    }

    @Test
    public void followsTheFixesUntilArrivalThenAnyKeyCloses() {
        // The first fix is at the start point, given before the screen opens.
        Host.fix(28.19, 112.97, 1);
        WalkNavigationActivity walk = open("0", 28.2, 112.98, new Intent());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Host.fix(28.1999, 112.9799, 2); // about 14 m short
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(SpeechSynthesizer.getLastText().startsWith("开始导航"));
        // About 1 m north of the end point, close enough to end navigation.
        Host.fix(28.20001, 112.98, 3);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("导航结束", SpeechSynthesizer.getLastText());
        Dialog before = ShadowDialog.getLatestDialog();
        // After arrival a key finishes the screen at once and opens no new confirmation dialog.
        walk.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(walk.isFinishing());
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void invalidEndPointFailsAndBusEndRetriesSwapped() {
        // A latitude of 128.25 is outside ±90, so the route calculation fails and nothing is
        // drawn.
        open("1", 0, 0, new Intent().putExtra("walk_lat", 128.25).putExtra("walk_lon", 112.9));
        assertEquals("路径计算失败，请检查网络或输入参数", SpeechSynthesizer.getLastText());
        assertEquals(null, drawn());
        // from the last bus stop ("3") an end given longitude first is tried again the other way round
        open("3", 112.98, 28.2, new Intent());
        // Given 112.98 as latitude and 28.2 as longitude, the retry swaps them, so the drawn end
        // has latitude 28.2.
        assertEquals(28.2, drawn().get(1).latitude, 1e-9);
        assertEquals("路径计算就绪", SpeechSynthesizer.getLastText());
    }
}
