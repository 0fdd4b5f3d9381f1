/*
 * Lays its children side by side horizontally, each the layout's exact width and height, and pages
 * between them with a Scroller, so screen n sits at scroll offset n times the width. Touches are
 * taken from the children once a horizontal move passes the system touch slop, and while dragging
 * the content follows the finger. On release, a fling faster than 600 pixels per second moves one
 * screen; otherwise the view snaps to the nearest screen. currentScreen is shared by measuring,
 * snapping and flinging, and onMeasure scrolls back to it after each measure.
 */
package com.ixsalia.milestone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class ScrollLayout extends ViewGroup {

	private VelocityTracker velocityTracker;
	
	private Scroller scroller;
	private int currentScreen;
	
	private float lastTouchX;
	private float lastTouchY;
	private int touchSlop;
	private int pageIndex = 0; 
	
	private OnPageChangedListener pageListener;
	
	private int isDragging = 0; // Got touch slop?

	private int initialPage = 0; // Initial showing screen, content is 0 based

	public interface OnPageChangedListener {
		public void onPageChanged(int page);
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScrollLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		currentScreen = initialPage;
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	/**
	 * Picks the nearest screen by rounding the scroll position: width 480 and scrollX 300 give
	 * (300 + 240) / 480 = 1. It expects a non-zero width, i.e. it is called after layout.
	 */
	public void snapToDestination() {
		final int screenWidth = getWidth();
		final int destScreen = (getScrollX() + screenWidth / 2) / screenWidth;
		scrollToScreen(destScreen);
	}
	
	public void scrollToScreen(int nWhichScreen) {
		// Clamps the target to the valid child range; with no children, min gives -1 and max lifts
		// it back to 0.
		nWhichScreen = Math.max(0, Math.min(nWhichScreen, getChildCount() - 1));
		if (getScrollX() != (nWhichScreen * getWidth())) {
			final int delta = nWhichScreen * getWidth() - getScrollX();
			// The animation lasts 2 ms per pixel, so moving one 480-pixel screen takes 960 ms;
			// computeScroll advances the scroll while it runs.
			scroller.startScroll(getScrollX(), 0, delta, 0,
					Math.abs(delta) * 2);
			currentScreen = nWhichScreen;
			invalidate();
		}
	}

	@Override
	public void computeScroll() {
		// Called during drawing: each step applies the Scroller's current position and requests
		// another frame until the animation ends.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		// Once a drag has begun, every further move is taken away from the children.
		if ((action == MotionEvent.ACTION_MOVE) && isDragging != 0) {
			return true;
		}

		final float x = ev.getX();
		final float y = ev.getY();
		
		switch (action) {
		case MotionEvent.ACTION_MOVE:
			final int xDiff = (int) Math.abs(lastTouchX - x);
			if (xDiff > touchSlop) {
				isDragging = 1;
			} 
			break;
		case MotionEvent.ACTION_DOWN:
			lastTouchX = x;
			lastTouchY = y;
			// A touch that lands while a page animation is still running is intercepted at once,
			// so the moving page can be caught.
			isDragging = scroller.isFinished() ? 0 : 1;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			isDragging = 0;
			break;
		}
		return isDragging != 0;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childLeft = 0;
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				final int childWidth = child.getMeasuredWidth();
				child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
		super.onMeasure(widthMeasureSpec, heightMeasureSpec); 
		final int width = MeasureSpec.getSize(widthMeasureSpec); 
		// Both dimensions must be EXACTLY, since each child is measured with the parent's own
		// specs and so is exactly one page in size; any other mode throws.
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
			throw new IllegalStateException("ScrollLayout only canmCurScreen"
							+ " run at EXACTLY mode!"); 
		} 
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			throw new IllegalStateException("ScrollLayout only can"
					+ " run at EXACTLY mode!");
		}
		 
		final int count = getChildCount(); 
		for (int i = 0; i < count; i++) { 
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec); 
		} 
		
		// Keeps the current page in view when the size changes by deriving the scroll offset again
		// from the new width.
		scrollTo(currentScreen * width, 0); 
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		
		velocityTracker.addMovement(event);
		
		final int action = event.getAction();
		final float x = event.getX();
		final float y = event.getY();
		
		int newX;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			
			lastTouchX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// The scroll moves opposite to the finger: going from x 200 to 180 scrolls 20 pixels
			// right, toward the next screen.
			newX = (int) (lastTouchX - x);
			lastTouchX = x;
			scrollBy(newX, 0);
			break;
		case MotionEvent.ACTION_UP:
			final VelocityTracker tracker = velocityTracker;
			// Velocity is in pixels per second, and a positive value means the finger moved right,
			// which goes back one screen.
			tracker.computeCurrentVelocity(1000);
			final int xVelocity = (int) tracker.getXVelocity();
			if (xVelocity > 600 && currentScreen > 0) {
				scrollToScreen(currentScreen - 1);
				// pageIndex changes by one only on a fling; a release that snaps leaves it as it
				// is.
				pageIndex--;
				if (pageListener != null) {
					pageListener.onPageChanged(pageIndex);
				}
			} else if (xVelocity < -600 && currentScreen < getChildCount() - 1) {
				scrollToScreen(currentScreen + 1);
				pageIndex++;
				if (pageListener != null) {
					pageListener.onPageChanged(pageIndex);
				}
			} else {
				snapToDestination();
			}
			// The tracker is released at the end of each gesture and obtained again on the next
			// touch.
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			isDragging = 0;
			
			break;
		case MotionEvent.ACTION_CANCEL:
			isDragging = 0;
		}
		return true;
	}
}
