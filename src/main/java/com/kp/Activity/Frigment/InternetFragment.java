/*
 * Wires four link views to one click handler, which finds the clicked view's id in ids and opens
 * GuanggaoActivity with that index as the string extra "flag".
 */
package com.kp.Activity.Frigment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kp.Activity.GuanggaoActivity;
import com.kp.Activity.R;

/**
 * 上网: 百度, 搜狐, 同花顺, 腾讯视频 open GuanggaoActivity with flag "0".."3".
 */
public class InternetFragment extends Fragment implements View.OnClickListener {

	/**
	 * The order here fixes each flag: the fourth id, t_tsp, sends "3".
	 */
	private int[] ids = { R.id.t_bd, R.id.t_sh, R.id.t_ths, R.id.t_tsp };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_internet_activity, container, false);
		for (int id : ids) {
			view.findViewById(id).setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == v.getId()) {
				Intent intent = new Intent(getActivity(), GuanggaoActivity.class);
				// String.valueOf turns index 2 into "2", the form the receiver gets.
				intent.putExtra("flag", String.valueOf(i));
				startActivity(intent);
			}
		}
	}
}
