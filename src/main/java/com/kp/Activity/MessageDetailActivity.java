/*
 * Runs a one-to-one chat screen whose list holds the user's sent messages and canned replies, all
 * kept in memory in the messages list. Sending appends the typed text, then initData picks a reply
 * by keyword matching and schedules it on replyHandler, so each send yields at most one reply,
 * appended two seconds later. MyAdapter binds each message to a shared row layout, showing either
 * its outgoing or incoming half. A long press on a bubble stores the row position and opens a
 * popup whose delete action removes that entry. For the robot friend name, user text drives the
 * reply; for any other friend a fixed keyword is passed instead.
 */
package com.kp.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kp.Util.MeadPlay;
import com.kp.Util.Message;
import com.kp.Util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageDetailActivity extends Activity {
	private MyAdapter mAdapter;
	private ListView listView;
	private EditText etInput;
	/**
	 * Position of the bubble last long-pressed, read by the delete case of clickListener to choose
	 * the entry to remove.
	 */
	private int longClickPosition;
	private PopupWindow popupWindow;
	Vibrator mVibrator;
	/**
	 * Backing list for MyAdapter; sent messages and replies are both appended here on the main
	 * thread, in display order.
	 */
	private List<Message> messages = new ArrayList<Message>();
	/**
	 * Reply built by the latest initData call; each call overwrites it, and the value is copied
	 * into the posted runnable before the next send can change it.
	 */
	Message mTravelerMessage = null;
	private TextView tvDelete;
	/**
	 * Set from the launching intent's "friendName" extra; it decides robot or ordinary-friend
	 * behaviour for replies, avatars and avatar taps.
	 */
	String friendName="";
	/**
	 * Cleared after the first auto-reply to an ordinary friend, so later sends to that friend get
	 * no reply at all.
	 */
	boolean toChat=true;
	/** Posts the delayed replies; what is still pending goes with the screen. */
	private Handler replyHandler=new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout2_activity_message_detail_list);
		friendName = getIntent().getStringExtra("friendName");
		TextView tv_title_title = (TextView) findViewById(R.id.tv_title_title);
		tv_title_title.setText(friendName);
		Button btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mVibrator = (Vibrator)getApplication().getSystemService(Service.VIBRATOR_SERVICE);
		// Queues the greeting through the "0" branch of initData; the posted runnable touches
		// mAdapter only after the delay, by which time the adapter below is set.
		if(friendName.equals("旅途机器人")){
			initData("0");
		}
		listView = (ListView) findViewById(R.id.list_private_message);
		mAdapter = new MyAdapter();
		listView.setAdapter(mAdapter);

		TextView sendMessage = (TextView) findViewById(R.id.tv_send_message);
		// clickListener also serves the delete view inside the long-press popup, so both cases
		// share one switch.
		sendMessage.setOnClickListener(clickListener);

		etInput = (EditText) findViewById(R.id.et_input);

	}

	private OnLongClickListener longClickListener = new OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			// The tag is the Integer position set in getView for this bubble.
			longClickPosition = (Integer) v.getTag();
			showDialog(v);
			return true;
		}
	};
	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_send_message:
				// Trimmed, so whitespace-only input counts as empty and shows the toast instead.
				String content = etInput.getText().toString().trim();
				if (!TextUtils.isEmpty(content)) {
					Message message = new Message(content, true);
					messages.add(message);
					mAdapter.notifyDataSetChanged();
					// Scrolls to the newly added last row.
					listView.setSelection(mAdapter.getCount() - 1);
					etInput.setText("");
					if(friendName.equals("旅途机器人")){
						initData(content);
					}else{
						// Ordinary friends always pass the same keyword, so whether they get a
						// reply depends only on toChat.
						initData("美女");
					}
				} else {
					ToastUtil.showTip(MessageDetailActivity.this, "您还没有输入内容！");
				}
				break;
			case R.id.tv_delete:
				// Removes by the stored index; notifyDataSetChanged rebinds the rows, so later
				// bubbles get fresh position tags.
				messages.remove(longClickPosition);
				mAdapter.notifyDataSetChanged();
				// popupWindow is non-null here because tv_delete exists only after showDialog has
				// created the popup.
				popupWindow.dismiss();
				break;
			}
		}
	};

	private class MyAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public MyAdapter() {
			inflater = LayoutInflater.from(MessageDetailActivity.this);
		}

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids shift after a delete.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Holder pattern: the four child views are looked up once per inflated row and then
			// reused through the view's tag.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.layout2_item_private_message_chat, parent,
						false);
				holder.tvMessageTo = (TextView) convertView
						.findViewById(R.id.tv_message_to);
				holder.ivMessageToHeadImage = (ImageView) convertView
						.findViewById(R.id.iv_message_to_head_image);
				holder.tvMessageFrom = (TextView) convertView
						.findViewById(R.id.tv_message_from);
				holder.ivMessageFromHeadImage = (ImageView) convertView
						.findViewById(R.id.iv_message_from_head_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Re-read from the avatar file on every bind. If the file is missing or cannot be
			// decoded, the default image is used.
			Bitmap bmp = BitmapFactory.decodeFile(android.os.Environment.getExternalStorageDirectory() + "/circleImage.png");
			if (bmp == null) {
				holder.ivMessageFromHeadImage.setBackgroundResource(R.drawable.phone_number_default);
			} else {
				holder.ivMessageFromHeadImage.setImageBitmap(bmp);
			}
			if(friendName.equals("旅途机器人")){
				holder.ivMessageToHeadImage.setBackgroundResource(R.drawable.ic_launcher);
			}else{
				holder.ivMessageToHeadImage.setBackgroundResource(R.drawable.phone_number_default);
			}
			// Listeners are set on every bind because a recycled row may come from any position.
			holder.ivMessageToHeadImage.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(friendName.equals("旅途机器人")){
						ToastUtil.showTip(MessageDetailActivity.this, "别戳我，我只是一个机器人而已！");
					}else{
						showSendDialog();
					}
				}
			});
			holder.ivMessageFromHeadImage.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MessageDetailActivity.this, UserMessageActivity.class);
					startActivity(intent);
				}
			});
			
			Message message = messages.get(position);
			// Each row shows one side only; the other side's views are hidden because a recycled
			// row may have shown the opposite side before.
			if (message.isSended()) {
				holder.tvMessageTo.setVisibility(View.GONE);
				holder.ivMessageToHeadImage.setVisibility(View.GONE);
				holder.tvMessageFrom.setVisibility(View.VISIBLE);
				holder.tvMessageFrom.setText(message.getContent());
				holder.tvMessageFrom.setOnLongClickListener(longClickListener);
				// Carries the position to longClickListener; it is refreshed on every bind.
				holder.tvMessageFrom.setTag(position);
				holder.ivMessageFromHeadImage.setVisibility(View.VISIBLE);
			} else {
				holder.tvMessageFrom.setVisibility(View.GONE);
				holder.ivMessageFromHeadImage.setVisibility(View.GONE);
				holder.tvMessageTo.setVisibility(View.VISIBLE);
				holder.tvMessageTo.setText(message.getContent());
				holder.tvMessageTo.setOnLongClickListener(longClickListener);
				holder.tvMessageTo.setTag(position);
				holder.ivMessageToHeadImage.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		private class ViewHolder {
			private TextView tvMessageTo;
			private ImageView ivMessageToHeadImage;
			private TextView tvMessageFrom;
			private ImageView ivMessageFromHeadImage;
		}
	}

	/**
	 * Builds the delete popup once, on first use, and reuses it; any showing popup is dismissed
	 * before it is placed over the new bubble.
	 */
	private void showDialog(View view) {
		if (null == popupWindow) {
			View popView = LayoutInflater.from(this).inflate(
					R.layout.layout2_long_click_dialog, null);
			tvDelete = (TextView) popView.findViewById(R.id.tv_delete);
			tvDelete.setOnClickListener(clickListener);
			popupWindow = new PopupWindow(popView, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			popupWindow.setAnimationStyle(R.style.PopAnimStyle);
			popupWindow.setOutsideTouchable(true);
			// With setOutsideTouchable, a background drawable lets touches outside the popup
			// dismiss it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
		}
		if (popupWindow.isShowing())
			popupWindow.dismiss();
		// Before the popup has been laid out its size reads 0, so fixed fallback sizes of 145 and
		// 212 pixels are used.
		int deleteHeight = tvDelete.getHeight() == 0 ? 145 : tvDelete
				.getHeight();
		int deleteWidth = tvDelete.getWidth() == 0 ? 212 : tvDelete.getWidth();
		// The x offset centres the popup on the bubble and the y offset lifts it above; e.g. a
		// 400x100 bubble with a 212x145 popup gives x=(400-212)/2=94 and y=-100-145=-245.
		popupWindow.showAsDropDown(view, (view.getWidth() - deleteWidth) / 2,
				-view.getHeight() - deleteHeight);
	}

	// 对话框与数据
	private void initData(String string) {
		// Callers pass trimmed non-empty text or "0", so there is always a first character; a
		// Latin first letter gets a fixed reply before any keyword is tested.
		char c = string.charAt(0);
		if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
			mTravelerMessage = new Message("你这字母开头是啥语言呢？我咋就不明白呢！",false);
		} else {
			// Matches only strings made entirely of ASCII digits; "0" is caught by the equals test
			// first.
			boolean flagNum = string.matches("[0-9]+");
			if(string.equals("0")){
				mTravelerMessage = new Message("您好！有什么可以帮您？",false);
			}else if(flagNum){
				mTravelerMessage = new Message("数字我可不认识，能否换点别的啊？",false);
			}else if(string.contains("爱")||string.contains("骚")){
				mTravelerMessage = new Message("这个...有点意思！！！",false);
			}else if(string.contains("唉")||string.contains("哎")||string.contains("烦")){
				mTravelerMessage = new Message("瞧你那点出息，就只叹气...",false);
			}else if(string.contains("好")||string.contains("嗯")){
				mTravelerMessage = new Message("嗯呢，有什么问题要问我吗？",false);
			}else if(string.contains("不")||string.contains("什么")){
				mTravelerMessage = new Message("why？ 为什么？",false);
			}else if(string.contains("名字")||string.contains("哪")||string.contains("叫")){
				mTravelerMessage = new Message("叫我小旅吧，主人创造了我，具体还得问他！",false);
			}else if(string.contains("你妹")||string.contains("尼玛")||string.contains("贱")||string.contains("妈的")||string.contains("草")||string.contains("操")){
				mTravelerMessage = new Message("别那么龌龊好吧，你就不能文明点么？？？",false);
			}else if(string.contains("新年")||string.contains("快乐")){
				mTravelerMessage = new Message("谢谢，同乐同乐！",false);
			}else if(string.contains("大")||string.contains("年")){
				mTravelerMessage = new Message("我还不满一周岁哦，是不是觉得我很嫩啊！！！",false);
			}else if(string.contains("功能")||string.contains("你")){
				mTravelerMessage = new Message("我能做很多事的，就看你会不会指挥咯。",false);
			}else if(string.contains("拜")||string.contains("再见")||string.contains("在见")){
				mTravelerMessage = new Message("see you later！",false);
			}else if(string.contains("傻")||string.contains("蠢")||string.contains("逗")){
				mTravelerMessage = new Message("你是不是傻啊？？？",false);
			}else if(string.contains("呵")||string.contains("哈")
						||string.contains("额")||string.contains("饿")
						||string.contains("切")||string.contains("嘿")
						||string.contains("黑")||string.contains("干")||string.contains("没")){
				// This reply and the one under the "说" branch echo the whole input back.
				mTravelerMessage = new Message(string+"个毛啊！！",false);
			}else if(string.contains("说")||string.contains("讲")||string.contains("告诉")){
				mTravelerMessage = new Message("这有什么好"+string,false);
			}else if(string.contains("得")||string.contains("可以")){
				mTravelerMessage = new Message("OK，毛问题啦！",false);
			}else if(string.contains("嗨")||string.contains("海")||string.contains("啊")||string.contains("阿")){
				mTravelerMessage = new Message("嗨！！！",false);
			}else if(string.contains("刚刚")||string.contains("刚才")){
				mTravelerMessage = new Message("刚干么呢？",false);
			}else if(string.contains("睡")||string.contains("晚安")){
				mTravelerMessage = new Message("睡觉？good night！",false);
			}else if(string.contains("机器")||string.contains("神")){
				mTravelerMessage = new Message("哥仅仅只是一个机器人！",false);
			}else if(string.contains("谢")){
				mTravelerMessage = new Message("不客气！",false);
			}else if(string.contains("微信")||string.contains("扣扣")){
				mTravelerMessage = new Message("我→关于我们→点我加群",false);
			}else if(string.contains("发财")||string.contains("钱")||string.contains("红包")){
				mTravelerMessage = new Message("发财啊，发财啊！",false);
			}else if(string.contains("美女")){
				// Only the first matching send while toChat is true gets the auto-reply.
				if(toChat)
					mTravelerMessage = new Message("[自动回复] 您好，我现在有事不在，一会再和您联系。",false);
				else
					return;
				toChat=false;
			}else{
				mTravelerMessage = new Message("抱歉，【"+string+"】识别失败，小旅无法回复！",false);
			}
		}
		// The reply appears 2000 ms later on the main thread, with a sound and a vibration. It is
		// appended only when the runnable runs, each send with its own reply.
		final Message reply=mTravelerMessage;
		replyHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				MeadPlay.NoticeUrl(MessageDetailActivity.this, R.raw.qq);
				MeadPlay.noticeOnCompletionListenerStop();
				MeadPlay.startNotice();
				messages.add(reply);
				mVibrator.vibrate(new long[]{500,200,500,200},-1);
				mAdapter.notifyDataSetChanged();
			}
		}, 2000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops a reply not yet shown and stops a vibration still playing when the screen closes.
		replyHandler.removeCallbacksAndMessages(null);
		mVibrator.cancel();
	}
	/**
	 * Shows a dialog with a fixed layout that closes on a touch outside it.
	 */
	private void showSendDialog() {
		Dialog updateDialog = new Dialog(this,R.style.Dialog);
    	updateDialog.setContentView(R.layout.friend_message_touxiang_dialog);
    	updateDialog.setCanceledOnTouchOutside(true);
    	updateDialog.show();
	}
	
}
