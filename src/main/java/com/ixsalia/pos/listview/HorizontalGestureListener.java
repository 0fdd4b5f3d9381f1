/*
 * Turns the callbacks of a GestureDetector into actions on its HorizontalListView. Down and fling
 * events go straight to the list. A scroll adds the horizontal distance to the list's nextX and
 * requests a layout. Taps and long presses are hit-tested against the visible children to report
 * an adapter position, computed as leftViewIndex + 1 + child index.
 */
package com.ixsalia.pos.listview;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {

	final HorizontalListView list;

	HorizontalGestureListener(HorizontalListView list) {
		this.list = list;
	}

	/**
	 * Compares raw screen coordinates with the view's on-screen bounds, so parent offsets don't
	 * matter.
	 */
	private boolean isTouchInside(MotionEvent e, View v) {
		Rect viewRect = new Rect();
		int[] listViewCoords = new int[2];
		v.getLocationOnScreen(listViewCoords);
		int x = (int) e.getRawX();
		int y = (int) e.getRawY();
		viewRect.set(listViewCoords[0], listViewCoords[1],
				listViewCoords[0] + v.getWidth(), listViewCoords[1]
						+ v.getHeight());
		return viewRect.contains(x, y);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return list.handleDown(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return list.handleFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public void onLongPress(MotionEvent e) {
		int childCount = list.getChildCount();
		// Only the first child that contains the touch is reported; a touch that hits no child
		// reports nothing.
		for (int i = 0; i < childCount; i++) {
			View child = list.getChildAt(i);
			if (isTouchInside(e, child)) {
				if (list.onItemLongClickListener != null) {
					list.onItemLongClickListener.onItemLongClick(list, child, list.leftViewIndex + 1 + i,
							list.adapter.getItemId(i + (list.leftViewIndex + 1)));
				}
				break;
			}
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// nextX is changed under the list's lock because the layout requested below reads it; the
		// cast truncates, so a distanceX of 12.7 adds 12.
		synchronized (list) {
			list.nextX += (int) distanceX;
		}
		list.requestLayout();
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View child = list.getChildAt(i);
			if (isTouchInside(e, child)) {
				if (list.onItemClickListener != null) {
					list.onItemClickListener.onItemClick(list, child, list.leftViewIndex + 1 + i,
							list.adapter.getItemId(list.leftViewIndex + 1 + i));
				}
				if (list.onItemSelectedListener != null) {
					list.onItemSelectedListener.onItemSelected(list, child, list.leftViewIndex + 1 + i,
							list.adapter.getItemId(list.leftViewIndex + 1 + i));
				}
				break;
			}
		}
		return true;
	}

}
