/*
 * Checks the menu screen: its four tabs and the title each one shows, a clock thread that rewrites
 * the weekday and time every second and ends with the activity, the lunar date in the time dialog,
 * and the weather of the located city. Each test starts from Host.prepare. The clock runs on its
 * own thread, so tick waits in real time and then drains what that thread posted to the main
 * looper.
 */
package com.kp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.kp.Activity.*;
import com.kp.Tool.ChineseCalendarNongli;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.*;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Before
    public void setUp() {
        Host.prepare();
    }

    /**
     * Finds a TextView in either a Dialog or an Activity; any other object is cast to Activity and
     * fails.
     */
    private static String text(Object in, int id) {
        Object v = in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((Activity) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** The clock thread posts every real second. */
    private static void tick() throws InterruptedException {
        // 1100 ms, just over one second, so at least one clock update has been posted before
        // idling.
        Thread.sleep(1100);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void fourTabsAndTickingClock() throws Exception {
        MenuActivity2 menu = Host.menu();
        // Clicking tabs 2, 3, 4 and then 1 should show pages 1, 2, 3 and 0: (i + 1) % 4 sends i =
        // 3 back to page 0, and the tab tags B, C, D, A follow the same order.
        int[] tabs = {R.id.id_tab2, R.id.id_tab3, R.id.id_tab4, R.id.id_tab1};
        String[] titles = {"多功能", "我", "周边", "主页"};
        for (int i = 0; i < 4; i++) {
            menu.findViewById(tabs[i]).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(titles[i], text(menu, R.id.tv_title));
            assertEquals((i + 1) % 4, ((ViewPager) menu.findViewById(R.id.viewpager)).getCurrentItem());
            assertNotNull(Host.tab(menu, "BCDA".substring(i, i + 1)));
        }
        tick();
        String first = text(menu, R.id.tv_right);
        // Expects one weekday character and then HH:mm:ss, and a different value one tick later.
        assertTrue(first, first.matches("星期. \\d\\d:\\d\\d:\\d\\d"));
        tick();
        assertNotEquals(first, text(menu, R.id.tv_right));
    }

    @Test
    public void clockStopsWhenTheMenuCloses() throws Exception {
        // A first menu is opened so that its clock thread is already in before; only the thread
        // started by the second menu is picked up.
        Host.menu();
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<MenuActivity2> menu = Robolectric.buildActivity(MenuActivity2.class).setup();
        Thread clock = null;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof MenuActivity2.TimeThread && !before.contains(t)) clock = t;
        }
        assertTrue(clock.isAlive());
        // Destroying the activity must end the clock thread within the 2 s join.
        menu.pause().stop().destroy();
        clock.join(2000);
        assertFalse(clock.isAlive());
    }

    @Test
    public void timeDialogShowsTheLunarDate() throws Exception {
        MenuActivity2 menu = Host.menu();
        tick();
        menu.findViewById(R.id.tv_right).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The expected texts are rebuilt from ChineseCalendarNongli for the current date rather
        // than written as fixed strings.
        ChineseCalendarNongli today = new ChineseCalendarNongli(Calendar.getInstance());
        assertEquals("农历：" + today, text(dialog, R.id.tv_nongli_dialog));
        assertEquals("生肖：" + today.animalsYear() + " (" + today.cyclical() + "年)", text(dialog, R.id.tv_shengxiao_dialog));
        dialog.dismiss(); // stops the chime
    }

    @Test
    public void weatherOfTheLocatedCity() {
        MenuActivity2 menu = Host.menu();
        // the map tab's location device has a fix, and its geocoder names the fix's city
        Host.fix(28.196, 112.977, 0);
        Host.city(Host.tab(menu, "A"), "长沙市");
        // 3 s of looper time for the fix, the city lookup and the weather reply to reach the title
        // bar.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("多云 ~12°", text(menu, R.id.tv_weather_title));

        // Clicking the title bar starts WeatherActivity; the test builds it from that exact
        // intent.
        menu.findViewById(R.id.rl_title_lyout).performClick();
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("长沙市 天气：多云 温度：12°", text(weather, R.id.ws2_tv_city) + " "
                + text(weather, R.id.ws2_tv_attr1) + " " + text(weather, R.id.ws2_tv_attr2));

        // A city set directly on the static cityName that has no weather leads to the error
        // dialog.
        Layout1Activity.cityName = "拉萨市";
        Robolectric.buildActivity(WeatherActivity.class).setup();
        ShadowLooper.idleMainLooper();
        assertEquals("没有查询到该城市的天气！", text(ShadowDialog.getLatestDialog(), R.id.tv_error_content));
    }
}
