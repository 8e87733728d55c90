/*
 * Inflates the small-functions page and makes its tv_tqcx view open WeatherActivity on a tap.
 */
package com.kp.Activity.Frigment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kp.Activity.R;
import com.kp.Activity.WeatherActivity;

/**
 * 小功能: the weather query entry.
 */
public class SmallFuctionFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_small_fuction_activity, container, false);
		// tv_tqcx must exist in this layout, or findViewById returns null and this call throws.
		view.findViewById(R.id.tv_tqcx).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), WeatherActivity.class));
			}
		});
		return view;
	}
}
