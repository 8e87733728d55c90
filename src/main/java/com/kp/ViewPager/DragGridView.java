/*
 * Custom ViewGroup that places its children in rows of three square cells, each a third of its
 * width, filled by child index from left to right and top to bottom. indexAt maps a touch point to
 * a child index. A down on a tile records it in dragged. A move beyond the touch slop turns the
 * gesture into a drag that translates the tile under the finger. On release the gesture becomes
 * either a tap, reported through the item click listener, or a move of the child to the index
 * under the finger, reported with both indexes. dragged is -1 whenever no gesture is under way.
 */
package com.kp.ViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * Lays its children out as a grid of square tiles. A tap on a tile reports its child index; a tile
 * dragged onto another place is moved there and the listener told of both indexes.
 */
public class DragGridView extends ViewGroup {

	public interface OnRearrangeListener {
		void onRearrange(int oldIndex, int newIndex);
	}

	private static final int COLUMNS = 3;
	private OnRearrangeListener onRearrangeListener;
	private AdapterView.OnItemClickListener onItemClickListener;
	private final int touchSlop;
	/**
	 * -1 means no tile is being touched; it is set on down and reset on up and on cancel.
	 */
	private int dragged = -1;
	/**
	 * Turns true once the finger passes the touch slop on either axis, and stays true for the rest
	 * of the gesture.
	 */
	private boolean moving;
	private float downX, downY;

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnRearrangeListener(OnRearrangeListener l) {
		onRearrangeListener = l;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
		onItemClickListener = l;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Example: 300 px wide gives 100 px cells, and 7 children need (7 + 2) / 3 = 3 rows, so
		// the wanted height is 300.
		int cell = width / COLUMNS;
		int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(spec, spec);
		}
		int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
		// resolveSize lets an exact or at-most height spec from the parent override the row
		// height.
		setMeasuredDimension(width, resolveSize(rows * cell, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int cell = (r - l) / COLUMNS;
		for (int i = 0; i < getChildCount(); i++) {
			// Child 4 sits at column 4 % 3 = 1, row 4 / 3 = 1, that is at (cell, cell).
			int x = i % COLUMNS * cell, y = i / COLUMNS * cell;
			getChildAt(i).layout(x, y, x + cell, y + cell);
		}
	}

	/** The index of the tile under (x, y), or -1. */
	private int indexAt(float x, float y) {
		int cell = getWidth() / COLUMNS;
		// A zero cell width before the first layout would divide by zero. Points left of, above or
		// right of the grid are rejected here, and points below the last tile are rejected by the
		// count check.
		if (cell == 0 || x < 0 || y < 0 || x >= getWidth()) {
			return -1;
		}
		// With 100 px cells, (250, 120) gives row 1 and column 2, so index 5.
		int index = (int) y / cell * COLUMNS + (int) x / cell;
		return index < getChildCount() ? index : -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			dragged = indexAt(event.getX(), event.getY());
			if (dragged < 0) {
				// Returning false on empty space gives up the rest of this gesture.
				return false;
			}
			moving = false;
			downX = event.getX();
			downY = event.getY();
			// Keeps the pages around (ViewPager) from taking a sideways drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (dragged >= 0) {
				float dx = event.getX() - downX, dy = event.getY() - downY;
				// The |= keeps the drag going even if the finger comes back inside the slop.
				moving |= Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop;
				if (moving) {
					getChildAt(dragged).setTranslationX(dx);
					getChildAt(dragged).setTranslationY(dy);
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragged >= 0) {
				View tile = getChildAt(dragged);
				// Translation is cleared before the reorder so that layout puts the tile straight
				// into its new cell.
				tile.setTranslationX(0);
				tile.setTranslationY(0);
				if (!moving) {
					if (onItemClickListener != null) {
						// The grid is no AdapterView, so the parent passed is null and the id is
						// the child index.
						onItemClickListener.onItemClick(null, tile, dragged, dragged);
					}
				} else {
					int target = indexAt(event.getX(), event.getY());
					if (target < 0) {
						// A release off the tiles, for example below the last one, moves the tile
						// to the end.
						target = getChildCount() - 1;
					}
					if (target != dragged) {
						// Removing and then inserting shifts the tiles in between: dragging 0 to 3
						// among five tiles gives the order 1, 2, 3, 0, 4.
						removeViewAt(dragged);
						addView(tile, target);
						if (onRearrangeListener != null) {
							onRearrangeListener.onRearrange(dragged, target);
						}
					}
				}
			}
			dragged = -1;
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (dragged >= 0) {
				getChildAt(dragged).setTranslationX(0);
				getChildAt(dragged).setTranslationY(0);
			}
			dragged = -1;
			return true;
		}
		return super.onTouchEvent(event);
	}
}
