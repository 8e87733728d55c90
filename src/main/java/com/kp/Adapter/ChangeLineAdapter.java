/*
 * Lists bus route plans for a ListView, one row per BusPath handed in through updateAdapter. For
 * each row getView reuses a ViewHolder, shows the stop where the rider boards, joins the bus line
 * names with arrows, shows each line's service hours, and builds a summary of transfers, distance
 * and stop count. Service hours pass through the static fields onTime1 to onTime3, which every
 * instance and row share, so a later leg's text reuses the earlier legs' values from the same
 * pass.
 */
package com.kp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteBusWalkItem;
import com.amap.api.services.route.WalkStep;
import com.kp.Activity.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChangeLineAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	// 查询的公交线路的站点信息集合
	private List<BusPath> buspathList = new ArrayList<BusPath>();
	public List<String> startstations = new ArrayList<String>();
	String msg;
	/**
	 * Static, so shared by all instances; each getView pass rewrites them leg by leg: the second
	 * leg sets onTime2, the third onTime3, and the first or any fourth or later leg sets onTime1.
	 */
	public static String onTime1,onTime2,onTime3;
	public ChangeLineAdapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Only swaps the list reference and does not call notifyDataSetChanged, so a refresh has to be
	 * triggered separately.
	 */
	public void updateAdapter(List<BusPath> busPaths) {
		buspathList = busPaths;
	}

	@Override
	public int getCount() {
		return buspathList.size();
	}

	@Override
	public Object getItem(int position) {

		return buspathList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row view is inflated and its TextViews looked up once, then the holder is stored
		// as the tag so recycled views skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.change_line_adapter_item, null);
			holder.textView_name = (TextView) convertView
					.findViewById(R.id.tv_bus_transfer_online_content);
			holder.textView_msg = (TextView) convertView
					.findViewById(R.id.tv_bus_transfer_online_time);
			holder.textView_num = (TextView) convertView
					.findViewById(R.id.tv_bus_transfer_online_serial_number);
			holder.tv_station_name=(TextView) convertView.findViewById(R.id.tv_station_name);
			holder.tv_online_time=(TextView) convertView.findViewById(R.id.tv_online_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 第一段步行的最后一步指示中"到"之后的站点名称
		RouteBusWalkItem firstWalk=buspathList.get(position).getSteps().get(0).getWalk();
		if(firstWalk!=null&&firstWalk.getSteps()!=null&&firstWalk.getSteps().size()>0){
			// Keeps the last walk instruction from two characters past the first "到" to the end,
			// so the character right after "到" is dropped too; with no "到", indexOf gives -1 and
			// the text from index 1 on remains.
			String result=firstWalk.getSteps().get(firstWalk.getSteps().size()-1).getInstruction();
			int s_d = result.indexOf("到");
			String stationName=result.substring(s_d+2,result.length());
			holder.tv_station_name.setText(stationName);
		}else{
			// 无需步行（起点就在车站）：第一段公交的上车站
			holder.tv_station_name.setText(buspathList.get(position).getSteps().get(0).getBusLine().getDepartureBusStation().getBusStationName());
		}

		// 乘坐的公交线路数
		int i = 0;
		if (buspathList.size() > 0) {
			BusPath bp = buspathList.get(position);

			List<BusStep> lists = bp.getSteps();
			// With no steps the row is returned with only the station name set; the other
			// TextViews keep whatever a recycled view last showed.
			if (lists != null && lists.size() > 0) {
				// 公乘线路名称
				String allLineNames = "";
				// 途径站数
				int passStationNum = 0;
				List<String> names = new ArrayList<String>();
				ArrayList<String> lineNames = new ArrayList<String>();

				for (Iterator<BusStep> iterator = lists.iterator(); iterator
						.hasNext();) {
					BusStep busStep = iterator.next();
					RouteBusLineItem busLine = busStep.getBusLine();
					RouteBusWalkItem walk = busStep.getWalk();

					if (walk != null) {

						List<WalkStep> walkStep = walk.getSteps();
						if (walkStep != null && walkStep.size() > 0) {
							for (Iterator<WalkStep> iterator1 = walkStep
									.iterator(); iterator1.hasNext();) {
								WalkStep walkStep1 = iterator1.next();
								String instructions = walkStep1
										.getInstruction();

							}
						}
					}
					if (busLine != null) {

						String fullName = busLine.getBusLineName();
						
						// 截取换乘线路名字
						int bracket = fullName.indexOf("(");
						String name = fullName.substring(0, bracket);
						names.add(name);
						lineNames.add(name);
						// lineNames grows by one per bus leg, so its size tells which leg this is;
						// each branch rewrites tv_online_time with the hours gathered so far, and
						// the last leg's text is what stays.
						if(lineNames.size()==2){
							if(busLine.getFirstBusTime()!=null&&busLine.getLastBusTime()!=null){
								String date1 = busLine.getFirstBusTime().toString();
								String date2 = busLine.getLastBusTime().toString();
								// Characters 11 to 15 of the time's toString; in java.util.Date's
								// format that is the HH:mm part, giving e.g. "06:00-22:30".
								onTime2=date1.substring(11, 16)+"-"+date2.substring(11, 16);
							}else{
								onTime2="无";
							}
							holder.tv_online_time.setText("运营时间："+onTime1+"→"+onTime2);
						}else if(lineNames.size()==3){
							if(busLine.getFirstBusTime()!=null&&busLine.getLastBusTime()!=null){
								String date1 = busLine.getFirstBusTime().toString();
								String date2 = busLine.getLastBusTime().toString();
								onTime3=date1.substring(11, 16)+"-"+date2.substring(11, 16);
							}else{
								onTime3="无";
							}
							holder.tv_online_time.setText("运营时间："+onTime1+"→"+onTime2+"→"+onTime3);
						}else{
							if(busLine.getFirstBusTime()!=null&&busLine.getLastBusTime()!=null){
								String date1 = busLine.getFirstBusTime().toString();
								String date2 = busLine.getLastBusTime().toString();
								onTime1=date1.substring(11, 16)+"-"+date2.substring(11, 16);
							}else{
								onTime1="无";
							}
							holder.tv_online_time.setText("运营时间："+onTime1);
						}
						
						allLineNames = allLineNames + name;

						// fullName was already dereferenced above, so this holds for every bus leg
						// and i ends as the number of bus legs.
						if (fullName != null
								|| fullName.length() > 0) {
							i++;
						}

						// Stop counts are summed over all bus legs, giving the "共N站" total.
						passStationNum = passStationNum
								+ busLine.getPassStationNum();
					}

				}

				if (names.size() == 1) {
					holder.textView_name.setText(names.get(0));
				} else if(names.size() > 1){
					String nameForName = "";
					
					for (Iterator<String> iterator = names.iterator(); iterator
							.hasNext();) {
						String name = iterator.next();
						if (nameForName.length() > 0) {
							nameForName = nameForName + "  →  " + name;
						} else {
							nameForName = nameForName + name;
						}
					}
					holder.textView_name.setText(nameForName);
				}
				
				// Metres to kilometres, cut to one decimal: 12345 becomes 12.345, and the cut
				// keeps "12.3".
				String distance = String.valueOf(bp.getBusDistance() / 1000);
				distance = distance.substring(0, distance.indexOf(".") + 2);

				holder.textView_msg.setVisibility(View.VISIBLE);
				// One bus leg means a direct ride; with i legs there are i-1 transfers, e.g. 3
				// legs show "换乘2次".
				if (i == 1) {
					holder.textView_msg.setText("直达"+ " " + " | " + "距离约"
							+ distance + "公里" + " | "+ "共" + String.valueOf(passStationNum) + "站");
				} else if (i > 1) {
					holder.textView_msg.setText("换乘"+ (i-1) + "次 "+ " | "
							+ "距离约" + distance + "公里" + " | " + "共"
							+ String.valueOf(passStationNum) + "站");
				} else {
					holder.textView_msg.setVisibility(View.GONE);
				}

				// Row numbers shown to the user start at 1.
				holder.textView_num.setText((position + 1) + "");
				return convertView;
			}
		}

		return convertView;
	}

	/**
	 * Caches the five TextViews of one row view so they are found only when that view is inflated.
	 */
	private static class ViewHolder {
		public TextView textView_name;
		public TextView textView_msg;
		public TextView textView_num;
		public TextView tv_station_name;
		public TextView tv_online_time;
	}
}
