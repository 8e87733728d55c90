package com.kp.Music.UI;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.kp.Activity.R;

/**
 * A bar under the tab labels, one tab wide; scroll moves it with the pager.
 */
public class Indicator extends View {

	private static final int TAB_COUNT = 3;
	private Paint mPaint = new Paint();
	private int mHeight;
	private float mLeft;

	public Indicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Indicator);
		mPaint.setColor(ta.getColor(R.styleable.Indicator_color, 0xFFFFFFFF));
		mHeight = ta.getDimensionPixelSize(R.styleable.Indicator_height, 4);
		ta.recycle();
	}

	// position 0 with offset 0.5 puts the bar halfway between the first and second tab
	public void scroll(int position, float offset) {
		mLeft = (position + offset) * getWidth() / TAB_COUNT;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawRect(mLeft, getHeight() - mHeight, mLeft + getWidth() / TAB_COUNT, getHeight(), mPaint);
	}
}
