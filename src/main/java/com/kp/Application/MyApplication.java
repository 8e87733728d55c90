package com.kp.Application;

import android.app.Application;
import android.content.Context;

import com.kp.Tool.Tools;

/**
 * android.app.Application 的子类，负责全局初始化
 */
public class MyApplication extends Application {
    /**
     * Built in onCreate from ipAndPort, the server's host and port (system property kp.server,
     * default 203.0.113.1:18888), together with QUERY_BANBEN.
     */
    public static String IP;
    public static String ipAndPort;
    // 版本号
    public static double code = 1.1;
    //查询新的安装包的URL
    public static String QUERY_BANBEN;
    // 是否连接到网络（默认状态：连接到）
    public static boolean networkIsAvailable = true;

    /*
     * 全局的 Application 上下文，在 onCreate 中赋值。
     */
    public static Context context;

    /**
     * 重写Application 的 onCreate方法，在应用启动时检测网络状态
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the network check, which receives this context; static readers see null until
        // onCreate runs.
        context = this;
        // 服务器地址
        ipAndPort = System.getProperty("kp.server", "203.0.113.1:18888");
        IP = "http://" + ipAndPort + "/YGC";
        QUERY_BANBEN = IP + "/mobile/version/query?type=1";
        // 检测是否存在网络
        int check = Tools.checkNetWorkIsConnect(context);
        // Only a result of 0 marks the network as unavailable; every other value counts as
        // connected.
        switch (check) {
            case 0:
                networkIsAvailable = false;
                break;
            default:
                networkIsAvailable = true;
                break;
        }
    }
}
