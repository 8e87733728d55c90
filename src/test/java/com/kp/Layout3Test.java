/*
 * Tests the menu's third tab ("C") and the screens it opens: the profile and its editor, avatar
 * picking, the about and settings panels, a permission dialog, sharing and the QR scanner. setUp
 * saves sex, phone and region into the "loginRegister" preferences; Host.menu then saves the
 * account name there, and the screens read their fields from those preferences. click returns the
 * intent a click recorded, and text reads a view's text as a String.
 */
package com.kp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.kp.Activity.*;
import com.kp.Erweima.Activity.ErweimaMainActivity;

import java.io.ByteArrayInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class Layout3Test {
    Layout3Activity me;

    @Before
    public void setUp() {
        Host.prepare();
        RuntimeEnvironment.getApplication().getSharedPreferences("loginRegister", 0).edit()
                .putString("sex", "女").putString("phone", "13800000000").putString("dq", "长沙").commit();
        me = Host.tab(Host.menu(), "C");
    }

    /** Clicks a view and returns the activity that click started. */
    static Intent click(Activity a, int id) {
        while (shadowOf(a).getNextStartedActivity() != null) ;
        // The loop above drains intents recorded earlier, so the intent returned is the one this
        // click started, or null if it started none.
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void nameShows() {
        assertEquals("lvtu", text(me, R.id.tv_people));
    }

    @Test
    public void profileShowsSavedFieldsAndEditSavesPhone() {
        ActivityController<UserMessageActivity> c = Robolectric.buildActivity(UserMessageActivity.class,
                click(me, R.id.people_message)).setup();
        UserMessageActivity p = c.get();
        assertEquals("lvtu", text(p, R.id.t_zh));
        assertEquals("女", text(p, R.id.t_xb));
        assertEquals("13800000000", text(p, R.id.t_sj));
        // The device field shows Build.MODEL rather than a saved value.
        assertEquals(Build.MODEL, text(p, R.id.t_dlsb));

        UpdateActivity u = Robolectric.buildActivity(UpdateActivity.class,
                click(p, R.id.tv_xiangce_left)).setup().get();
        assertEquals("lvtu", text(u, R.id.et_zh));
        ((EditText) u.findViewById(R.id.et_sj)).setText("13900000000");
        // Saving the edited phone finishes the editor.
        u.findViewById(R.id.tv_title_right).performClick();
        assertTrue(u.isFinishing());
        // Pausing and resuming the profile re-reads the preferences: the new phone shows and the
        // region saved in setUp is kept.
        c.pause().resume();
        assertEquals("13900000000", text(p, R.id.t_sj));
        assertEquals("长沙", text(p, R.id.t_dq));
    }

    @Test
    public void pickedPictureBecomesTheAvatar() {
        UpdateActivity u = Robolectric.buildActivity(UpdateActivity.class, click(me, R.id.btn_update)).setup().get();
        u.findViewById(R.id.tv_im_toux).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pz_pic).performClick();
        // The camera option starts an activity for a result; its request is answered below with a
        // 7 by 5 bitmap in the "data" extra.
        Intent camera = shadowOf(u).getNextStartedActivityForResult().intent;
        Bitmap picture = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
        shadowOf(u).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        // The avatar on the tab itself changes, not only on the edit screen, and keeps the picked
        // size.
        Bitmap avatar = ((BitmapDrawable) ((ImageView) me.findViewById(R.id.iv_touxiang)).getDrawable()).getBitmap();
        assertEquals(7, avatar.getWidth());
        assertEquals(5, avatar.getHeight());

        // a picked file that is no picture: the saved avatar stays
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Uri notPicture = Uri.parse("content://media/external/file/9");
        shadowOf(u.getContentResolver()).registerInputStream(notPicture, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        u.findViewById(R.id.tv_im_toux).performClick();
        // The other source, a picked file, answered with the Uri registered above.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bd_pic).performClick();
        shadowOf(u).receiveResult(shadowOf(u).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(notPicture));
        assertEquals("头像保存失败", ShadowToast.getTextOfLatestToast());
        // The avatar file saved from the camera pick is still there and decodes to the earlier
        // width of 7.
        assertEquals(7, BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/circleImage.png").getWidth());
    }

    @Test
    public void aboutAndSettingsShowTheirPanelsAndExitClosesTheTab() {
        // About and settings open the same MoreSettingActivity, which shows a different title and
        // panel for each.
        MoreSettingActivity about = Robolectric.buildActivity(MoreSettingActivity.class,
                click(me, R.id.relat_aboutwe)).setup().get();
        assertEquals("关于我们", text(about, R.id.tv_backPage_name));
        assertEquals(View.VISIBLE, about.findViewById(R.id.ll_qq_click).getVisibility());
        MoreSettingActivity set = Robolectric.buildActivity(MoreSettingActivity.class,
                click(me, R.id.btn_setting)).setup().get();
        assertEquals("设置", text(set, R.id.tv_backPage_name));
        assertEquals(View.VISIBLE, set.findViewById(R.id.ll_setting_click).getVisibility());
        // The exit button finishes the settings screen and the tab as well.
        set.findViewById(R.id.btn_tc).performClick();
        assertTrue(set.isFinishing());
        assertTrue(me.isFinishing());
    }

    @Test
    public void permissionRowShowsItsDialog() {
        me.findViewById(R.id.rl_lyq).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("抱歉,您权限不够,请联系管理员升级权限！", ((TextView) d.findViewById(R.id.tv_lyq_qx)).getText().toString());
    }

    @Test
    public void shareOpensTheChooser() {
        // Sharing starts a chooser that wraps the send intent in EXTRA_INTENT.
        Intent chooser = click(me, R.id.btn_fenxiang);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("旅途行者"));
    }

    @Test
    public void scanDecodesAQrFrame() throws Exception {
        Intent scan = click(me, R.id.relat_saoyisao);
        // The scanner is started with flag "1".
        assertEquals("1", scan.getStringExtra("flag"));
        Activity e = Robolectric.buildActivity(ErweimaMainActivity.class, scan).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder h = shadowOf((SurfaceView) e.findViewById(R.id.preview_view))
                .getFakeSurfaceHolder();
        // The fake holder does not call its callbacks itself, so surfaceCreated is run for each
        // one before the camera field is read.
        for (SurfaceHolder.Callback cb : h.getCallbacks()) cb.surfaceCreated(h);
        Camera cam = ReflectionHelpers.getField(e, "camera");
        Camera.Parameters p = cam.getParameters();
        // The decoder reads each frame with this preview size.
        p.setPreviewSize(200, 200);
        cam.setParameters(p);
        // An NV21 preview frame is width × height × 3/2 bytes: 200 × 200 × 3/2 = 60000 = 200 ×
        // 300, with the 40000 luminance bytes first.
        byte[] frame = new byte[200 * 300];
        java.util.Arrays.fill(frame, (byte) 128);
        shadowOf(cam).invokePreviewCallback(frame); // no code in it: waits for the next frame
        BitMatrix m = new QRCodeWriter().encode("lvtu://scan?id=42", BarcodeFormat.QR_CODE, 200, 200);
        for (int y = 0; y < 200; y++)
            for (int x = 0; x < 200; x++) frame[y * 200 + x] = (byte) (m.get(x, y) ? 0 : 255);
        shadowOf(cam).invokePreviewCallback(frame);
        assertEquals("lvtu://scan?id=42", text(e, R.id.tv_erweima_sao));
    }
}
