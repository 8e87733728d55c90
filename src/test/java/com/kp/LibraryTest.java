/*
 * Checks two helpers on their own on a Robolectric activity: a news adapter bound to a ListView,
 * and the error dialog shown by DataUtil.Alert.
 */
package com.kp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.kp.Activity.R;
import com.kp.Adapter.NewsAdapter;
import com.kp.Util.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /**
     * One blank activity per test instance, built through its full lifecycle so it can host views
     * and dialogs.
     */
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void newsAdapterShowsRows() {
        // Two rows keyed by ID and TITLE; row index 1 is the one the assertions read back.
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String[] r : new String[][] {{"7", "景区开放"}, {"8", "公交调整"}}) {
            Map<String, Object> row = new HashMap<>();
            row.put("ID", r[0]);
            row.put("TITLE", r[1]);
            rows.add(row);
        }
        ListView list = new ListView(activity);
        list.setAdapter(new NewsAdapter(activity, rows, null));
        activity.setContentView(list);
        // Measuring and laying out the list at 480 by 800 makes it create its child views; without
        // this getChildCount would stay 0.
        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getChildCount());
        // The second row's news_title view is expected to hold its ID and its news_date view its
        // TITLE.
        View second = list.getChildAt(1);
        assertEquals("8", ((TextView) second.findViewById(R.id.news_title)).getText().toString());
        assertEquals("公交调整", ((TextView) second.findViewById(R.id.news_date)).getText().toString());
    }

    @Test
    public void alertShowsMessageAndCloses() {
        DataUtil.Alert(activity, "没有查询到该城市的天气！");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("没有查询到该城市的天气！",
                ((TextView) dialog.findViewById(R.id.tv_error_content)).getText().toString());
        // Clicking the dialog's confirm view must dismiss the dialog.
        dialog.findViewById(R.id.tv_error_yes).performClick();
        assertFalse(dialog.isShowing());
    }
}
