/*
 * Checks where the welcome screen leads: online with nothing saved to login, with a saved name and
 * password to the menu, and offline to an on-screen notice and a toast with no next screen.
 * nextAfter3s builds the welcome activity, advances the main looper 3 s, asserts the activity
 * finished itself and returns the class it started.
 */
package com.kp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.kp.Activity.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Host.prepare();
    }

    /** Online: after 3 s the welcome screen starts the next one and closes. */
    private String nextAfter3s() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(welcome.isFinishing());
        return shadowOf(welcome).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void onlineWithNothingSavedReachesLogin() {
        assertEquals(LoginActivity.class.getName(), nextAfter3s());
    }

    @Test
    public void savedAccountReachesMenu() {
        // Saved under the loginRegister preferences with name and password keys; commit writes at
        // once, before the welcome screen reads them.
        app.getSharedPreferences("loginRegister", Context.MODE_PRIVATE).edit()
                .putString("name", "lvtu").putString("password", "123456").commit();
        assertEquals(MenuActivity2.class.getName(), nextAfter3s());
    }

    @Test
    public void offlineShowsTheNotice() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Advancing 5 s, past the 3 s that suffice when online, shows that no next screen is
        // started even after that delay.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        TextView notice = welcome.findViewById(R.id.tv_orNet);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals("未连接网络，请稍后重试！", notice.getText().toString());
        assertEquals("网络不可用，请检查您的网络设置！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }
}
