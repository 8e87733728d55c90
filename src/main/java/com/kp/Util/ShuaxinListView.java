/*
 * A ListView whose header sits hidden above the first row through a negative top padding equal to
 * its measured height. onTouchEvent tracks a downward drag only while the first row is visible,
 * reveals the header by half the finger travel and moves through DONE, PULL and RELEASE; releasing
 * in RELEASE enters REFRESHING and calls the listener. The caller must call onRefreshComplete to
 * hide the header and stamp the update time.
 */
package com.kp.Util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kp.Activity.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A ListView with a pull-down header (shuaxin_listview_head): pulled past its height and released,
 * it refreshes until onRefreshComplete().
 */
public class ShuaxinListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final int DONE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;
	/** Finger travel per pixel the header comes down. */
	private static final int RATIO = 2;
	private final View headView, arrowImageView;
	private final ProgressBar progressBar;
	private final TextView tipsTextView, lastUpdatedTextView;
	private final int headHeight;
	private int state = DONE;
	/**
	 * -1 means no drag is being tracked.
	 */
	private float startY = -1;
	private OnRefreshListener refreshListener;

	public ShuaxinListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headView = LayoutInflater.from(context).inflate(R.layout.shuaxin_listview_head, null);
		arrowImageView = headView.findViewById(R.id.head_arrowImageView);
		progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		tipsTextView = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);
		// Measured before layout so headHeight is known when setState first hides the header.
		headView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		headHeight = headView.getMeasuredHeight();
		addHeaderView(headView);
		setState(DONE);
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void onRefreshComplete() {
		setState(DONE);
		lastUpdatedTextView.setText("最近更新:" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A drag counts only if it starts with the first row on screen.
			startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (startY < 0 && getFirstVisiblePosition() == 0) {
				// If the list reaches the top mid-gesture, tracking starts from this point.
				startY = ev.getY();
			}
			if (startY >= 0 && state != REFRESHING) {
				// E.g. 200 px of finger travel gives pulled 100; with headHeight 80 that is
				// RELEASE and padding 20, while pulled 40 is PULL with padding -40.
				int pulled = (int) (ev.getY() - startY) / RATIO;
				int next = pulled <= 0 ? DONE : pulled >= headHeight ? RELEASE : PULL;
				if (next != state) {
					setState(next);
				}
				if (pulled > 0) {
					headView.setPadding(0, pulled - headHeight, 0, 0);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			startY = -1;
			if (state == RELEASE) {
				setState(REFRESHING);
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			} else if (state == PULL) {
				// Let go before the threshold: the header is hidden again with no refresh.
				setState(DONE);
			}
			break;
		}
		// The event always reaches ListView too, so normal scrolling still works.
		return super.onTouchEvent(ev);
	}

	private void setState(int state) {
		this.state = state;
		arrowImageView.setVisibility(state == PULL || state == RELEASE ? View.VISIBLE : View.GONE);
		progressBar.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		tipsTextView.setText(state == RELEASE ? "松开刷新" : state == REFRESHING ? "正在刷新..." : "下拉刷新");
		if (state == DONE) {
			headView.setPadding(0, -headHeight, 0, 0);
		} else if (state == REFRESHING) {
			headView.setPadding(0, 0, 0, 0);
		}
	}
}
