/*
 * Binds albums to grid cells, starting from an empty list until setArrayList replaces it. Each
 * cell shows the album name, its image count in parentheses and its first image decoded to about
 * 200 px.
 */
package com.kp.Xiangce.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.kp.Activity.R;
import com.kp.Xiangce.Bean.PhotoUpImageBucket;
import com.kp.Xiangce.Util.PhotoUpAlbumHelper;

import java.util.ArrayList;
import java.util.List;

/** One cell per album: its first image, its name and its image count. */
public class AlbumsAdapter extends BaseAdapter {

	private Context context;
	private List<PhotoUpImageBucket> arrayList = new ArrayList<PhotoUpImageBucket>();

	public AlbumsAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Only the reference changes here; a grid already showing this adapter redraws only after
	 * notifyDataSetChanged.
	 */
	public void setArrayList(List<PhotoUpImageBucket> arrayList) {
		this.arrayList = arrayList;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.xiangce_ablums_adapter_item, parent, false);
		}
		PhotoUpImageBucket bucket = arrayList.get(position);
		((TextView) convertView.findViewById(R.id.name)).setText(bucket.getBucketName());
		((TextView) convertView.findViewById(R.id.count)).setText("(" + bucket.getCount() + ")");
		// Buckets built by PhotoUpAlbumHelper always hold at least one image, because a bucket is
		// created only together with its first image, so get(0) has an element.
		PhotoUpAlbumHelper.showImage((ImageView) convertView.findViewById(R.id.image),
				bucket.getImageList().get(0).getImagePath(), 200);
		return convertView;
	}
}
