/*
 * Shows either an about page or a settings page from one layout, chosen by the "flagSetting"
 * intent extra: "0" reveals the about section and its image button, any other value reveals the
 * settings buttons. This activity handles every click itself; the link buttons open a web address
 * with ACTION_VIEW, and the exit button closes this screen and also the activity held in
 * Layout3Activity.instance.
 */
package com.kp.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MoreSettingActivity extends Activity implements OnClickListener {

	private Button btn_back_goto;
	private TextView tv_backPage_name;
	/**
	 * Replaced in init by the intent extra, on which equals is called directly, so the launching
	 * intent must supply it.
	 */
	String flagSetting = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Activity去除标题的设置，一定要在SetContentView前设置。
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_more_setting);
		init();
	}

	/*
	 * 初始化控件
	 */
	private void init() {
		flagSetting = getIntent().getStringExtra("flagSetting"); // 全局变量赋值，根据不同的值显示不同的界面

		btn_back_goto = (Button) findViewById(R.id.btn_back_goto);
		btn_back_goto.setOnClickListener(this);
		tv_backPage_name = (TextView) findViewById(R.id.tv_backPage_name);
		// Only the views made visible here get listeners, so each page responds only to its own
		// buttons.
		if (flagSetting.equals("0")) {
			tv_backPage_name.setText(R.string.aboutwe);
			LinearLayout ll_qq_click = (LinearLayout) findViewById(R.id.ll_qq_click);
			ll_qq_click.setVisibility(View.VISIBLE);
			TextView tv_add_qq = (TextView) findViewById(R.id.tv_add_qq);
			tv_add_qq.setVisibility(View.VISIBLE);
			TextView tv_copy = (TextView) findViewById(R.id.tv_copy);
			tv_copy.setVisibility(View.VISIBLE);
			ImageView iv_add_qq = (ImageView) findViewById(R.id.iv_add_qq);
			iv_add_qq.setOnClickListener(this);
		} else {
			tv_backPage_name.setText(R.string.menu_setting);
			LinearLayout ll_setting_click = (LinearLayout) findViewById(R.id.ll_setting_click);
			ll_setting_click.setVisibility(View.VISIBLE);
			Button btn_xxxtx = (Button) findViewById(R.id.btn_xxxtx);
			btn_xxxtx.setOnClickListener(this);
			Button btn_zhyaq = (Button) findViewById(R.id.btn_zhyaq);
			btn_zhyaq.setOnClickListener(this);
			Button btn_xgmm = (Button) findViewById(R.id.btn_xgmm);
			btn_xgmm.setOnClickListener(this);
			Button btn_tc = (Button) findViewById(R.id.btn_tc);
			btn_tc.setOnClickListener(this);
		}
	}

	/*
	 * 实现onClick()方法
	 */
	@Override
	public void onClick(View v) {
		// Used by the three settings link cases only; the iv_add_qq case builds its own intent.
		Intent intentSRC = new Intent();
		switch (v.getId()) {
		case R.id.btn_back_goto:
			finish();
			break;
		case R.id.btn_xxxtx:
			// All three settings link buttons and the about image open the same address.
			intentSRC.setAction(Intent.ACTION_VIEW);
			Uri content_url_ = Uri
					.parse("http://qm.qq.com/cgi-bin/qm/qr?k=GROUP_KEY_PLACEHOLDER");
			intentSRC.setData(content_url_);
			startActivity(intentSRC);
			break;
		case R.id.btn_zhyaq:
			intentSRC.setAction(Intent.ACTION_VIEW);
			Uri content_url_1 = Uri
					.parse("http://qm.qq.com/cgi-bin/qm/qr?k=GROUP_KEY_PLACEHOLDER");
			intentSRC.setData(content_url_1);
			startActivity(intentSRC);
			break;
		case R.id.btn_xgmm:
			intentSRC.setAction(Intent.ACTION_VIEW);
			Uri content_url_3 = Uri
					.parse("http://qm.qq.com/cgi-bin/qm/qr?k=GROUP_KEY_PLACEHOLDER");
			intentSRC.setData(content_url_3);
			startActivity(intentSRC);
			break;
		case R.id.btn_tc:
			// Closes this screen and also finishes the activity referenced by
			// Layout3Activity.instance, leaving both.
			finish();
			Layout3Activity.instance.finish();
			break;
		case R.id.iv_add_qq:
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse("http://qm.qq.com/cgi-bin/qm/qr?k=GROUP_KEY_PLACEHOLDER");
				intent.setData(content_url);
				startActivity(intent);
			break;
		default:
			break;
		}
	}

}
