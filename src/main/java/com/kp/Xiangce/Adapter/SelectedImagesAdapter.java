/*
 * Binds the list of selected images passed in, held by reference rather than copied, one cell per
 * entry with the image decoded to about 200 px, reusing convertView when the grid offers one.
 */
package com.kp.Xiangce.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.kp.Activity.R;
import com.kp.Xiangce.Bean.PhotoUpImageItem;
import com.kp.Xiangce.Util.PhotoUpAlbumHelper;

import java.util.ArrayList;

/** One cell per selected image. */
public class SelectedImagesAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<PhotoUpImageItem> arrayList;

	public SelectedImagesAdapter(Context context, ArrayList<PhotoUpImageItem> arrayList) {
		this.context = context;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.xiangce_selected_images_adapter_item, parent, false);
		}
		PhotoUpAlbumHelper.showImage((ImageView) convertView.findViewById(R.id.selected_image_item),
				arrayList.get(position).getImagePath(), 200);
		return convertView;
	}
}
