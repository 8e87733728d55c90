package com.kp.Music.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The container of the tab labels, the Indicator and the pages.
 */
public class ScrollRelativeLayout extends RelativeLayout {

	public ScrollRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Scrolls back to the top, where the labels and the indicator are.
	public void showIndicator() {
		scrollTo(0, 0);
	}
}
