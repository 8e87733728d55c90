/*
 * Shows POI search results as rows with name, distance in metres, address and phone, plus two
 * action icons. getView recycles rows through a ViewHolder and reattaches both click listeners on
 * every call, so the captured phone number and coordinates belong to the row's current position.
 * The call icon opens the dialer when a number exists and otherwise shows a toast; the walk icon
 * opens walking navigation to the POI, or a GPS prompt when MenuActivity2.checkGpsOpen reports
 * false.
 */
package com.kp.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.PoiItem;
import com.kp.Activity.MenuActivity2;
import com.kp.Activity.R;
import com.kp.Activity.WalkNavigationActivity;
import com.kp.dialog.Widget.GpsDialog;

import java.util.List;

public class PermsgListAdapter extends BaseAdapter {

	private Context context;
	private List<PoiItem> poiItems;

	public PermsgListAdapter(Context context,List<PoiItem> poiItems) {
		this.context=context;
		this.poiItems=poiItems;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// 用来导入布局
			convertView=LayoutInflater.from(context).inflate(R.layout.permsg_listview, null);
			holder=new ViewHolder();
			holder.tv_perlist_title=(TextView) convertView.findViewById(R.id.perlist_title);
			holder.tv_perlist_distance=(TextView) convertView.findViewById(R.id.perlist_distance);
			holder.tv_perlist_address=(TextView) convertView.findViewById(R.id.perlist_address);
			holder.tv_perlist_phoneNum=(TextView) convertView.findViewById(R.id.perlist_phoneNum);
			holder.iv_callphone=(ImageView) convertView.findViewById(R.id.iv_callphone);
			holder.iv_walk=(ImageView) convertView.findViewById(R.id.iv_walk);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag(); 
		}
		holder.tv_perlist_title.setText(poiItems.get(position).getTitle().toString());
		// Distance is shown as the raw value with an "m" suffix, e.g. 350 gives " 350m".
		holder.tv_perlist_distance.setText(" "+poiItems.get(position).getDistance()+"m");
		holder.tv_perlist_address.setText(poiItems.get(position).getSnippet().toString());
		poiItems.get(position).toString();
		final String perlist_phoneNum=poiItems.get(position).getTel().toString();
		// An empty number shows "无" and the zb_call_no drawable; the click handler repeats the
		// same test to choose between dialing and a toast.
		if(perlist_phoneNum!=null && !perlist_phoneNum.equals("")){
			holder.tv_perlist_phoneNum.setText(perlist_phoneNum);
			holder.iv_callphone.setBackgroundResource(R.drawable.zb_call_yes);
		}else{
			holder.tv_perlist_phoneNum.setText("无");
			holder.iv_callphone.setBackgroundResource(R.drawable.zb_call_no);
		}
		holder.iv_callphone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//打电话
				if(perlist_phoneNum!=null && !perlist_phoneNum.equals("")){
				  // ACTION_DIAL opens the dialer with the number filled in; the user still has to
				  // place the call.
				  Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+perlist_phoneNum));  
				  context.startActivity(dialIntent);
				}else{
					Toast.makeText(context, "很抱歉，暂无电话！", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Coordinates are read now and captured as finals, so the listener uses this position's
		// POI even after the view is recycled.
		final double walk_lat=poiItems.get(position).getLatLonPoint().getLatitude();
		final double walk_lon=poiItems.get(position).getLatLonPoint().getLongitude();
		holder.iv_walk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// GPS is checked at click time, not when the row is built.
				if (!MenuActivity2.checkGpsOpen()){
					GpsDialog.Alert(context);
				}else{
					//跳转到步行导航
					Intent walkIntent=new Intent(context, WalkNavigationActivity.class);
					// The target and a flag of "1" travel as extras under these keys.
					walkIntent.putExtra("flag","1");
					walkIntent.putExtra("walk_lat",walk_lat);
					walkIntent.putExtra("walk_lon", walk_lon);
					context.startActivity(walkIntent);
				}
			}
		});
		return convertView;
	}

	public class ViewHolder {
		TextView tv_perlist_title;
		TextView tv_perlist_distance;
		TextView tv_perlist_address;
		TextView tv_perlist_phoneNum;
		ImageView iv_callphone;
		ImageView iv_walk;
	}
	
	public static String addressName;
}
