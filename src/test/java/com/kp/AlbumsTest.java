/*
 * Robolectric tests of the album and video screens against a fake media provider registered under
 * the media authority. setUp marks external storage mounted and records every MediaPlayer created.
 * albums() opens the albums screen and polls until the background scan fills a list, and next()
 * follows each started intent into the next activity. One test goes from albums through image
 * selection to the share intent. The other goes from the video list through play, pause, stop and
 * replay.
 */
package com.kp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.kp.Activity.Layout3Activity;
import com.kp.Activity.R;
import com.kp.Video.VideoPlayActivity;
import com.kp.Xiangce.Activity.AlbumItemActivity;
import com.kp.Xiangce.Activity.AlbumsActivity;
import com.kp.Xiangce.Activity.SelectedImagesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlbumsTest {

	/** The host's media store: three images in two albums, one video without a thumbnail. */
	public static class Media extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			// Any path containing images gets the image columns and rows. Other paths get the
			// video columns, but only a path ending in video/media gets a row, so other video
			// tables such as thumbnails come back empty.
			boolean images = uri.getPath().contains("images");
			MatrixCursor c = new MatrixCursor(images ? new String[] {"_data", "bucket_id", "bucket_display_name"}
					: new String[] {"_data", "_id", "title", "_size", "duration"});
			if (images) {
				// Bucket 1 appears on both sides of bucket 2, so grouping must merge a and b into
				// Camera in row order.
				c.addRow(new Object[] {"/sdcard/DCIM/a.jpg", 1, "Camera"});
				c.addRow(new Object[] {"/sdcard/Shots/s.png", 2, "Screenshots"});
				c.addRow(new Object[] {"/sdcard/DCIM/b.jpg", 1, "Camera"});
			} else if (uri.getPath().endsWith("video/media")) {
				// 3145728 bytes and 65000 ms are meant to show as 3.00M and 01:05.
				c.addRow(new Object[] {"/sdcard/Movies/trip.mp4", 7, "旅行", 3145728, 65000});
			}
			return c;
		}

		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues v) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/**
	 * Filled by the create listener in creation order, so index 0 is the first play and index 1
	 * the player built by replay.
	 */
	private final List<MediaPlayer> players = new ArrayList<>();

	@Before
	public void setUp() {
		Host.prepare();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// media is the authority MediaStore content URIs use, so the screens' queries land on this
		// provider.
		Robolectric.setupContentProvider(Media.class, "media");
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails with both class names if a different screen was started.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The me tab's album row opens the albums; waits for the media store scan. */
	private AlbumsActivity albums(int list) throws Exception {
		Layout3Activity me = Host.tab(Host.menu(), "C");
		me.findViewById(R.id.btn_xiangce).performClick();
		AlbumsActivity albums = next(me, AlbumsActivity.class);
		AbsListView view = albums.findViewById(list);
		// Polls up to 100 times at 20 ms each, about 2 s in all. The scan runs on a background
		// thread and its result reaches the adapter only when the main looper is idled here.
		for (int i = 0; i < 100 && (view.getAdapter() == null || view.getAdapter().isEmpty()); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		return albums;
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void albumImagesSelectedAndShared() throws Exception {
		AlbumsActivity albums = albums(R.id.album_gridv);
		AbsListView grid = albums.findViewById(R.id.album_gridv);
		assertEquals(2, grid.getAdapter().getCount());
		View camera = grid.getAdapter().getView(0, null, grid);
		// Name and count joined: Camera holds a.jpg and b.jpg.
		assertEquals("Camera(2)", text(camera, R.id.name) + text(camera, R.id.count));
		grid.performItemClick(camera, 0, 0);

		AlbumItemActivity images = next(albums, AlbumItemActivity.class);
		AbsListView imageGrid = images.findViewById(R.id.album_item_gridv);
		assertEquals(2, imageGrid.getAdapter().getCount());
		// A null view is enough, because AlbumItemActivity's listener uses only the position.
		imageGrid.performItemClick(null, 0, 0);
		imageGrid.performItemClick(null, 1, 1);
		assertEquals("确定(2)", text(images.getWindow().getDecorView(), R.id.tv_xiangce_left));
		images.findViewById(R.id.tv_xiangce_left).performClick();

		SelectedImagesActivity selected = next(images, SelectedImagesActivity.class);
		assertEquals(2, ((AbsListView) selected.findViewById(R.id.selected_images_gridv)).getAdapter().getCount());
		TextView share = selected.findViewById(R.id.tv_xiangce_left);
		assertEquals("晒一晒", share.getText().toString());
		share.performClick();
		// The started intent wraps the send intent under EXTRA_INTENT, as a chooser does.
		Intent send = shadowOf(selected).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
		// Both Camera images as file URIs, in the order they were selected.
		assertEquals("[file:///sdcard/DCIM/a.jpg, file:///sdcard/DCIM/b.jpg]",
				send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).toString());
	}

	@Test
	public void videosListedAndPlayed() throws Exception {
		AlbumsActivity albums = albums(R.id.listview);
		TextView toggle = albums.findViewById(R.id.tv_xiangce_left);
		// Switches the screen to the video list; the label then offers to switch back to albums.
		toggle.performClick();
		assertEquals("切换到相册", toggle.getText().toString());
		AbsListView list = albums.findViewById(R.id.listview);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		// Formatting from the provider row: 3145728 bytes gives 3.00M and 65000 ms gives 01:05.
		assertEquals("旅行 3.00M 01:05", text(row, R.id.tv) + " " + text(row, R.id.video_size) + " "
				+ text(row, R.id.video_time_long));
		list.performItemClick(row, 0, 0);

		VideoPlayActivity play = next(albums, VideoPlayActivity.class);
		assertEquals("旅行", text(play.getWindow().getDecorView(), R.id.tv_video_context_na_));
		play.findViewById(R.id.btn_play).performClick();
		// Idling lets the asynchronous prepare complete, so onPrepared starts playback.
		ShadowLooper.idleMainLooper();
		ShadowMediaPlayer player = shadowOf(players.get(0));
		assertEquals(DataSource.toDataSource("/sdcard/Movies/trip.mp4"), player.getDataSource());
		assertEquals(State.STARTED, player.getState());
		TextView pause = play.findViewById(R.id.btn_pause);
		pause.performClick();
		assertEquals(State.PAUSED, player.getState());
		assertEquals("继续", pause.getText().toString());
		pause.performClick();
		assertEquals(State.STARTED, player.getState());
		play.findViewById(R.id.btn_stop).performClick();
		// stop() released the player, which leaves it in the END state.
		assertEquals(State.END, player.getState());
		play.findViewById(R.id.btn_replay).performClick();
		// After stop there is no player, so replay calls play(), which creates, prepares and
		// starts a second player.
		ShadowLooper.idleMainLooper();
		assertEquals(State.STARTED, shadowOf(players.get(1)).getState());
	}
}
