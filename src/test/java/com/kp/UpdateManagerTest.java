/*
 * Runs UpdateManager.checkUpdate against a local HTTP version server. A newer version code leads
 * to a confirm dialog, a download into the external download folder and an install intent; a
 * package signed with another key is refused with a toast; the same version shows nothing; and a
 * stopped server gives a failure toast. The server runs once for the whole class, and each check
 * sets the version property before starting. The query and the download finish off the main
 * thread, so await idles the main looper and polls until the expected object appears.
 */
package com.kp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;

import com.kp.Util.UpdateManager;
import com.kp.server.VersionServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    /**
     * Loaded once and handed to the server; check edits its 1.VERSIONCODE entry for each test.
     */
    static Properties versions;
    static HttpServer server;

    // before the first test's application, whose onCreate reads kp.server
    @BeforeClass
    public static void startServer() throws Exception {
        versions = VersionServer.load();
        server = VersionServer.start(0, versions);
        // The actual port is read back from the server's address.
        System.setProperty("kp.server", "127.0.0.1:" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        System.clearProperty("kp.server");
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about 5 s, idling the main looper each time so
     * posted results get delivered; returns null on timeout so the caller's assertion fails.
     */
    static <T> T await(Supplier<T> shown) throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 500; i++) {
            main.idle();
            T t = shown.get();
            if (t != null) return t;
            Thread.sleep(10);
        }
        return null;
    }

    /**
     * Sets the version the server reports, then starts a check from a fresh activity.
     */
    Activity check(String code) throws Exception {
        versions.setProperty("1.VERSIONCODE", code);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new UpdateManager(activity).checkUpdate();
        return activity;
    }

    /** The device's package manager: the app and the package it downloads are signed with these keys. */
    static void signed(String appKey, String packageKey) {
        // External storage must be mounted for the download path; the two signing tests differ
        // only in whether the app's key and the archive's key match.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).signatures =
                new Signature[] {new Signature(appKey)};
        PackageInfo downloaded = new PackageInfo();
        downloaded.signatures = new Signature[] {new Signature(packageKey)};
        // The archive info is keyed by the exact path under external storage that the download is
        // saved to.
        pm.setPackageArchiveInfo(new File(Environment.getExternalStorageDirectory(), "download/mrcx_rerise_app.apk").getPath(), downloaded);
    }

    static void acceptUpdate() throws Exception {
        AlertDialog dialog = await(ShadowAlertDialog::getLatestAlertDialog);
        assertEquals("软件更新", shadowOf(dialog).getTitle());
        // The positive button starts the download.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void newerVersionDownloadsAndInstalls() throws Exception {
        signed("0a0b", "0a0b");
        Activity activity = check("1.2");
        acceptUpdate();
        // The install intent appears only after the download completes, hence the wait.
        Intent install = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "download"), apk.getParentFile());
        // The saved file must match the version 1.2 resource byte for byte.
        assertArrayEquals(VersionServer.class.getResourceAsStream("mrcx_app_1.2.apk").readAllBytes(),
                Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void packageSignedByAnotherIsNotInstalled() throws Exception {
        signed("0a0b", "0c0d");
        Activity activity = check("1.2");
        acceptUpdate();
        assertEquals("文件下载失败！", await(ShadowToast::getTextOfLatestToast));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sameVersionShowsNothing() throws Exception {
        check("1.1");
        // the answer has come when the query thread has posted to the main looper
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // isIdle stays true until the query thread posts its answer; the loop waits up to about 5
        // s for that, and idle then runs it.
        for (int i = 0; i < 500 && main.isIdle(); i++) Thread.sleep(10);
        main.idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void serverDownShowsFailure() throws Exception {
        // The port is kept so the server can be restarted on it in finally, because kp.server
        // still names that port for the tests after this one.
        int port = server.getAddress().getPort();
        server.stop(0);
        try {
            check("1.2");
            assertEquals("检查更新失败", await(ShadowToast::getTextOfLatestToast));
        } finally {
            server = VersionServer.start(port, versions);
        }
    }
}
