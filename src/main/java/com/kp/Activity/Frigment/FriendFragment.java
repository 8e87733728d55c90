/*
 * Builds the friend list from two parallel arrays into SimpleAdapter rows and, on a tap, opens
 * MessageDetailActivity with the tapped name as the "friendName" extra.
 */
package com.kp.Activity.Frigment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.kp.Activity.MessageDetailActivity;
import com.kp.Activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 好友: the robot first, then the friends; a tap opens the chat with that friendName.
 */
public class FriendFragment extends Fragment {

	/**
	 * Parallel to friendInfos: index i of both arrays makes row i, so both must keep the same
	 * length and order.
	 */
	private String[] friendNames = { "旅途机器人", "小明", "小红", "阿杰" };
	private String[] friendInfos = { "有问必答的旅途小助手", "在路上", "去看海", "周末去爬山" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_friend_activity, container, false);
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < friendNames.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			// Only row 0 gets the launcher icon; every other row gets the default contact picture.
			map.put("image", i == 0 ? R.drawable.ic_launcher : R.drawable.phone_number_default);
			map.put("title", friendNames[i]);
			map.put("info", friendInfos[i]);
			data.add(map);
		}
		ListView lv_friend = (ListView) view.findViewById(R.id.lv_friend_ll);
		// The from-keys and to-ids pair up by position: "image" goes to friend_image, "title" to
		// friend_title, "info" to friend_info.
		lv_friend.setAdapter(new SimpleAdapter(getActivity(), data, R.layout.layout2_frineds_list,
				new String[] { "image", "title", "info" },
				new int[] { R.id.friend_image, R.id.friend_title, R.id.friend_info }));
		lv_friend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent = new Intent(getActivity(), MessageDetailActivity.class);
				// No header is added to this list, so the click position equals the array index;
				// position 2 sends the third name.
				intent.putExtra("friendName", friendNames[position]);
				startActivity(intent);
			}
		});
		return view;
	}
}
