/*
 * Shows the user's profile screen: the saved name, an avatar image read from external storage, and
 * rows that each open another screen, a share chooser or a notice dialog. onCreate fills the name
 * first. init then wires every row to onClick and sets the avatar, and initTypeface applies the
 * custom font to the row titles. The avatar ImageView and the activity are held in static fields,
 * so queryTouxiang and other classes can reach them without an instance reference. Back exits the
 * process only when pressed twice within one second.
 */
package com.kp.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kp.Erweima.Activity.ErweimaMainActivity;
import com.kp.Util.MeadPlay;
import com.kp.Util.ToastUtil;
import com.kp.Welcom.Anim.Tool.Typefaces;
import com.kp.Xiangce.Activity.AlbumsActivity;

import java.io.File;

public class Layout3Activity extends Activity implements View.OnClickListener{

	private RelativeLayout relat_aboutwe,relat_saoyisao,btn_xiangce,btn_fenxiang,btn_update,btn_setting,rl_lyq,people_message;
	/**
	 * Set in onCreate to the most recently created instance; stays null until then.
	 */
	public static Activity instance = null;
	private static ImageView iv_touxiang;
	/**
	 * Static, so the path is built and the file decoded once, when the class is first loaded;
	 * later changes to the file are only picked up through queryTouxiang.
	 */
	private static String img_path = Environment.getExternalStorageDirectory() + "/circleImage.png";
	private static Bitmap bmp = BitmapFactory.decodeFile(img_path);
	private TextView tv_people,tv_lyq,tv_gywm,tv_sys,tv_xcsp,tv_fx,tv_xgzl,tv_sz;
	private Dialog lyqDialog;
	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout3);
		instance = this;
		context = this;
		
		loadSharedData();
		init();
		initTypeface();
	}
	
	//load person datas
	private void loadSharedData(){
		SharedPreferences sp_save = getSharedPreferences("loginRegister", Context.MODE_PRIVATE);
		// Falls back to an empty name when nothing is stored under the key.
		String nameValue = sp_save.getString("name", "");
		tv_people = (TextView) findViewById(R.id.tv_people);
		tv_people.setTypeface(Typefaces.get(this, "Text-Style.ttf"));
		tv_people.setText(nameValue);
	}
	
	//initial text typeface
	private void initTypeface(){
		//view title
		tv_lyq = (TextView) findViewById(R.id.tv_lyq);
		tv_lyq.setTypeface(Typefaces.get(this, "Text-Style.ttf"));
		tv_gywm = (TextView) findViewById(R.id.tv_gywm);
		tv_gywm.setTypeface(Typefaces.get(this, "Text-Style.ttf"));
		tv_sys = (TextView) findViewById(R.id.tv_sys);
		tv_sys.setTypeface(Typefaces.get(this, "Text-Style.ttf"));
		tv_xcsp  = (TextView) findViewById(R.id.tv_xcsp);
		tv_xcsp.setTypeface(Typefaces.get(this, "Text-Style.ttf"));
		tv_fx  = (TextView) findViewById(R.id.tv_fx);
		tv_fx.setTypeface(Typefaces.get(this, "Text-Style.ttf"));
		tv_xgzl  = (TextView) findViewById(R.id.tv_xgzl);
		tv_xgzl.setTypeface(Typefaces.get(this, "Text-Style.ttf"));
		tv_sz  = (TextView) findViewById(R.id.tv_sz);
		tv_sz.setTypeface(Typefaces.get(this, "Text-Style.ttf"));
	}
	
	private void init(){
		people_message = (RelativeLayout) findViewById(R.id.people_message);
		people_message.setOnClickListener(this);
		
		rl_lyq = (RelativeLayout) findViewById(R.id.rl_lyq);
		rl_lyq.setOnClickListener(this);
		
		relat_aboutwe = (RelativeLayout) findViewById(R.id.relat_aboutwe);
		relat_aboutwe.setOnClickListener(this);
		
		relat_saoyisao = (RelativeLayout) findViewById(R.id.relat_saoyisao);
		relat_saoyisao.setOnClickListener(this);
		
		btn_xiangce = (RelativeLayout) findViewById(R.id.btn_xiangce);
		btn_xiangce.setOnClickListener(this);
		
		btn_fenxiang = (RelativeLayout) findViewById(R.id.btn_fenxiang);
		btn_fenxiang.setOnClickListener(this);
		
		btn_update = (RelativeLayout) findViewById(R.id.btn_update);
		btn_update.setOnClickListener(this);
		
		btn_setting = (RelativeLayout) findViewById(R.id.btn_setting);
		btn_setting.setOnClickListener(this);
		
		iv_touxiang = (ImageView) findViewById(R.id.iv_touxiang);
		// A null bitmap means the file is absent or could not be decoded, so the default drawable
		// is shown instead.
		if(bmp == null){
			iv_touxiang.setBackgroundResource(R.drawable.phone_number_default);
		}else{
			iv_touxiang.setImageBitmap(bmp);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Built on every click but only started for the about-us and setting rows, which differ
		// only in the flagSetting extra, "0" or "1".
		Intent intentToSetting = new Intent(this, MoreSettingActivity.class);
		switch(v.getId()){
		case R.id.people_message:
			//useMESSGAE
			Intent intent=new Intent(this, UserMessageActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_lyq:
			lyqShowDialog();
			break;
		case R.id.relat_aboutwe:
			//about us
			intentToSetting.putExtra("flagSetting", "0");
			startActivity(intentToSetting);
			break;
		case R.id.relat_saoyisao:
			//sao yi sao
			Intent intentToScan = new Intent(this,ErweimaMainActivity.class);
			intentToScan.putExtra("flag", "1");
			startActivity(intentToScan);
			break;
		case R.id.btn_xiangce:
			Intent intentTo = new Intent(this, AlbumsActivity.class);
			startActivity(intentTo);
			break;
		case R.id.btn_fenxiang:
			shareText(v);
			break;
		case R.id.btn_update:
			Intent updateIto = new Intent(this, UpdateActivity.class);
			startActivity(updateIto);
			break;
		case R.id.btn_setting:
			//setting
			intentToSetting.putExtra("flagSetting", "1");
			startActivity(intentToSetting);
			break;
		}
	}
	
	/**
	 * Opens a dialog saying the user lacks permission and plays the m2 raw sound alongside it. The
	 * player is set up, given its completion listener and started, in that order. The dismiss
	 * listener stops and releases it, so closing the dialog by any route, including a touch
	 * outside it, frees the player.
	 */
	private void lyqShowDialog(){
		lyqDialog = new Dialog(Layout3Activity.this, R.style.Dialog);
		lyqDialog.setContentView(R.layout.layout1_yuyin_enter_dialog);
		TextView tv_lyq_qx = (TextView)lyqDialog.findViewById(R.id.tv_lyq_qx);
		tv_lyq_qx.setVisibility(View.VISIBLE);
		tv_lyq_qx.setText("抱歉,您权限不够,请联系管理员升级权限！");
		MeadPlay.NoticeUrl(context, R.raw.m2);
		MeadPlay.noticeOnCompletionListener();
		MeadPlay.startNotice();
		lyqDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				MeadPlay.stopNotice();
				MeadPlay.releaseNotice();
			}
		});
		lyqDialog.setCanceledOnTouchOutside(true);
		lyqDialog.show();
	}
	
	// /分享文字内容
		public void shareText(View view) {
			// ACTION_SEND with type text/plain lets any app that accepts plain text receive the
			// message.
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent
					.putExtra(Intent.EXTRA_TEXT, "百度一下《旅途行者》，更多惊喜等着你哦！");
			shareIntent.setType("text/plain");
			
			// 设置分享列表的标题，并且每次都显示分享列表
			startActivity(Intent.createChooser(shareIntent, "分享到"));
		}
		
		// /分享单张图片
		public void shareSingleImage(View view) {
			// Points at test.jpg in the root of external storage through a file Uri; the file's
			// presence is not checked before sharing.
			String imagePath = Environment.getExternalStorageDirectory()
					+ File.separator + "test.jpg";
			Uri imageUri = Uri.fromFile(new File(imagePath));
			Log.d("share", "uri:" + imageUri);
			
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
			shareIntent.setType("image/*");
			startActivity(Intent.createChooser(shareIntent, "分享到"));
		}
		
	//Repeat query image
	public static void queryTouxiang(){
		// Rereads the avatar file into locals, leaving the static bmp as first decoded. Requires
		// init to have run on some instance, since iv_touxiang is only assigned there.
		String img_path = Environment.getExternalStorageDirectory() + "/circleImage.png";
		Bitmap bmp = BitmapFactory.decodeFile(img_path);
		if(bmp == null){
			iv_touxiang.setBackgroundResource(R.drawable.phone_number_default);
		}else{
			iv_touxiang.setImageBitmap(bmp);
		}
	}

	private long firstTime = 0;
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			long secondTime = System.currentTimeMillis();
			// A back press more than 1000 ms after the last recorded one shows the tip, stores the
			// time and is consumed; a press within 1000 ms ends the process.
			if(secondTime - firstTime > 1000){
				ToastUtil.showTip(context, "再按一次退出程序");
				firstTime = secondTime;
				return true;
			}else{
				System.exit(0);
			}
			break;
		}
		return super.onKeyUp(keyCode, event);
	}
}
