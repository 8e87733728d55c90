/*
 * Binds each BitmapEntity to a list row, inflating a row only when no recycled convertView is
 * offered, and fills in the thumbnail, name, size and duration on every call.
 */
package com.kp.Video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.kp.Activity.R;
import com.kp.Xiangce.Util.PhotoUpAlbumHelper;

import java.util.List;

/** One row per video: thumbnail, name, size and duration. */
public class VideodetailListviewAdapter extends BaseAdapter {

	private Context context;
	private List<BitmapEntity> list;

	public VideodetailListviewAdapter(Context context, List<BitmapEntity> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.newcluedetail_listview, parent, false);
		}
		BitmapEntity video = list.get(position);
		// The thumbnail is decoded down to about 100 px, and a file that can't be decoded shows
		// the default picture.
		PhotoUpAlbumHelper.showImage((ImageView) convertView.findViewById(R.id.imgv), video.getUriThumb(), 100);
		((TextView) convertView.findViewById(R.id.tv)).setText(video.getName());
		((TextView) convertView.findViewById(R.id.video_size)).setText(
				String.format("%.2fM", video.getSize() / 1024f / 1024f));
		// Milliseconds are cut to whole seconds and then shown as minutes:seconds, so 65000 ms
		// gives 65 s and 01:05. Minutes aren't capped at 59, so an hour shows as 60:00. The size
		// above is bytes over 1024 twice: 3145728 gives 3.00M.
		long seconds = video.getDuration() / 1000;
		((TextView) convertView.findViewById(R.id.video_time_long)).setText(
				String.format("%02d:%02d", seconds / 60, seconds % 60));
		return convertView;
	}
}
