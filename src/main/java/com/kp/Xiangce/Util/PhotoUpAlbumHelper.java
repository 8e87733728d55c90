/*
 * One-shot AsyncTask. A caller takes a new helper, calls init with a Context to get its content
 * resolver, sets a GetAlbumList callback, then executes it. doInBackground queries the path and
 * bucket of every external image, newest modified first, and groups them by bucket id.
 * onPostExecute hands the resulting list to the callback on the main thread. showImage is a
 * separate static decoder that the adapters share.
 */
package com.kp.Xiangce.Util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.kp.Activity.R;
import com.kp.Xiangce.Bean.PhotoUpImageBucket;
import com.kp.Xiangce.Bean.PhotoUpImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Reads the media store's images off the main thread and hands them on grouped into albums (buckets). */
public class PhotoUpAlbumHelper extends AsyncTask<Boolean, Void, List<PhotoUpImageBucket>> {

	public interface GetAlbumList {
		void getAlbumList(List<PhotoUpImageBucket> list);
	}

	private ContentResolver cr;
	private GetAlbumList getAlbumList;

	/** A task runs only once, so every caller gets its own helper. */
	public static PhotoUpAlbumHelper getHelper() {
		return new PhotoUpAlbumHelper();
	}

	public void init(Context context) {
		cr = context.getContentResolver();
	}

	public void setGetAlbumList(GetAlbumList getAlbumList) {
		this.getAlbumList = getAlbumList;
	}

	@Override
	protected List<PhotoUpImageBucket> doInBackground(Boolean... params) {
		// Insertion order keeps albums in the order their newest image appears, and each album's
		// images stay newest first. Example: rows a(1), s(2), b(1) give Camera [a, b], then
		// Screenshots [s].
		Map<String, PhotoUpImageBucket> buckets = new LinkedHashMap<String, PhotoUpImageBucket>();
		Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
				MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME }, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		// A null cursor yields an empty list rather than null.
		if (cur != null) {
			while (cur.moveToNext()) {
				String bucketId = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));
				PhotoUpImageBucket bucket = buckets.get(bucketId);
				// The album name is read only from the first row of each bucket.
				if (bucket == null) {
					bucket = new PhotoUpImageBucket(cur.getString(cur.getColumnIndexOrThrow(
							MediaStore.Images.Media.BUCKET_DISPLAY_NAME)), new ArrayList<PhotoUpImageItem>());
					buckets.put(bucketId, bucket);
				}
				bucket.getImageList().add(new PhotoUpImageItem(
						cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))));
			}
			cur.close();
		}
		return new ArrayList<PhotoUpImageBucket>(buckets.values());
	}

	@Override
	protected void onPostExecute(List<PhotoUpImageBucket> result) {
		// setGetAlbumList must be called before execute, because the callback is invoked here
		// without a null check.
		getAlbumList.getAlbumList(result);
	}

	/** Shows the image file at path scaled down to about size pixels, or the default picture. */
	public static void showImage(ImageView view, String path, int size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this pass fills in only outWidth and outHeight.
		BitmapFactory.decodeFile(path, options);
		// The ratio uses the shorter side: 4000×3000 at size 200 gives 3000 / 200 = 15, and an
		// image smaller than size gives 0, which is raised to 1.
		options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / size);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else {
			// Shown when the second decode returns no bitmap.
			view.setImageResource(R.drawable.album_default_loading_pic);
		}
	}
}
