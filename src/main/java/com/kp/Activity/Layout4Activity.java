/*
 * Builds a grid of coloured text tiles that the user can reorder by dragging, add to through a
 * dialog, and remove or open through a popup. onCreate finds the grid and add button and registers
 * the rearrange and click listeners; getData then adds one tile per ItemText entry. Each change to
 * the grid comes with the matching change to words. Adding appends to both, dragging moves the
 * word from its old index to its new one, and removing deletes the same index from both. Back
 * exits the process only on a second press within one second.
 */
package com.kp.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kp.Util.ToastUtil;
import com.kp.ViewPager.DragGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Grid of draggable text tiles. The words list holds each tile's word at the same index as its
 * child view in mDragGridView.
 */
public class Layout4Activity extends Activity {

	/**
	 * Holds one map per starting tile under the key ItemText; it is only read back while getData
	 * runs.
	 */
	private List<Map<String, Object>> data_list;
	private DragGridView mDragGridView;
	/**
	 * Starting tile labels, added in this order.
	 */
	private String[] ItemText = { "餐饮", "公交", "银行", "公共厕所", "超市", "学校", "医院", "KTV", "停车场"};
	private Context context;
	private Random random = new Random();
	private ArrayList<String> words = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout4);
		context = this;
		init();
		setListeners();
		getData();
	}
	
	private void init(){
		mDragGridView = (DragGridView) this.findViewById(R.id.vgv);
		Button mAddBtn = (Button) this.findViewById(R.id.add_item_btn);
		//button Listener
		mAddBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				showDialog();
			}});
	}
	
	private void setListeners() {
		mDragGridView.setOnRearrangeListener(new DragGridView.OnRearrangeListener() {
			
			@Override
			public void onRearrange(int oldIndex, int newIndex) {
				// Moves the word to match the dragged tile. For example, old 0 to new 2 on [a, b,
				// c] removes a to give [b, c], then inserts at 2, giving [b, c, a]. Both indexes
				// must be valid for words.
				String word = words.remove(oldIndex);
				if (oldIndex < newIndex) {
					words.add(newIndex, word);
				} else {
					words.add(newIndex, word);
				}
			}
		});
		mDragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid position indexes words directly, which relies on the alignment kept
				// above.
				String word = words.get(position);
				showZBPopupWindow(view, position, word);
			}
		});
	}
	
	//item click PopupWindow
	private void showZBPopupWindow(View view,final int position,final String flag){
		View contentview=LayoutInflater.from(context).inflate(R.layout.layout4_zhoubian_popwindow, null);
		// The fourth argument makes the popup focusable, so it takes focus while shown.
		final PopupWindow popupWindow = new PopupWindow(contentview,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);
		
		popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.i("mengdd", "onTouch : ");
				return false;
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
			}
		});
		TextView tv_left_ = (TextView) contentview.findViewById(R.id.tv_left_);
		TextView tv_right_ = (TextView) contentview.findViewById(R.id.tv_right_);
		tv_left_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Layout4Activity.this, ZhoubianMessageActivity.class);
				// The tapped tile's word is passed as the flag extra.
				intent.putExtra("flag", flag);
				startActivity(intent);
				popupWindow.dismiss();
			}
		});
		
		tv_right_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position was captured when the popup opened; the view and the word are removed
				// at that same index to keep them aligned.
				mDragGridView.removeViewAt(position);
				words.remove(position);
				popupWindow.dismiss();
			}
		});
		
		// 设置透明背景
		Drawable drawable = getResources().getDrawable(R.color.transparent);
		popupWindow.setBackgroundDrawable(drawable);
		
		//显示在指定控件的下方
		popupWindow.showAsDropDown(view);
	}

	private Bitmap getThumb(String s) {    
        // Draws a 150 by 150 tile. Each colour channel is drawn from 0 to 127, e.g. rgb(100, 20,
        // 64), so the background is always dark behind the white text. The text is centred
        // horizontally at x = 75, and y = 75 is its baseline, so the glyphs sit just above the
        // middle.
        Bitmap b = Bitmap.createBitmap(150, 150,    
                Bitmap.Config.RGB_565);    
      
        Canvas c = new Canvas(b);    
      
        Paint p = new Paint();      
        // random dark background color
        p.setColor(Color.rgb(random.nextInt(128), random.nextInt(128), random.nextInt(128)));       
      
        p.setTextSize(24);    
        p.setFlags(Paint.ANTI_ALIAS_FLAG);    
      
        c.drawRect(new Rect(0, 0, 150, 150), p);     
      
        // this is white text    
        p.setColor(Color.WHITE);    
        p.setTextAlign(Paint.Align.CENTER);    
        c.drawText(s, 75, 75, p);    
      
        return b;    
    }  
	
	public List<Map<String, Object>> getData() {
		// Rebuilt on each call, but each entry also adds a tile and a word, so a second call would
		// append a second set of tiles.
		data_list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < ItemText.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("ItemText", ItemText[i]);
			data_list.add(map);
			
			String word = data_list.get(i).get("ItemText").toString();
			ImageView view = new ImageView(this);    
	        view.setImageBitmap(getThumb(word));    
	        mDragGridView.addView(view);
	        words.add(word);
		}
		return data_list;
	}
	
	private void showDialog(){
		final Dialog dialog = new Dialog(this, R.style.Dialog);
		dialog.setContentView(R.layout.layout4_add_view_dialog);
		final EditText et_dialog_content = (EditText) dialog.findViewById(R.id.et_dialog_content);
		TextView tv_dialog_yes = (TextView)dialog.findViewById(R.id.tv_dialog_yes);
		TextView tv_dialog_no = (TextView)dialog.findViewById(R.id.tv_dialog_no);
		//yes button on click
		tv_dialog_yes.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// An empty entry still adds a tile, just without text.
				String word = et_dialog_content.getText().toString();
				ImageView view = new ImageView(Layout4Activity.this);    
		        view.setImageBitmap(getThumb(word));    
		        mDragGridView.addView(view);
		        words.add(word);
				dialog.dismiss();
			}});
		//no button on click
		tv_dialog_no.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}});
		dialog.show();
	}

	private long firstTime = 0;
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			long secondTime = System.currentTimeMillis();
			// A gap of more than 1000 ms since the last recorded back press shows the tip, stores
			// the time and consumes the event; within 1000 ms the process ends.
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
