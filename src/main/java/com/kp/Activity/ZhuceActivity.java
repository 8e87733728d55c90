/*
 * Collects the fields of a registration form, checks them in a fixed order and saves them to the
 * "loginRegister" shared preferences. Tapping the region field opens QuyuSettingActivity. Each
 * time this screen comes back to the front, onResume copies the stored "dq" value into that field.
 * The title bar's submit text runs the checks and, on success, writes every field plus a creation
 * time and then closes the screen.
 */
package com.kp.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ZhuceActivity extends Activity {
	private Context context;
	/**
	 * Kept as a field, unlike the other inputs, because onResume also uses it; onCreate always
	 * runs before onResume, so it is set by then.
	 */
	private EditText et_dq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login_zhuce_message);
		context = this;
        TextView tv_title_title=(TextView) findViewById(R.id.tv_title_title);
        tv_title_title.setText("注册信息");
        Button btn_title_left=(Button) findViewById(R.id.btn_title_left);
        btn_title_left.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ZhuceActivity.this.finish();
				
			}
		});
		initData();
	}

	private void initData() {
		final EditText et_nm = (EditText) findViewById(R.id.et_nm);
		final EditText et_mm = (EditText) findViewById(R.id.et_mm);
		final EditText et_mm_return = (EditText) findViewById(R.id.et_mm_return);
		// Filled only by the two radio buttons, so it stays empty until one is checked, and the
		// empty-sex check catches that.
		final TextView tv_sex= (TextView) findViewById(R.id.tv_sex);
		final EditText et_sj= (EditText) findViewById(R.id.et_sj);
		et_dq=(EditText) findViewById(R.id.et_dq);
		et_dq.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ZhuceActivity.this, QuyuSettingActivity.class);
				startActivity(intent);
			}
		});
		final EditText et_gxqm= (EditText) findViewById(R.id.et_gxqm);
		final RadioButton radioboy=(RadioButton)findViewById(R.id.radioboy);
		final RadioButton radiogirl=(RadioButton)findViewById(R.id.radiogirl);
		radioboy.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					tv_sex.setText("男");
				}
				
			}
		});
		radiogirl.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					tv_sex.setText("女");
				}
				
			}
		});
		TextView tv_login_yes = (TextView) findViewById(R.id.tv_title_right);
		tv_login_yes.setText("提交");
		tv_login_yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks stop at the first empty required field, so only one toast appears.
				// The signature field is never checked and may be saved empty.
				if (et_nm.length() < 1) {
					Toast.makeText(context, "账号不能为空！", Toast.LENGTH_LONG).show();
				} else if (et_mm.length() < 1) {
					Toast.makeText(context, "输入密码不能为空！", Toast.LENGTH_LONG).show();
				} else if (et_mm_return.length() < 1) {
					Toast.makeText(context, "重新输入密码不能为空！", Toast.LENGTH_LONG).show();
				}else if (tv_sex.length() < 1) {
					Toast.makeText(context, "性别不能为空！", Toast.LENGTH_LONG).show();
				}else if (et_sj.length() < 1) {
					Toast.makeText(context, "手机不能为空！", Toast.LENGTH_LONG).show();
				}else if (et_dq.length() < 1) {
					Toast.makeText(context, "地区不能为空！", Toast.LENGTH_LONG).show();
				}else if (et_mm.getText().toString().equals(et_mm_return.getText().toString())) {

					SharedPreferences sharedPreferences = getSharedPreferences("loginRegister", Context.MODE_PRIVATE);//定义
					
					String name = et_nm.getText().toString();					
					String password = et_mm.getText().toString();
					String sex = tv_sex.getText().toString();	
					String phone = et_sj.getText().toString();
					String dq = et_dq.getText().toString();
					String gxqm = et_gxqm.getText().toString();
					// The pattern produces the date and the 24-hour time to the second.
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
					SharedPreferences.Editor editor = sharedPreferences.edit();// 获取编辑器	
					editor.putString("name", name);
					editor.putString("password", password);
					editor.putString("sex", sex);
					editor.putString("phone", phone);				
					editor.putString("dq", dq);
					editor.putString("gxqm", gxqm);
					editor.putString("createtime", df.format(new Date()));
					// commit writes synchronously, so the data is stored before the screen closes.
					// Each key is overwritten, so only the latest registration is kept.
					editor.commit();
					Toast.makeText(context, "注册成功", Toast.LENGTH_LONG).show();
					ZhuceActivity.this.finish();
				}else{
					Toast.makeText(context, "两次密码输入不一致！", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	protected void onResume() {
		super.onResume();
		// A missing "dq" key gives an empty string, which leaves the field blank and makes the
		// region check fail.
		SharedPreferences sharedPreferences = getSharedPreferences("loginRegister", Context.MODE_PRIVATE);
		String dqValue = sharedPreferences.getString("dq", "");
		et_dq.setText(dqValue);
	}
}
