/*
 * Checks a server for a newer app version and, if the user agrees, downloads and installs the APK.
 * checkUpdate queries on a worker thread and posts a message to the handler, which compares the
 * returned version with MyApplication.code and shows the notice dialog. Accepting opens a progress
 * dialog and starts DownloadApkThread, which writes the file and posts progress, success or
 * failure messages back. The worker threads and the handler share the progress, savePath,
 * versionurl and cancelUpdate fields, and installApk launches the installer only after the
 * archive's signatures match this app's.
 */
package com.kp.Util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.kp.Application.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class UpdateManager {
	/* 下载中 */
	private static final int DOWNLOAD_ING = 1;
	/* 下载结束 */
	private static final int DOWNLOAD_SUCCESS = 2;
	/* 下载失败 */
	private static final int DOWNLOAD_FAIL = 3;
	/* 查询版本成功  */
	private static final int QUERY_VERSION_CODE_SUCCESS = 4;
	/* 查询版本失败 */
	private static final int QUERY_VERSION_CODE_ERROR = 5;
	/* app版本号 */
	private static String version ="";
	/* 版本更新地址 */
	private static String url ="";
	/* 文件保存路径 */
	private String savePath;
	/* 下载apk名字 */
	private static final String apk_file_name = "mrcx_rerise_app.apk";
	/* 接受下载的安装包的版本 */
	private String serverVersionCode;
	/**
	 * Download percentage, written by the download thread and read by the handler when it gets
	 * DOWNLOAD_ING.
	 */
	private int progress;
	/* 是否停止更新*/
	private boolean cancelUpdate = false;
	private Context context;
	private ProgressDialog progressDialog;
	private AlertDialog updateDialog;
	/* app版本号 */
	private String versioncode;
	/* 版本更新地址 */
	private String versionurl;
	private static List<Map<String, Object>> versionList = new ArrayList<>();

	/**
	 * The context is used to build dialogs, show toasts and start the installer activity.
	 */
	public UpdateManager(Context context) {
		this.context = context;
	}
	/**
	 * 检查更新版本
	 */
	public void checkUpdate(){
		new Thread() {
			public void run() {
				// 获取返回数据
				String response = HttpUtil.post(MyApplication.QUERY_BANBEN, null);
				// Only this exact failure string counts as an error; any other response is parsed
				// as version data.
				if (!response.equals("{\"resultCode\":\"0\",\"resultMessage\":\"失败\"}")) {
					// 解析json数据存到集合中
					String str = HttpUtil.getMapForJson(response).get("versionObj").toString();
					Map<String, Object> infoMap =HttpUtil.getMapForJson(str);
					// app版本号
					versioncode = infoMap.get("VERSIONCODE").toString();
					// 版本更新地址
					versionurl = infoMap.get("URL").toString();
					// Both fields are assigned before the message is sent, so the handler reads
					// the new values.
					handler.sendEmptyMessage(QUERY_VERSION_CODE_SUCCESS);
					
				} else {
					handler.sendEmptyMessage(QUERY_VERSION_CODE_ERROR);
				}
			}
		}.start();
	}
	
	/**
	 * A Handler made with the no-argument constructor uses the Looper of the thread that creates
	 * it, so UpdateManager must be built on the UI thread for these dialog and toast calls to
	 * work.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 正在下载
			case DOWNLOAD_ING:
				// 设置进度条位置
				progressDialog.setProgress(progress);
				break;
			case DOWNLOAD_SUCCESS:
				// 下载完成安装提示
				installApk();
				break;
			case DOWNLOAD_FAIL:
				// 下载失败
				Toast.makeText(context, "文件下载失败！", Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				break;
				
			case QUERY_VERSION_CODE_SUCCESS:
				// The server value is parsed as a number, e.g. "12" becomes 12.0; the dialog opens
				// only when it is strictly greater than MyApplication.code, so an equal version
				// shows nothing.
				double version = Double.parseDouble(versioncode);
				if (version > MyApplication.code) {
					showNoticeDialog();
				}
				break;
			case QUERY_VERSION_CODE_ERROR:
				Toast.makeText(context, "检查更新失败", Toast.LENGTH_SHORT).show();
				break;
				
			}
		};
	};
	/**
	 * 获取版本号
	 */
	private int getVersionCode(Context context) {
		// Falls back to 0 when the named package is not installed.
		int code = 0;
		try {
			// 获取软件版本号，对应AndroidManifest.xml下android:versionCode
			code = context.getPackageManager().getPackageInfo(
					"com.rerise.mrcx_app", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return code;
	}
	/**
	 * 显示版本更新通知对话框
	 */
	private void showNoticeDialog() {
		// The dialog is built once and reused; later calls only show it again if it is hidden.
		if (updateDialog == null) {
			// 构建对话框
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("软件更新").setMessage("软件有新版本，要更新吗？")
					// 更新
					.setPositiveButton("立即更新",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									// 显示下载对话框
									showDownloadDialog();
								}
							})

					// 稍后更新
					.setNegativeButton("稍后再说",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
			updateDialog = builder.create();
			// 显示对话框
			updateDialog.show();
		} else if (!updateDialog.isShowing()) {
			updateDialog.show();
		}
	}
	/**
	 * 显示软件下载对话框
	 */
	private void showDownloadDialog() {
		// 创建ProgressBar
		progressDialog = new ProgressDialog(context);
		// 设置setMessage
		progressDialog.setMessage("正在更新，请稍候...");
		// 设置对话框不能用"取消"按钮关闭
		progressDialog.setCancelable(false);
		// 设置ProgressDialog 进度条风格
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// 设置ProgressDialog 取消按钮
		progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "取消更新",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int i) {
						dialog.dismiss();
						// The download loop checks this flag after each written chunk, so it stops
						// after at most one more chunk and posts no success message.
						cancelUpdate = true;
					}
				});
		// 显示
		progressDialog.show();
		// 下载apk赋值
		downloadApk();
	}
	/**
	 * 下载apk
	 */
	private void downloadApk() {
		new DownloadApkThread().start();
	}
	/**
	 * 下载apk
	 */
	private class DownloadApkThread extends Thread {
		@Override
		public void run() {
			try {
				// 判断sdcard是否存在
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					// 获取路径地址
					savePath = Environment.getExternalStorageDirectory() + "/download";
					URL url = new URL(versionurl);
					// 创建连接
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					// 获取文件大小
					int fileSize = conn.getContentLength();
					// 获取输入流
					InputStream is = conn.getInputStream();
					// Only the last directory level is created, so the parent must already exist.
					File file = new File(savePath);
					// 判断文件目录是否存在
					if (!file.exists()) {
						file.mkdir();
					}
					File apkFile = new File(savePath, apk_file_name);
					FileOutputStream fos = new FileOutputStream(apkFile);
					// Running byte total; for example 51200 of a 102400-byte file gives progress
					// (51200/102400)*100 = 50.
					int count = 0;
					// 缓存
					byte buf[] = new byte[1024];
					// 写入到文件中
					while (true) {
						// 读取输入流信息
						int numRead = is.read(buf);
						count += numRead;
						// 计算进度条位置
						progress = (int) (((float) count / fileSize) * 100);
						// 更新进度
						handler.sendEmptyMessage(DOWNLOAD_ING);
						// read returns -1 at end of stream, which posts success and leaves the
						// loop; the streams are closed after that.
						if (numRead <= 0) {
							// 下载完成
							handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
							break;
						}
						// 写入文件
						fos.write(buf, 0, numRead);

						if (cancelUpdate) {
							break;
						}
					}
					// 关闭流
					fos.close();
					is.close();
					conn.disconnect();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception, such as a failed connection or write, is reported to the handler
				// as a failed download.
				handler.sendEmptyMessage(DOWNLOAD_FAIL);
			}
		}
	}
	/**
	 * 安装 apk
	 */
	private void installApk() {
		File apkfile = new File(savePath, apk_file_name);
		// If the file is missing, nothing is installed and no message is shown.
		if (apkfile.exists()) {
			// 只安装与本应用签名相同的安装包，否则按下载失败处理
			if (!signedAsThisApp(apkfile)) {
				handler.sendEmptyMessage(DOWNLOAD_FAIL);
				return;
			}
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
					"application/vnd.android.package-archive");
			context.startActivity(i);
		}

	}
	/**
	 * 安装包的签名是否与本应用的相同
	 */
	private boolean signedAsThisApp(File apkfile) {
		PackageManager pm = context.getPackageManager();
		PackageInfo apk = pm.getPackageArchiveInfo(apkfile.getPath(), PackageManager.GET_SIGNATURES);
		try {
			PackageInfo app = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Requires a non-empty signature list from the archive that matches this app's list
			// element by element and in the same order; an archive that cannot be read gives a
			// null PackageInfo and so false.
			return apk != null && apk.signatures != null && apk.signatures.length > 0
					&& Arrays.equals(apk.signatures, app.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			// If this app's own package info cannot be found, the archive is treated as unsigned
			// and not installed.
			return false;
		}
	}

}
