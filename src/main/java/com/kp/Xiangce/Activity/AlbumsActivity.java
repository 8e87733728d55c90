/*
 * Shows the device's photo albums in a grid and, after a toggle, a list of videos found on
 * external storage. onCreate starts a Search_photo thread that reads video rows from MediaStore
 * into the shared videos list and posts message 1 to mHandler, which then binds the list adapter
 * and its click listener on the main thread. loadData hands a callback to PhotoUpAlbumHelper; the
 * callback fills the grid adapter and keeps the same buckets in list, which the grid click
 * listener indexes to pass one bucket to AlbumItemActivity. showingAlbums records which of the two
 * views is visible.
 */
package com.kp.Xiangce.Activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kp.Activity.R;
import com.kp.Video.BitmapEntity;
import com.kp.Video.VideoPlayActivity;
import com.kp.Video.VideodetailListviewAdapter;
import com.kp.Xiangce.Adapter.AlbumsAdapter;
import com.kp.Xiangce.Bean.PhotoUpImageBucket;
import com.kp.Xiangce.Util.PhotoUpAlbumHelper;

import java.util.ArrayList;
import java.util.List;

public class AlbumsActivity extends Activity {
	private AlbumsAdapter adapter;
	private GridView gridView;
	private PhotoUpAlbumHelper photoUpAlbumHelper;
	private List<PhotoUpImageBucket> list;
	private TextView tv_xiangce_left;
	/**
	 * True means the grid is visible and llout_gone is hidden; videoPlay flips it and onResume
	 * reapplies it.
	 */
	private boolean showingAlbums = true;
	private RelativeLayout llout_gone;
	private ListView mListView;
	private VideodetailListviewAdapter videoAdapter;
	/**
	 * Starts empty rather than null; the Search_photo thread appends to it and the handler and
	 * list click listener read it.
	 */
	private List<BitmapEntity> videos = new ArrayList<BitmapEntity>();
	/**
	 * Created while the activity is built on the main thread, so handleMessage runs there. Message
	 * 1 means Search_photo has finished filling videos and the list can be bound.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (videos != null) {
					videoAdapter = new VideodetailListviewAdapter(
							AlbumsActivity.this, videos);
					mListView.setAdapter(videoAdapter);
					mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							if (videos.size() != 0) {
								 // The clicked row's path and title become the strPath and strName
								 // extras that VideoPlayActivity receives.
								 String strPath = videos.get(position).getUri();
								String strName = videos.get(position).getName();
								Intent intent = new Intent(AlbumsActivity.this,
										VideoPlayActivity.class);
								intent.putExtra("strPath", strPath);
								intent.putExtra("strName",strName );
								startActivity(intent);
							}
						}
					});
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xiangce_albums_gridview);
		mListView = (ListView) findViewById(R.id.listview);
		// The thread starts before init so the video query overlaps grid setup; mListView is
		// looked up first because the handler uses it once message 1 arrives.
		Search_photo video = new Search_photo();
		video.start();
		init();
		loadData();
		onItemClick();
	}

	private void init() {
		gridView = (GridView) findViewById(R.id.album_gridv);

		adapter = new AlbumsAdapter(this);
		gridView.setAdapter(adapter);
		llout_gone = (RelativeLayout) findViewById(R.id.llout_gone);
		tv_xiangce_left = (TextView) findViewById(R.id.tv_xiangce_left);
		tv_xiangce_left.setText("切换到视频");
		tv_xiangce_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				videoPlay();
			}
		});
		Button btn_xiangce_right = (Button) findViewById(R.id.btn_xiangce_right);
		btn_xiangce_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void loadData() {
		photoUpAlbumHelper = PhotoUpAlbumHelper.getHelper();
		photoUpAlbumHelper.init(this);
		photoUpAlbumHelper.setGetAlbumList(new PhotoUpAlbumHelper.GetAlbumList() {

			@Override
			public void getAlbumList(List<PhotoUpImageBucket> alists) {
				adapter.setArrayList(alists);
				adapter.notifyDataSetChanged();
				list = alists;
			}
		});
		// The callback registered just above is what receives the album buckets from this call.
		photoUpAlbumHelper.execute(false);
	}

	private void onItemClick() {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(AlbumsActivity.this,
						AlbumItemActivity.class);
				// position indexes list, the same list the callback gave the adapter, so grid cell
				// and bucket line up.
				intent.putExtra("imagelist", list.get(position));
				AlbumsActivity.this.startActivity(intent);
			}
		});
	}

	/**
	 * Switches between the album grid and the video list; the label names the view a tap will
	 * switch to.
	 */
	private void videoPlay() {
		if (showingAlbums) {
			showingAlbums = false;
			tv_xiangce_left.setText("切换到相册");
			gridView.setVisibility(View.GONE);
			llout_gone.setVisibility(View.VISIBLE);
		} else {
			showingAlbums = true;
			tv_xiangce_left.setText("切换到视频");
			gridView.setVisibility(View.VISIBLE);
			llout_gone.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reapplies the saved state when the activity comes back, e.g. returning from
		// VideoPlayActivity with the video list shown keeps the list visible and the label
		// pointing to albums.
		if (!showingAlbums) {
			gridView.setVisibility(View.GONE);
			llout_gone.setVisibility(View.VISIBLE);
			tv_xiangce_left.setText("切换到相册");
		} else {
			tv_xiangce_left.setText("切换到视频");
		}

	}

	/**
	 * Queries MediaStore off the main thread. It fills videos before sending message 1, so the
	 * handler only reads a finished list.
	 */
	class Search_photo extends Thread {

		@Override
		public void run() {
			String state = Environment.getExternalStorageState();
			// Without mounted external storage nothing is queried and no message is sent, so the
			// list never gets an adapter.
			if (state.equals(Environment.MEDIA_MOUNTED)) {
				Uri originalUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				ContentResolver resolver = getApplicationContext()
						.getContentResolver();
				Cursor cursor = resolver.query(originalUri, null, null, null,
						null);
				if (cursor != null) {
					cursor.moveToFirst();
					// On an empty cursor moveToFirst leaves isAfterLast true, the loop is skipped,
					// and message 1 still follows with an empty videos list.
					while (cursor.isAfterLast() == false) {
						// 获取视频名称、路径
						int nameIndex = cursor
								.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.TITLE);
						String name = cursor.getString(nameIndex);
						int videoDataIndex = cursor
								.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA);
						String strVideoData = cursor.getString(videoDataIndex);

						// 视频大小
						int sizeColumn = cursor
								.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE);
						long size = cursor.getLong(sizeColumn);
						// 时长
						int durationColumn = cursor
								.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION);
						// Read with getInt and widened to long before it is stored.
						long duration = cursor.getInt(durationColumn);
						// 视频缩略图路径
						int idIndex = cursor
								.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID);
						int id = cursor.getInt(idIndex);
						// The video's _ID, as text, is matched against VIDEO_ID in the thumbnails
						// table to find this video's thumbnail.
						String[] selectionArgs = new String[] { id + "", };
						String[] thumbColumns = new String[] {
								MediaStore.Video.Thumbnails.DATA,
								MediaStore.Video.Thumbnails.VIDEO_ID, };
						String selection = MediaStore.Video.Thumbnails.VIDEO_ID
								+ "=?";
						Uri uri = MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI;
						ContentResolver contentResolver = getApplicationContext()
								.getContentResolver();
						Cursor thumbCursor = contentResolver.query(uri,
								thumbColumns, selection, selectionArgs, null);
						// Stays empty when the video has no thumbnail row, and the entry is still
						// added.
						String uri_thumb = "";
						if (thumbCursor != null && thumbCursor.moveToFirst()) {
							int thumbColumn = thumbCursor
									.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA);

							uri_thumb = thumbCursor.getString(thumbColumn);
						}
						if (thumbCursor != null) {
							thumbCursor.close();
						}

						// 保存自己定义的类中
						BitmapEntity info = new BitmapEntity(name,
								strVideoData, size, uri_thumb, duration);
						videos.add(info);
						cursor.moveToNext();
					}
				}
				// Message 1 is sent only when the main query returned a cursor, after it is closed
				// and the list is complete.
				if (cursor != null) {
					cursor.close();
					mHandler.sendEmptyMessage(1);
				}
			}
		}
	}

}
