/*
 * Robolectric tests that drive registration and login through the real activities and check the
 * outcome in toasts and in the loginRegister shared preferences. Helpers type into fields, click a
 * view and return the latest toast, and pick spinner positions. The registration test also goes
 * through the region picker screen and back. Host.prepare() runs before each test.
 */
package com.kp;

import static org.junit.Assert.*;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Spinner;

import com.kp.Activity.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The same preferences file the screens keep the account in; the login test writes to it
     * directly to stand for a registered account.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("loginRegister", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        Host.prepare();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Returns the most recent toast, so each assertion reads the toast produced by this click.
        return ShadowToast.getTextOfLatestToast();
    }

    private static void pick(Activity a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position);
        // Spinner selection callbacks are posted to the main looper, so the looper is run 100 ms
        // ahead before the test reads the next spinner.
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
    }

    @Test
    public void registerChecksFieldsPicksRegionAndSaves() {
        ActivityController<ZhuceActivity> controller = Robolectric.buildActivity(ZhuceActivity.class).setup();
        ZhuceActivity zhuce = controller.get();
        // With every field empty, the account check fails first.
        assertEquals("账号不能为空！", click(zhuce, R.id.tv_title_right));
        type(zhuce, R.id.et_nm, "lvtu");
        type(zhuce, R.id.et_mm, "123456");
        // The confirmation is typed wrong on purpose; the region check still fails before the
        // mismatch is reported.
        type(zhuce, R.id.et_mm_return, "654321");
        zhuce.findViewById(R.id.radiogirl).performClick();
        type(zhuce, R.id.et_sj, "13800000000");
        assertEquals("地区不能为空！", click(zhuce, R.id.tv_title_right));

        zhuce.findViewById(R.id.et_dq).performClick();
        // The intent the registration screen started is fed into a real QuyuSettingActivity.
        QuyuSettingActivity quyu = Robolectric.buildActivity(QuyuSettingActivity.class,
                shadowOf(zhuce).getNextStartedActivity()).setup().get();
        // Positions 2, 1 and 2 of the three spinners are the choices that make up the region
        // string asserted below.
        pick(quyu, R.id.spinner_province, 2);
        pick(quyu, R.id.spinner_city, 1);
        pick(quyu, R.id.spinner_district, 2);
        quyu.findViewById(R.id.tv_title_right).performClick();
        assertTrue(quyu.isFinishing());
        // The chosen region shows on the registration screen only after this pause and resume.
        controller.pause().resume();
        assertEquals("广东省深圳市南山区", ((EditText) zhuce.findViewById(R.id.et_dq)).getText().toString());

        // With the region filled in, the password mismatch is now the first failure.
        assertEquals("两次密码输入不一致！", click(zhuce, R.id.tv_title_right));
        type(zhuce, R.id.et_mm_return, "123456");
        assertEquals("注册成功", click(zhuce, R.id.tv_title_right));
        assertTrue(zhuce.isFinishing());
        assertEquals("lvtu 女 广东省深圳市南山区", prefs.getString("name", "") + " " + prefs.getString("sex", "")
                + " " + prefs.getString("dq", ""));
    }

    @Test
    public void loginChecksAccountThenPassword() {
        // commit writes synchronously, so the login screen reads these values.
        prefs.edit().putString("name", "lvtu").putString("password", "123456").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_name, "lvtu2");
        type(login, R.id.et_psword, "123456");
        // A wrong account is reported before the password is looked at.
        assertEquals("账号错误!", click(login, R.id.btn_login));
        type(login, R.id.et_name, "lvtu");
        type(login, R.id.et_psword, "12345");
        assertEquals("密码错误!", click(login, R.id.btn_login));
        type(login, R.id.et_psword, "123456");
        assertEquals("登录成功!", click(login, R.id.btn_login));
        // Success starts MenuActivity2 and finishes the login screen.
        assertEquals(MenuActivity2.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
