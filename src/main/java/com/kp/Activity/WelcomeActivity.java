/*
 * Shows a splash screen with custom fonts and an animated text, then checks network connectivity
 * once. If connected, it waits three seconds and opens LoginActivity or MenuActivity2, depending
 * on whether a name and password are stored in the "loginRegister" preferences. If not connected,
 * it shows a no-network notice instead. The static handler reacts to LOAD_SUCCESS by hiding and
 * stopping the animation, and to LOAD_FAIL by showing that notice. checkNetwork stores its result
 * in orNet and MyApplication.networkIsAvailable, and onCreate reads orNet right after calling it.
 */
package com.kp.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.kp.Activity.R;
import com.kp.Application.MyApplication;
import com.kp.Tool.Tools;
import com.kp.Welcom.Anim.Tool.Titanic;
import com.kp.Welcom.Anim.Tool.TitanicTextView;
import com.kp.Welcom.Anim.Tool.Typefaces;

public class WelcomeActivity extends Activity {

    private static Context context;
    public static final int LOAD_SUCCESS = 0;
    public static final int LOAD_FAIL= 1;
    /**
     * Static, so it keeps the last check result across instances, and checkNetwork overwrites it
     * on every call.
     */
    public static int orNet=0;//用于记录是否有网络返回，连接成功为1
    private static TextView tv_orNet;//未连接网络时的提示

    static TitanicTextView tv;
    static Titanic titanic = new Titanic();

    /**
     * Messages sent here are queued rather than handled inline, so handleMessage runs only after
     * the sending code returns, by which time tv and tv_orNet have been assigned.
     */
    public static Handler handler=new Handler(){
        public void handleMessage(Message msg){
            switch (msg.what) {
                case LOAD_SUCCESS:
                    tv.setVisibility(View.GONE);
                    titanic.cancel();
                    break;
                case LOAD_FAIL:
                    tv_orNet.setVisibility(View.VISIBLE);
                    tv_orNet.setText("未连接网络，请稍后重试！");
                    break;
            }

        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏

        setContentView(R.layout.activity_welcome);
        context=this;//得到上下文

        // A missing key yields an empty string, which the delayed task treats as no saved login.
        SharedPreferences sharedPreferences=this.getSharedPreferences("loginRegister",Context.MODE_PRIVATE);
        String nameValue = sharedPreferences.getString("name","");
        String passwordValue = sharedPreferences.getString("password","");

        loading();
        checkNetwork();

        // This lookup comes after checkNetwork, but a LOAD_FAIL message is only handled later from
        // the queue, so tv_orNet is already set when it is used.
        tv_orNet=(TextView) findViewById(R.id.tv_orNet);

        if(orNet==1){
            //延时进行线程
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // If either the name or the password is empty, the login screen opens; both
                    // must be present to go to the menu.
                    if(nameValue.equals("")||passwordValue.equals("")){
                        //没有保存的登录信息，跳转到LoginActivity
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                    }else{
                        //已保存登录信息，跳转到MenuActivity2
                        Intent intent = new Intent(context, MenuActivity2.class);
                        startActivity(intent);
                    }


                    handler.sendEmptyMessage(LOAD_SUCCESS);//正常进行
                    // Finishing removes the splash screen, so pressing back from the next screen
                    // does not return to it.
                    finish();

                }
            }, 3000);
        }else{
            handler.sendEmptyMessage(LOAD_FAIL);//网络不行
        }



    }
    private void loading(){
        TextView tv_lvxz_welcom = (TextView) findViewById(R.id.tv_lvxz_welcom);
        tv_lvxz_welcom.setTypeface(Typefaces.get(this, "Text-Style.ttf"));

        TextView tv_lvxz_welcom_yw = (TextView) findViewById(R.id.tv_lvxz_welcom_yw);
        tv_lvxz_welcom_yw.setTypeface(Typefaces.get(this, "Satisfy-Regular.ttf"));

        tv = (TitanicTextView) findViewById(R.id.my_text_view);

        tv.setTypeface(Typefaces.get(this, "Satisfy-Regular.ttf"));
        titanic.start(tv);
    }

    public static void checkNetwork(){
        // A result of 0 means no connection, and any other value counts as connected.
        int flag = Tools.checkNetWorkIsConnect(context);
        if(flag == 0){
            MyApplication.networkIsAvailable = false;
            Toast.makeText(context, "网络不可用，请检查您的网络设置！", Toast.LENGTH_SHORT).show();
            orNet=0;
        }else{
            MyApplication.networkIsAvailable = true;
            orNet=1;
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event){
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
               // Pressing back ends the whole process at this point.
               System.exit(0);
                titanic.cancel();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
