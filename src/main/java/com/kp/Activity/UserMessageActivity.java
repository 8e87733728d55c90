/*
 * Shows the signed-in user's profile screen: an avatar from a fixed PNG on external storage,
 * falling back to a default drawable, plus profile fields read from the "loginRegister" shared
 * preferences and the device model. The left text opens UpdateActivity for editing, and the right
 * button closes the screen. onResume repeats the avatar choice and the whole init pass, so values
 * saved while away show on return. The bitmap itself is decoded only once, when the activity
 * object is built.
 */
package com.kp.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class UserMessageActivity extends Activity {
    private TextView t_zh;
    private TextView t_xb;
    private TextView t_sj;
    private TextView t_zcsj;
    private TextView t_dq;
    private TextView t_gxqm;
    private TextView tv_xiangce_left;
    private Button btn_xiangce_right;
    private ImageView iv_pic_peo;
    private String img_path = android.os.Environment.getExternalStorageDirectory() + "/circleImage.png";
    /**
     * Decoded when the activity object is constructed, before onCreate. decodeFile yields null
     * when the file is absent or can't be decoded, which the null checks below handle. A later
     * change to the file is not picked up by this instance.
     */
    private Bitmap bmp = BitmapFactory.decodeFile(img_path);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_user_message);
        iv_pic_peo = (ImageView) findViewById(R.id.iv_pic_peo);
        iv_pic_peo.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Tapping only plays the animation on the avatar and changes nothing else.
                Animation animation = AnimationUtils.loadAnimation(UserMessageActivity.this,R.anim.anim_fangda);
                iv_pic_peo.startAnimation(animation);
            }
        });
        // The fallback is set as the background, not the image, so a bitmap set later would draw
        // over it.
        if(bmp == null){
            //没有加载到图片，设置默认图片
            iv_pic_peo.setBackgroundResource(R.drawable.phone_number_default);
        }else{
            iv_pic_peo.setImageBitmap(bmp);
        }
        init();
    }
    //初始化控件
    private void init(){
        // Called from both onCreate and onResume, so on first display it runs twice. Each run
        // looks the views up again, replaces their listeners and rereads the preferences.
        tv_xiangce_left = (TextView) findViewById(R.id.tv_xiangce_left);
        tv_xiangce_left.setText("编辑信息");
        tv_xiangce_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //编辑信息
                Intent updateIto = new Intent(UserMessageActivity.this,UpdateActivity.class);
                startActivity(updateIto);
            }
        });
        //获取TextView文本组件
        t_zh = (TextView) findViewById(R.id.t_zh);
        t_xb = (TextView) findViewById(R.id.t_xb);
        t_sj = (TextView) findViewById(R.id.t_sj);
        t_zcsj = (TextView) findViewById(R.id.t_zcsj);
        t_dq = (TextView) findViewById(R.id.t_dq);
        t_gxqm = (TextView) findViewById(R.id.t_gxqm);
        TextView t_dlsb = (TextView) findViewById(R.id.t_dlsb);
        t_dlsb.setText(android.os.Build.MODEL);//获取手机型号

        //获取本地存储数据
        SharedPreferences sharedPreferences = getSharedPreferences("loginRegister", Context.MODE_PRIVATE);
        // A key that was never saved gives an empty string, so its field shows blank.
        String nameValue=sharedPreferences.getString("name", "");
        String createtimeValue=sharedPreferences.getString("createtime", "");
        String sexValue=sharedPreferences.getString("sex","");
        String phoneValue=sharedPreferences.getString("phone", "");
        String dqValue=sharedPreferences.getString("dq","");
        String gxqmValue = sharedPreferences.getString("gxqm","");
        //设置TextView文本
        t_zh.setText(nameValue);
        t_xb.setText(sexValue);
        t_sj.setText(phoneValue);
        t_zcsj.setText(createtimeValue);
        t_dq.setText(dqValue);
        t_gxqm.setText(gxqmValue);

        btn_xiangce_right = (Button) findViewById(R.id.btn_xiangce_right);
        btn_xiangce_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same bitmap decoded at construction, not a fresh read of the file.
        if(bmp == null){
            //没有加载到图片，设置默认图片
            iv_pic_peo.setBackgroundResource(R.drawable.phone_number_default);
        }else{
            iv_pic_peo.setImageBitmap(bmp);
        }
        init();
    }
}
