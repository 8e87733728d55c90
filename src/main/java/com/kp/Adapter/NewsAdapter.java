/*
 * Shows a list of maps as rows, putting each map's "ID" value in the news_title view and its
 * "TITLE" value in the news_date view. Instead of recycling convertView, it inflates one view per
 * position on first request and keeps it in the views array with its holder, so the arrays, sized
 * to the list at construction, must cover every position asked for later.
 */
package com.kp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.kp.Activity.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 适配器
 */
public class NewsAdapter extends BaseAdapter { 

	private Context _context;
	private LayoutInflater _layInflater;
	private List<Map<String, Object>> _list;
	private ViewHolder[] viewHolders;
	private View[] views;
	private ArrayList _readedList;

	public NewsAdapter(Context context, List<Map<String, Object>> list,ArrayList readedList) {
		this._context = context;
		this._list =  list;
		this._readedList = readedList;
		_layInflater = LayoutInflater.from(this._context);  
		// Sized once from the list, so the list must not grow afterwards or getView indexes past
		// the arrays.
		viewHolders = new ViewHolder[this._list.size()];
		views = new View[this._list.size()];
	}

	public int getCount() {
		return _list.size();
	}

	public Object getItem(int position) {
		return _list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// convertView is ignored; each position keeps the view built for it the first time, and
		// only its texts are refreshed on later calls.
		if (views[position] == null){
			views[position] = _layInflater.inflate(R.layout.activity_item, null);

			viewHolders[position] = new ViewHolder();
			
			viewHolders[position].title = (TextView) views[position].findViewById(R.id.news_title);
			viewHolders[position].createDate = (TextView) views[position].findViewById(R.id.news_date);

		}
		viewHolders[position].title.setText(_list.get(position).get("ID").toString());
		viewHolders[position].createDate.setText(_list.get(position).get("TITLE").toString());

		if(_readedList!=null&&_readedList.size()>0){
			for(int i =0;i<_readedList.size();i++){
				if(_readedList.get(i).toString().equals(_list.get(position).get("ID").toString())){
					break;
				}
			}
		}
		
		return views[position];
	}

	private final class ViewHolder {
		private TextView title;
		private TextView createDate;
	}

}
