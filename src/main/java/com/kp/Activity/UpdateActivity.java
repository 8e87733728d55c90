/*
 * Shows the profile stored in the "loginRegister" preferences and the avatar file, lets the user
 * replace the avatar from the camera or the gallery, and writes four edited fields back on save.
 * onCreate fills the fields and the avatar; showPicDialog starts one of two picker activities, and
 * onActivityResult turns the returned image into a Bitmap, overwrites img_path as PNG, shows it
 * and calls Layout3Activity.queryTouxiang(). The account name is displayed but not written back.
 */
package com.kp.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.kp.Util.ToastUtil;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Edits the profile saved under "loginRegister" and the avatar picture circleImage.png.
 */
public class UpdateActivity extends Activity {
	/**
	 * Request codes that let onActivityResult tell a camera result from a gallery pick; any code
	 * other than PZ_PIC is handled as a gallery result.
	 */
	private static final int PZ_PIC = 1;
	private static final int BD_PIC = 2;
	/**
	 * Read at start-up and overwritten after each successful pick, so both sides use the same
	 * file.
	 */
	private String img_path = Environment.getExternalStorageDirectory() + "/circleImage.png";
	private EditText et_xb, et_sj, et_dq, et_gxqm;
	private ImageView iv_lytx;
	private Dialog picDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_update);
		TextView tv_title_title = (TextView) findViewById(R.id.tv_title_title);
		tv_title_title.setText("修改资料");
		Button btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//读取本地存储的资料
		SharedPreferences sp = getSharedPreferences("loginRegister", Context.MODE_PRIVATE);
		EditText et_zh = (EditText) findViewById(R.id.et_zh);
		et_zh.setText(sp.getString("name", ""));
		et_xb = (EditText) findViewById(R.id.et_xb);
		et_xb.setText(sp.getString("sex", ""));
		et_sj = (EditText) findViewById(R.id.et_sj);
		et_sj.setText(sp.getString("phone", ""));
		et_dq = (EditText) findViewById(R.id.et_dq);
		et_dq.setText(sp.getString("dq", ""));
		et_gxqm = (EditText) findViewById(R.id.et_gxqm);
		et_gxqm.setText(sp.getString("gxqm", ""));

		iv_lytx = (ImageView) findViewById(R.id.iv_lytx);
		// decodeFile yields null when the file is missing or is not an image, which falls back to
		// the default picture.
		Bitmap bmp = BitmapFactory.decodeFile(img_path);
		if (bmp == null) {
			iv_lytx.setBackgroundResource(R.drawable.phone_number_default);
		} else {
			iv_lytx.setImageBitmap(bmp);
		}
		TextView tv_im_toux = (TextView) findViewById(R.id.tv_im_toux);
		tv_im_toux.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPicDialog();
			}
		});

		TextView tv_title_right = (TextView) findViewById(R.id.tv_title_right);
		tv_title_right.setText("保存");
		tv_title_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//保存修改的资料
				getSharedPreferences("loginRegister", Context.MODE_PRIVATE).edit()
						.putString("sex", et_xb.getText().toString())
						.putString("phone", et_sj.getText().toString())
						.putString("dq", et_dq.getText().toString())
						.putString("gxqm", et_gxqm.getText().toString())
						.commit();
				ToastUtil.showTip(UpdateActivity.this, "保存成功");
				finish();
			}
		});
	}

	//选择头像：拍照或本地图片
	private void showPicDialog() {
		picDialog = new Dialog(this, R.style.Dialog);
		picDialog.setContentView(R.layout.update_touxiang_pic_dialog);
		picDialog.findViewById(R.id.tv_pz_pic).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				picDialog.dismiss();
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PZ_PIC);
			}
		});
		picDialog.findViewById(R.id.tv_bd_pic).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				picDialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, BD_PIC);
			}
		});
		picDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker, or one that returned no Intent, leaves the avatar untouched.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		try {
			Bitmap bmp;
			if (requestCode == PZ_PIC) {
				// Without an output Uri, the camera returns only a small bitmap in the "data"
				// extra.
				bmp = (Bitmap) data.getExtras().get("data");
			} else {
				bmp = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
			}
			//不是图片：不写头像文件，保留原头像
			if (bmp == null) {
				// Jumping to the catch block shows the failure toast before any file is opened.
				throw new IOException("不是图片");
			}
			//保存为头像文件，我的页面重新读取
			FileOutputStream out = new FileOutputStream(img_path);
			// PNG is lossless, so the quality value 100 has no effect.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			iv_lytx.setImageBitmap(bmp);
			Layout3Activity.queryTouxiang();
		} catch (Exception e) {
			// Catches every failure on this path, including missing extras or an unreadable Uri,
			// with one toast.
			ToastUtil.showTip(this, "头像保存失败");
		}
	}
}
