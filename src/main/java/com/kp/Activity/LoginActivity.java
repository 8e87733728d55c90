/*
 * Shows a login screen that compares the typed name and password with the values saved under
 * "loginRegister" in shared preferences and, on a match, opens MenuActivity2 and closes itself.
 * onCreate sets the layout and calls init(), and onResume calls init() again, so the saved values
 * and the prefilled name are reread whenever the screen returns, for example after coming back
 * from ZhuceActivity.
 */
package com.kp.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.kp.Welcom.Anim.Tool.Typefaces;

/**
 * @ClassName: LoginActivity
 * @Description: 用户登录的界面
 */
public class LoginActivity extends Activity{

	private EditText et_name;
	private EditText et_password;
	private Button btn_login;
	private static Context context;
	private Button btn_register;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		context = this;
		//初始化控件
		init();
	}
	
	/**
	 * 初始化控件
	 */
	private void init() {
		//欢迎
		TextView tv_lvxz_login = (TextView) findViewById(R.id.tv_lvxz_login);
		tv_lvxz_login.setTypeface(Typefaces.get(this, "Text-Style.ttf"));
		
		TextView tv_lvxz_login_yw = (TextView) findViewById(R.id.tv_lvxz_login_yw);
		tv_lvxz_login_yw.setTypeface(Typefaces.get(this, "Satisfy-Regular.ttf"));
		
		et_name = (EditText) findViewById(R.id.et_name);
		et_password = (EditText) findViewById(R.id.et_psword);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_register = (Button) findViewById(R.id.btn_register);
		SharedPreferences sharedPreferences = getSharedPreferences("loginRegister", Context.MODE_PRIVATE);
		// Missing keys read as "", so when nothing has been saved no nonempty input can match.
		final String nameValue = sharedPreferences.getString("name", "");
		final String passwordValue = sharedPreferences.getString("password", "");
		et_name.setText(nameValue);
		
		btn_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The empty-field check comes first, so a blank field shows this message and never
				// an account or password error.
				if(!et_name.getText().toString().equals("") && !et_password.getText().toString().equals("")){
					// nameValue and passwordValue are the values captured by the latest init()
					// call, not reread on each click.
					if(et_name.getText().toString().equals(nameValue) && et_password.getText().toString().equals(passwordValue)){
						Intent intent = new Intent(context,MenuActivity2.class);
						startActivity(intent);
						Toast.makeText(LoginActivity.this, "登录成功!", Toast.LENGTH_LONG).show();
						// Finishing removes the login screen, so pressing Back in the menu does
						// not return here.
						finish();
					}else if(!et_name.getText().toString().equals(nameValue)){
						Toast.makeText(LoginActivity.this, "账号错误!", Toast.LENGTH_LONG).show();
					}else if(!et_password.getText().toString().equals(passwordValue)){
						Toast.makeText(LoginActivity.this, "密码错误!", Toast.LENGTH_LONG).show();
					}
				}else{
					Toast.makeText(LoginActivity.this, "账号或密码不能为空！", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		btn_register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(LoginActivity.this,ZhuceActivity.class);
				startActivity(intent);
			}
		});
        
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// init() runs on every resume, including the first one right after onCreate, and it
		// replaces both click listeners.
		init();
	}
}
