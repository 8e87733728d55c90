package com.kp;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageManager;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.kp.Activity.MenuActivity2;
import com.kp.Activity.WelcomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The host's part under Robolectric, for the launcher and the tests: SDK 35's
 * ActivityThread has no system context and its package manager does not answer
 * getSdkSandboxPackageName, which LocalActivityManager (the menu's tabs) needs; MediaPlayer wants
 * media info for each data source.
 */
public final class Host {

    public static void prepare() {
        Context base = RuntimeEnvironment.getApplication().getBaseContext();
        ReflectionHelpers.setField(ActivityThread.currentActivityThread(), "mSystemContext", base);
        PackageManager pm = base.getPackageManager();
        final IPackageManager real = ReflectionHelpers.getField(pm, "mPM");
        Object answering = Proxy.newProxyInstance(IPackageManager.class.getClassLoader(),
                new Class<?>[] {IPackageManager.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getSdkSandboxPackageName")) {
                        return "com.android.sdksandbox";
                    }
                    try {
                        return method.invoke(real, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
        ReflectionHelpers.setField(pm, "mPM", answering);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** The menu as the start reaches it with an account saved: welcome, then the four tabs. */
    public static MenuActivity2 menu() {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginRegister", Context.MODE_PRIVATE)
                .edit().putString("name", "lvtu").putString("password", "123456").commit();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = Shadows.shadowOf(welcome).getNextStartedActivity();
        return Robolectric.buildActivity(MenuActivity2.class, next).setup().get();
    }

    /** The device's GPS is on and its newest fix is this one. */
    public static void fix(double lat, double lng, long time) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(time);
        ShadowLocationManager gps = Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The map tab's geocoder names this city for every fix. */
    public static void city(Activity map, String locality) {
        Address city = new Address(Locale.CHINA);
        city.setLocality(locality);
        Object client = ReflectionHelpers.getField(map, "mlocationClient");
        Shadows.shadowOf((Geocoder) ReflectionHelpers.getField(client, "geocoder")).setFromLocation(Arrays.asList(city));
    }

    /** A tab's activity: "A" map, "B" multi-function, "C" me, "D" nearby. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T tab(MenuActivity2 menu, String id) {
        LocalActivityManager manager = ReflectionHelpers.getField(menu, "manager");
        return (T) manager.getActivity(id);
    }
}
