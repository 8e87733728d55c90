/*
 * Hosts three fragment pages in a ViewPager, with three text tabs above it and an Indicator that
 * follows the swipe. onCreate fills mFragments first. setupViews then hands them to mPagerAdapter,
 * wires the page listener and tab clicks, and highlights tab 0. Tapping a tab only moves the
 * pager, and the tabs are recoloured in the page listener, so pager and tabs stay in step however
 * the page changes. A back press exits the process only when it follows another within one second.
 */
package com.kp.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.kp.Activity.Frigment.FriendFragment;
import com.kp.Activity.Frigment.InternetFragment;
import com.kp.Activity.Frigment.SmallFuctionFragment;
import com.kp.Music.UI.Indicator;
import com.kp.Music.UI.ScrollRelativeLayout;
import com.kp.Util.ToastUtil;

import java.util.ArrayList;

public class Layout2Activity extends FragmentActivity implements View.OnClickListener{

	private TextView tv_main_small_fuction, tv_main_txl_friend, tv_main_sw;
	private ScrollRelativeLayout mMainContainer;
	private Indicator mIndicator;
	private ViewPager mViewPager;
	/**
	 * Page order is tab order: indexes 0, 1 and 2 match the three TextViews in selectTab and
	 * onClick.
	 */
	private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
	private Context context;

	public static final int LOAD_SUCCESS = 0;
	public static final int LOAD_FAIL = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout2);
		context = this;
		
		// Must run before setupViews, because the adapter's getCount reads mFragments as soon as
		// the adapter is attached.
		initFragments();
		setupViews();
	}

	// 初始化3个Fragment
	private void initFragments() {
		SmallFuctionFragment mSmallFuctionFragment = new SmallFuctionFragment();
		FriendFragment mFriendFragment = new FriendFragment();
		InternetFragment mSwFragment = new InternetFragment();
		mFragments.add(mSmallFuctionFragment);
		mFragments.add(mFriendFragment);
		mFragments.add(mSwFragment);
	}

	private void setupViews() {
		mMainContainer = (ScrollRelativeLayout) findViewById(R.id.rl_main_container1);
		mIndicator = (Indicator) findViewById(R.id.main_indicator1);
		
		tv_main_small_fuction = (TextView) findViewById(R.id.tv_main_small_fuction);
		tv_main_txl_friend = (TextView) findViewById(R.id.tv_main_txl_friend);
		tv_main_sw = (TextView) findViewById(R.id.tv_main_sw);

		mViewPager = (ViewPager) findViewById(R.id.vp_main_container1);
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setOnPageChangeListener(mPageChangeListener);
		
		tv_main_small_fuction.setOnClickListener(this);
		tv_main_txl_friend.setOnClickListener(this);
		tv_main_sw.setOnClickListener(this);

		// ViewPager does not report its initial page through onPageSelected, so the first tab is
		// coloured here.
		selectTab(0);
	}

	private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			selectTab(position);
			mMainContainer.showIndicator();
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// positionOffset runs from 0 to 1 while dragging from page position toward position +
			// 1; halfway from page 0 to page 1 gives (0, 0.5).
			mIndicator.scroll(position, positionOffset);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	private FragmentPagerAdapter mPagerAdapter = new FragmentPagerAdapter(
			getSupportFragmentManager()) {

		@Override
		public Fragment getItem(int position) {
			return mFragments.get(position);
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}
	};

	/**
	 * Colours the chosen tab white and the other two huise; an index outside 0 to 2 leaves every
	 * colour unchanged.
	 */
	private void selectTab(int tabIndex) {
		switch (tabIndex) {
		case 0:
			tv_main_small_fuction.setTextColor(getResources().getColor(R.color.white));
			tv_main_txl_friend.setTextColor(getResources().getColor(R.color.huise));
			tv_main_sw.setTextColor(getResources().getColor(R.color.huise));
			break;
		case 1:
			tv_main_small_fuction.setTextColor(getResources().getColor(R.color.huise));
			tv_main_txl_friend.setTextColor(getResources().getColor(R.color.white));
			tv_main_sw.setTextColor(getResources().getColor(R.color.huise));
			break;
		case 2:
			tv_main_small_fuction.setTextColor(getResources().getColor(R.color.huise));
			tv_main_txl_friend.setTextColor(getResources().getColor(R.color.huise));
			tv_main_sw.setTextColor(getResources().getColor(R.color.white));
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_main_small_fuction:
			mViewPager.setCurrentItem(0);
			break;
		case R.id.tv_main_txl_friend:
			mViewPager.setCurrentItem(1);
			break;
		case R.id.tv_main_sw:
			mViewPager.setCurrentItem(2);
			break;
		}
	}
	
	private long firstTime = 0;
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			// firstTime starts at 0, so the first press always shows the tip and is consumed.
			// Presses at 5000 and 5600 ms give a 600 ms gap, which ends the process. A second
			// press at 6200 ms would instead show the tip again and restart the window.
			long secondTime = System.currentTimeMillis();
			if(secondTime - firstTime > 1000){
				ToastUtil.showTip(context, "再按一次退出程序");
				firstTime = secondTime;
				return true;
			}else{
				System.exit(0);
			}
			break;
		}
		// Keys other than back fall through to the default handling.
		return super.onKeyUp(keyCode, event);
	}
}
