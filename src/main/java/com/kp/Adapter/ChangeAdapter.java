/*
 * Adapts a list of AMap PoiItem results for a ListView, one row per item with its title over its
 * snippet, reusing recycled rows.
 */
package com.kp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.kp.Activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果列表：每行为POI名称及其地址
 */
public class ChangeAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<PoiItem> poiItems = new ArrayList<PoiItem>();

	public ChangeAdapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Swaps in the caller's list without notifying the view, so the caller must call
	 * notifyDataSetChanged to redraw; items must not be null, since getCount calls size on it.
	 */
	public void upDateAdapter(List<PoiItem> items) {
		poiItems = items;
	}

	@Override
	public int getCount() {
		return poiItems.size();
	}

	@Override
	public Object getItem(int position) {
		return poiItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so they change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled row is offered; a recycled row already holds both text
		// views.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.change_adapter_item, null);
		}
		TextView textView_title = (TextView) convertView.findViewById(R.id.textView_title);
		TextView textView_subtitle = (TextView) convertView.findViewById(R.id.textView_subtitle);
		textView_title.setText(poiItems.get(position).getTitle());
		textView_subtitle.setText(poiItems.get(position).getSnippet());
		return convertView;
	}
}
