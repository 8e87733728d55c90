/*
 * Tests the menu's fourth tab ("D"), a DragGridView of place-category tiles inside a ScrollView,
 * and ZhoubianMessageActivity, the nearby-places list that a tile opens. setUp switches to the tab
 * with its menu button and writes the located city and point into Layout1Activity's static fields,
 * so the nearby screens search around the square without the map tab running. The touch helpers
 * send MotionEvents at a tile's center, and popup taps a tile and picks an option from the popup
 * it opens. The list tests cover paging, offline failure, pull-to-refresh, and each row's call and
 * walk buttons.
 */
package com.kp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.kp.Activity.Layout1Activity;
import com.kp.Activity.Layout4Activity;
import com.kp.Activity.MenuActivity2;
import com.kp.Activity.R;
import com.kp.Activity.WalkNavigationActivity;
import com.kp.Activity.ZhoubianMessageActivity;
import com.kp.ViewPager.DragGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class Layout4Test {
	private Layout4Activity tab;
	private DragGridView grid;

	@Before
	public void setUp() {
		Host.prepare();
		MenuActivity2 menu = Host.menu();
		// The tab's activity is fetched only after its button was clicked and the looper idled.
		menu.findViewById(R.id.id_tab4).performClick();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		// the located point, as the map tab leaves it: Changsha, Wuyi Square
		Layout1Activity.cityName = "长沙市";
		Layout1Activity.start_lat = 28.1960;
		Layout1Activity.start_lng = 112.9770;
		tab = Host.tab(menu, "D");
		grid = tab.findViewById(R.id.vgv);
	}

	private static void touch(View on, int action, float x, float y) {
		// All events share down time 0 and carry the current uptime as event time, at the given
		// coordinates with no meta state.
		on.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
	}

	private void touch(int action, View tile, float dx) {
		// Coordinates are in the grid's space: a tile at left 100 with width 80 gets x = 140 + dx.
		touch(grid, action, tile.getLeft() + tile.getWidth() / 2f + dx, tile.getTop() + tile.getHeight() / 2f);
	}

	/** Taps tile i and picks "周边" (or "删除") in its popup; gives the activity it starts. */
	private Intent popup(int i, int pick) {
		ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); // lays the grid out again
		View tile = grid.getChildAt(i);
		touch(MotionEvent.ACTION_DOWN, tile, 0);
		touch(MotionEvent.ACTION_UP, tile, 0);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(pick).performClick();
		// Returns null when the pick starts nothing, as deleting a tile does.
		return shadowOf(tab).getNextStartedActivity();
	}

	private void add(String word) {
		tab.findViewById(R.id.add_item_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_dialog_content)).setText(word);
		dialog.findViewById(R.id.tv_dialog_yes).performClick();
	}

	@Test
	public void tilesAddDragAndRemove() {
		assertEquals(9, grid.getChildCount());
		add("电影院");
		// An empty word still adds a tile, so 9 + 2 = 11 tiles.
		add("");
		assertEquals(11, grid.getChildCount());
		// A new tile passes its own word as the "flag" of the screen it opens.
		assertEquals("电影院", popup(9, R.id.tv_left_).getStringExtra("flag"));

		// 餐饮 dragged from the first place onto the third: 公交, 银行, 餐饮
		View first = grid.getChildAt(0);
		// Horizontal distance from the first tile to the third; the drag moves half of it, then
		// releases at the full distance.
		float to = grid.getChildAt(2).getLeft() - first.getLeft();
		touch(MotionEvent.ACTION_DOWN, first, 0);
		touch(MotionEvent.ACTION_MOVE, first, to / 2);
		touch(MotionEvent.ACTION_UP, first, to);
		// The same view object is now at index 2, so the drag moved the tile itself rather than
		// swapping labels.
		assertEquals(first, grid.getChildAt(2));
		assertEquals("餐饮", popup(2, R.id.tv_left_).getStringExtra("flag"));

		// Deleting tile 1 starts nothing and drops the count from 11 to 10, moving the dragged
		// tile from index 2 to index 1.
		assertEquals(null, popup(1, R.id.tv_right_));
		assertEquals(10, grid.getChildCount());
		assertEquals("餐饮", popup(1, R.id.tv_left_).getStringExtra("flag"));

		// tiles added past the screen: a swipe beside them scrolls there, a tap and a drag on a tile still work
		for (String word : new String[] {"加油站", "药店", "书店", "酒店", "影院"}) {
			add(word);
		}
		ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		// The grid scrolls inside its parent, a ScrollView.
		ScrollView scroll = (ScrollView) grid.getParent();
		View last = grid.getChildAt(14);
		assertTrue(last.getBottom() > scroll.getHeight());
		// The swipe runs at x = 2, beside the tiles, from near the bottom to near the top, so the
		// ScrollView gets it rather than a tile.
		touch(scroll, MotionEvent.ACTION_DOWN, 2, scroll.getHeight() - 5);
		touch(scroll, MotionEvent.ACTION_MOVE, 2, scroll.getHeight() / 2);
		touch(scroll, MotionEvent.ACTION_MOVE, 2, 5);
		touch(scroll, MotionEvent.ACTION_UP, 2, 5);
		// A second of idling lets the scroll settle before its offset is read.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		int scrolled = scroll.getScrollY();
		assertTrue(last.getBottom() - scrolled <= scroll.getHeight());
		// The tap point is in the ScrollView's space: the grid's left offset is added to x, and
		// the scroll offset is taken off y.
		float x = grid.getLeft() + last.getLeft() + last.getWidth() / 2f, y = last.getTop() + last.getHeight() / 2f - scrolled;
		touch(scroll, MotionEvent.ACTION_DOWN, x, y);
		touch(scroll, MotionEvent.ACTION_UP, x, y);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.tv_left_).performClick();
		assertEquals("影院", shadowOf(tab).getNextStartedActivity().getStringExtra("flag"));
		touch(scroll, MotionEvent.ACTION_DOWN, x, y);
		touch(scroll, MotionEvent.ACTION_MOVE, x - last.getWidth(), y - last.getHeight() / 2f);
		// The drag ends two tile widths left and one tile height up; the tile lands at index 9.
		touch(scroll, MotionEvent.ACTION_UP, x - 2 * last.getWidth(), y - last.getHeight());
		assertEquals(last, grid.getChildAt(9));
		// Dragging a tile leaves the scroll offset where it was.
		assertEquals(scrolled, scroll.getScrollY());
	}

	private ZhoubianMessageActivity nearby(int tile) {
		ZhoubianMessageActivity list = Robolectric.buildActivity(ZhoubianMessageActivity.class,
				popup(tile, R.id.tv_left_)).setup().get();
		// The idle lets the first page of results reach the list.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		return list;
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	private static String text(View v, int id) {
		return text(v.findViewById(id));
	}

	private static int rows(ListView list) {
		return list.getAdapter().getCount() - 2; // header and footer
	}

	@Test
	public void nearbyListPagesUntilAllLoaded() {
		ZhoubianMessageActivity screen = nearby(0);
		assertEquals("周边餐饮情况", text(screen.findViewById(R.id.tv_xiangce_center)));
		ListView list = screen.findViewById(R.id.periphmsg_list);
		// The first page holds 10 places.
		assertEquals(10, rows(list));
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("茶颜悦色(五一广场店)", text(row, R.id.perlist_title));
		assertEquals(" 30m", text(row, R.id.perlist_distance));
		TextView more = screen.findViewById(R.id.loadMore);
		assertEquals("点击加载更多", text(more));
		more.performClick();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		// Load more appends 3 more, for 13 in all.
		assertEquals(13, rows(list));
		more.performClick();
		// Once everything is loaded, another click changes the footer text and shows the same text
		// in a toast.
		assertEquals("加载完毕", text(more));
		assertEquals("加载完毕", ShadowToast.getTextOfLatestToast());

		// every other tile lists places near the located point too
		for (int i = 1; i < 9; i++) {
			ZhoubianMessageActivity other = nearby(i);
			// The screen title is the failure message, naming the tile whose list came back empty.
			assertTrue(text(other.findViewById(R.id.tv_xiangce_center)), rows((ListView) other.findViewById(R.id.periphmsg_list)) > 0);
		}
	}

	@Test
	public void offlineSearchIsReportedAndTheWaitCloses() {
		// With no active network, the search reports failure at once.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		nearby(0);
		assertEquals("搜索失败,请检查网络连接！", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		// A progress dialog was shown for the wait and is dismissed after the failure.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void pullingDownRefreshes() throws Exception {
		ListView list = nearby(0).findViewById(R.id.periphmsg_list);
		View head = list.getAdapter().getView(0, null, list);
		touch(list, MotionEvent.ACTION_DOWN, 10, 1);
		touch(list, MotionEvent.ACTION_MOVE, 10, 400); // pulled past the header's height
		touch(list, MotionEvent.ACTION_UP, 10, 400);
		assertEquals("正在刷新...", text(head, R.id.head_tipsTextView));
		// Real time passes between idles, giving the refresh up to about 5 seconds (100 × 50 ms)
		// to change the row count from 10.
		for (int i = 0; i < 100 && rows(list) == 10; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(13, rows(list));
		// After the refresh the header goes back to its pull prompt and shows a last-update time.
		assertEquals("下拉刷新", text(head, R.id.head_tipsTextView));
		assertTrue(text(head, R.id.head_lastUpdatedTextView).startsWith("最近更新:"));
	}

	@Test
	public void rowCallsAndWalks() {
		ZhoubianMessageActivity screen = nearby(0);
		ListView list = screen.findViewById(R.id.periphmsg_list);
		// GPS is switched on so the walk button can start navigation.
		shadowOf(screen.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// the nearest, 茶颜悦色, has no phone; the next, 肯德基, has one
		View row = list.getAdapter().getView(1, null, list);
		row.findViewById(R.id.iv_callphone).performClick();
		// A place with no phone shows "无"; its call button starts no activity and only shows a
		// toast.
		assertEquals("无", text(row, R.id.perlist_phoneNum));
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
		assertEquals("很抱歉，暂无电话！", ShadowToast.getTextOfLatestToast());
		list.getAdapter().getView(2, null, list).findViewById(R.id.iv_callphone).performClick();
		Intent dial = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// A place with a phone opens the dialer with its number as a tel: Uri.
		assertEquals("tel:0731-00000209", dial.getDataString());

		row.findViewById(R.id.iv_walk).performClick();
		Intent walk = shadowOf(screen).getNextStartedActivity();
		assertEquals(WalkNavigationActivity.class.getName(), walk.getComponent().getClassName());
		// The walk extra carries the first place's longitude, compared with a tolerance of 1e-6.
		assertEquals(112.9768, walk.getDoubleExtra("walk_lon", 0), 1e-6);
	}
}
