/*
 * Shows a full-screen web page picked by the "flag" intent extra, under a waiting dialog whose
 * title depends on the same flag. onCreate reads the flag, builds the dialog, then sets up the
 * WebView and loads the page. The dialog closes when loading progress reaches 100. Back first
 * steps through the page history.
 */
package com.kp.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.kp.Welcom.Anim.Tool.Typefaces;

@SuppressLint("SetJavaScriptEnabled")
public class GuanggaoActivity extends Activity{
	
	private WebView webView;
	private Dialog webDialog;
	String flag="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.activity_guanggao);
		// Both the dialog title and the page depend on this value; "0", "1" and "2" pick fixed
		// pages, and any other value falls to the last branch.
		flag = getIntent().getStringExtra("flag");
		// The dialog must exist before init starts loading, because the progress callback
		// dismisses webDialog.
		webViewDialog();
		init();
	}
	 
	private void init() {
		webView=(WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);//可使用启动
		// With a WebViewClient set, links that are followed open inside this view instead of being
		// handed to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Progress runs from 0 to 100, so the dialog closes only once the page has fully
				// loaded.
				if(newProgress==100) //加载完毕
				{
					webDialog.dismiss();
					webDialog.cancel();
				}
				super.onProgressChanged(view, newProgress);
			}
			
		});
		if(flag.equals("0")){
			webView.loadUrl("http://www.baidu.com");//百度
		}else if(flag.equals("1")){
			webView.loadUrl("http://www.sohu.com");//搜狐
		}else if(flag.equals("2")){
			webView.loadUrl("http://www.10jqka.com.cn");//同花顺
		}else{
			webView.loadUrl("http://v.qq.com");//腾讯视频
		}
	}
	/**
	 * 通用等待框
	 */
	private void webViewDialog(){
			
		    webDialog = new Dialog(this, R.style.Dialog);
			webDialog.setContentView(R.layout.layout2_webview_dialog);
			TextView tv_webtitle = (TextView) webDialog.findViewById(R.id.tv_webtitle);
			  Typeface typeface = Typefaces.get(this, "Text-Style.ttf");
		      tv_webtitle.setTypeface(typeface); 
		      if(flag.equals("0")){
		    	  tv_webtitle.setText("度娘使劲中...");
		      }else if(flag.equals("1")){
		    	  tv_webtitle.setText("狐妖现形中...");
		      }else if(flag.equals("2")){
		    	  tv_webtitle.setText("红绿博弈中...");
		      }else{
		    	  tv_webtitle.setText("视频加载中...");
		      }
			// Taps outside the dialog do not close it, so it stays until loading completes.
			webDialog.setCanceledOnTouchOutside(false);
			webDialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the page history first and only leaves the screen when there is none.
		// Every other key goes on to the page as usual.
		if(keyCode==KeyEvent.KEYCODE_BACK&&webView.canGoBack()){
			webView.goBack();
		}else if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
		}else{
			return super.onKeyDown(keyCode, event);
		}

		// Returning true marks the back press as handled, so the default back action does not also
		// run.
		return true;
	}
	
	
	
}
