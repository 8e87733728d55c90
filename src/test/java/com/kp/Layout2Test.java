/*
 * Exercises the menu's second tab ("B"): its labels and ViewPager, the friend list's chat screens
 * and the internet entries that open GuanggaoActivity. setUp builds the menu through Host and
 * takes the tab from its LocalActivityManager. click idles the main looper half a second after
 * each click so work posted by the click runs before the checks. chat opens a conversation from a
 * friend row and waits two seconds; say types and sends a line, waits two seconds and returns the
 * content of the last list item, so a reply is seen only if it arrived within that wait.
 */
package com.kp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kp.Activity.GuanggaoActivity;
import com.kp.Activity.Layout2Activity;
import com.kp.Activity.MenuActivity2;
import com.kp.Activity.MessageDetailActivity;
import com.kp.Activity.R;
import com.kp.Activity.WeatherActivity;
import com.kp.Util.Message;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class Layout2Test {
    MenuActivity2 menu;
    Layout2Activity tab;

    @Before
    public void setUp() {
        Host.prepare();
        menu = Host.menu();
        tab = Host.tab(menu, "B");
        // A short idle lets work the tab posts while starting run before any test clicks.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private void click(int id) {
        tab.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /**
     * The selected label is told apart by its current text color: white when selected, grey
     * otherwise.
     */
    private int color(int id) {
        return ((TextView) tab.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void labelsAndPagerFollowEachOther() {
        ViewPager pager = (ViewPager) tab.findViewById(R.id.vp_main_container1);
        int white = tab.getResources().getColor(R.color.white);
        int grey = tab.getResources().getColor(R.color.huise);
        // The weather label starts WeatherActivity; the intent is recorded on the menu, the tab's
        // parent, not on the tab.
        click(R.id.tv_tqcx);
        assertEquals(WeatherActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // The label moves the pager to page 2 and recolors the labels.
        click(R.id.tv_main_sw);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(white, color(R.id.tv_main_sw));
        assertEquals(grey, color(R.id.tv_main_small_fuction));
        // Setting the page directly also recolors the labels, so pager and labels follow each
        // other both ways.
        pager.setCurrentItem(1);
        assertEquals(white, color(R.id.tv_main_txl_friend));
        assertEquals(grey, color(R.id.tv_main_sw));
    }

    private MessageDetailActivity chat(int row) {
        click(R.id.tv_main_txl_friend);
        ListView friends = (ListView) tab.findViewById(R.id.lv_friend_ll);
        // A real row view is built and passed so the item click listener gets the same view it
        // would get from the list.
        friends.performItemClick(friends.getAdapter().getView(row, null, friends), row, row);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        // The chat is built from the intent the menu recorded; the two-second idle lets the
        // robot's greeting arrive.
        MessageDetailActivity chat = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        return chat;
    }

    private String say(MessageDetailActivity chat, String line) {
        ((EditText) chat.findViewById(R.id.et_input)).setText(line);
        chat.findViewById(R.id.tv_send_message).performClick();
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        ListView lv = (ListView) chat.findViewById(R.id.list_private_message);
        return ((Message) lv.getAdapter().getItem(lv.getAdapter().getCount() - 1)).getContent();
    }

    @Test
    public void robotGreetsAnswersByRulesAndDeletes() {
        MessageDetailActivity chat = chat(0);
        assertEquals("旅途机器人", ((TextView) chat.findViewById(R.id.tv_title_title)).getText());
        ListView lv = (ListView) chat.findViewById(R.id.list_private_message);
        assertEquals("您好！有什么可以帮您？", ((Message) lv.getAdapter().getItem(0)).getContent());
        // The robot answers by rules: text starting with letters, text of digits, and a thank-you
        // each get their own fixed reply.
        assertEquals("你这字母开头是啥语言呢？我咋就不明白呢！", say(chat, "hello谢谢"));
        assertEquals("数字我可不认识，能否换点别的啊？", say(chat, "123"));
        assertEquals("不客气！", say(chat, "谢谢"));
        int count = lv.getAdapter().getCount();
        // Blank input sends nothing: a toast asks for text, the count stays the same, and say
        // returns the previous last reply.
        assertEquals("不客气！", say(chat, "   "));
        assertEquals("您还没有输入内容！", ShadowToast.getTextOfLatestToast());
        assertEquals(count, lv.getAdapter().getCount());

        // A long press on the first message's view opens a popup held in the activity's
        // popupWindow field; its delete entry removes that message, so the greeting goes and the
        // first user line moves to the top.
        lv.getChildAt(0).findViewById(R.id.tv_message_to).performLongClick();
        PopupWindow popup = ReflectionHelpers.getField(chat, "popupWindow");
        popup.getContentView().findViewById(R.id.tv_delete).performClick();
        assertEquals(count - 1, lv.getAdapter().getCount());
        assertEquals("hello谢谢", ((Message) lv.getAdapter().getItem(0)).getContent());
    }

    @Test
    public void quickSendsEachGetTheirOwnReply() {
        MessageDetailActivity chat = chat(0);
        ((EditText) chat.findViewById(R.id.et_input)).setText("谢谢");
        chat.findViewById(R.id.tv_send_message).performClick();
        // Only half a second passes before the next send, so the first reply arrives after the
        // second line is sent.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("数字我可不认识，能否换点别的啊？", say(chat, "123"));
        ListView lv = (ListView) chat.findViewById(R.id.list_private_message);
        // The reply to the first line sits second to last, just before the reply to the digits, so
        // each send gets its own answer.
        assertEquals("不客气！", ((Message) lv.getAdapter().getItem(lv.getAdapter().getCount() - 2)).getContent());
    }

    @Test
    public void friendGivesOneAutoReply() {
        MessageDetailActivity chat = chat(1);
        ListView lv = (ListView) chat.findViewById(R.id.list_private_message);
        // A friend chat starts with no greeting.
        assertEquals(0, lv.getAdapter().getCount());
        assertEquals("[自动回复] 您好，我现在有事不在，一会再和您联系。", say(chat, "在吗"));
        // The friend answers only once; the second line gets no reply, so the last item is the
        // user's own line and the list holds three messages.
        assertEquals("还在吗", say(chat, "还在吗"));
        assertEquals(3, lv.getAdapter().getCount());
    }

    @Test
    public void internetEntriesOpenTheirPages() {
        click(R.id.tv_main_sw);
        int[] ids = {R.id.t_bd, R.id.t_sh, R.id.t_ths, R.id.t_tsp};
        String[] titles = {"度娘使劲中...", "狐妖现形中...", "红绿博弈中...", "视频加载中..."};
        // Each entry starts GuanggaoActivity with its index as the "flag" extra, and the page
        // shows a loading dialog titled for that entry.
        for (int i = 0; i < 4; i++) {
            click(ids[i]);
            Intent intent = shadowOf(menu).getNextStartedActivity();
            assertEquals(String.valueOf(i), intent.getStringExtra("flag"));
            GuanggaoActivity page = Robolectric.buildActivity(GuanggaoActivity.class, intent).setup().get();
            TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_webtitle);
            assertEquals(titles[i], title.getText().toString());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // the volume keys leave the page open; Back with no history closes it
            page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
            assertFalse(page.isFinishing());
            page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(page.isFinishing());
        }
    }
}
