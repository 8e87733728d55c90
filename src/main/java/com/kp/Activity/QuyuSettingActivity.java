/*
 * Lets the user pick province, city and district with three cascading spinners fed from a text
 * asset, then stores the three names joined as "dq" in the "loginRegister" preferences. readQuyu
 * fills the shared quyu map first; the province spinner lists its keys, a province selection swaps
 * in that province's cities, and a city selection swaps in that city's districts. The right title
 * button saves and closes; the left one closes without saving.
 */
package com.kp.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * @ClassName: QuyuSettingActivity
 * @Description: 注册时选择地区（省、市、区），保存为loginRegister中的dq
 */
public class QuyuSettingActivity extends Activity {

	private Spinner spinner_province;
	private Spinner spinner_city;
	private Spinner spinner_district;
	// 省 -> 市 -> 区，读自assets/quyu.txt（每行：省|市|区,区,...）
	private LinkedHashMap<String, LinkedHashMap<String, List<String>>> quyu = new LinkedHashMap<String, LinkedHashMap<String, List<String>>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_quyu_setting);
		TextView tv_title_title = (TextView) findViewById(R.id.tv_title_title);
		tv_title_title.setText("地区选择");
		Button btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Must run before the province adapter is built, since all three spinners read only from
		// quyu.
		readQuyu();

		spinner_province = (Spinner) findViewById(R.id.spinner_province);
		spinner_city = (Spinner) findViewById(R.id.spinner_city);
		spinner_district = (Spinner) findViewById(R.id.spinner_district);
		spinner_province.setAdapter(adapter(new ArrayList<String>(quyu.keySet())));
		spinner_province.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The selected item is the province name, used as the key; a new city adapter
				// resets the city selection, and the city listener then reloads the districts.
				spinner_city.setAdapter(adapter(new ArrayList<String>(quyu.get(parent.getSelectedItem()).keySet())));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		spinner_city.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Districts are looked up by the currently selected province and the city just
				// picked.
				spinner_district.setAdapter(adapter(quyu.get(spinner_province.getSelectedItem()).get(parent.getSelectedItem())));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		TextView tv_title_right = (TextView) findViewById(R.id.tv_title_right);
		tv_title_right.setText("确定");
		tv_title_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The leading "" makes + join the three selected objects as text, e.g. 广东省, 广州市
				// and 天河区 become "广东省广州市天河区".
				String dq = "" + spinner_province.getSelectedItem() + spinner_city.getSelectedItem()
						+ spinner_district.getSelectedItem();
				getSharedPreferences("loginRegister", Context.MODE_PRIVATE).edit().putString("dq", dq).commit();
				finish();
			}
		});
	}

	private ArrayAdapter<String> adapter(List<String> names) {
		return new ArrayAdapter<String>(this, R.layout.spinner_item_cityname, names);
	}

	private void readQuyu() {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("quyu.txt"), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// split takes a regex, so the pipe is escaped; each line needs three fields:
				// province, city and comma-separated districts.
				String[] s = line.split("\\|");
				if (!quyu.containsKey(s[0])) {
					quyu.put(s[0], new LinkedHashMap<String, List<String>>());
				}
				// A repeated province reuses its city map, and a repeated city replaces its
				// earlier district list; LinkedHashMap keeps the file's order for the spinners.
				quyu.get(s[0]).put(s[1], Arrays.asList(s[2].split(",")));
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
