package com.ixsalia.floathelper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixsalia.autoprint.R;

/**
 * Menu whose children sit evenly on a circle. The child at firstChildPosition (degrees, 0 =
 * right, 90 = bottom) is the selected one; with isRotating the circle turns with a drag and snaps
 * to the nearest child, with rotateToCenter a tapped child turns to that place. A tap on no child
 * cancels inside the circle and dismisses outside it.
 */
public class CircleLayout extends ViewGroup implements GestureDetector.OnGestureListener {

	public interface OnItemClickListener {
		void onItemClick(View view, int position, long id, String name);
	}

	public interface OnItemSelectedListener {
		void onItemSelected(View view, int position, long id, String name);
	}

	public interface OnCancelListener {
		void onCancel();
	}

	public interface OnDismissListener {
		void onDismiss();
	}

	private OnItemClickListener onItemClickListener;
	private OnItemSelectedListener onItemSelectedListener;
	private OnCancelListener onCancelListener;
	private OnDismissListener onDismissListener;
	private float firstChildPosition;
	private boolean rotateToCenter, isRotating, rotated;
	/** Turn of the circle in degrees; child i sits at firstChildPosition + angle + 360 * i / count. */
	private float angle = 0;
	private int selected = 0;
	private GestureDetector detector;

	public CircleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Circle);
		if (a.hasValue(R.styleable.Circle_circleBackground))
			setBackgroundDrawable(a.getDrawable(R.styleable.Circle_circleBackground));
		firstChildPosition = a.getInt(R.styleable.Circle_firstChildPosition, 270);
		rotateToCenter = a.getBoolean(R.styleable.Circle_rotateToCenter, true);
		isRotating = a.getBoolean(R.styleable.Circle_isRotating, true);
		a.recycle();
		detector = new GestureDetector(context, this);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		onItemSelectedListener = listener;
	}

	public void setOnCancelListener(OnCancelListener listener) {
		onCancelListener = listener;
	}

	public void setOnDismissListener(OnDismissListener listener) {
		onDismissListener = listener;
	}

	public View getSelectedItem() {
		return getChildAt(selected);
	}

	private static String nameOf(View view) {
		return view instanceof CircleImageView ? ((CircleImageView) view).getName() : null;
	}

	/** Turns child index to the selected place and reports it if it was not selected yet. */
	private void select(int index) {
		angle = -360f * index / getChildCount();
		requestLayout();
		if (index != selected) {
			selected = index;
			if (onItemSelectedListener != null)
				onItemSelectedListener.onItemSelected(getChildAt(index), index, getChildAt(index).getId(), nameOf(getChildAt(index)));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		int cx = (r - l) / 2, cy = (b - t) / 2;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			float radius = Math.min(cx, cy) - Math.max(w, h) / 2f;
			double a = Math.toRadians(firstChildPosition + angle + 360f * i / count);
			int x = cx + (int) (radius * Math.cos(a)) - w / 2, y = cy + (int) (radius * Math.sin(a)) - h / 2;
			child.layout(x, y, x + w, y + h);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP && rotated && getChildCount() > 0) {
			rotated = false;
			int count = getChildCount();
			select(((Math.round(-angle * count / 360f) % count) + count) % count);
		}
		return true;
	}

	private float angleAt(float x, float y) {
		return (float) Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		Rect hit = new Rect();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.getHitRect(hit);
			if (hit.contains((int) e.getX(), (int) e.getY())) {
				if (rotateToCenter)
					select(i);
				if (onItemClickListener != null)
					onItemClickListener.onItemClick(child, i, child.getId(), nameOf(child));
				return true;
			}
		}
		float dx = e.getX() - getWidth() / 2f, dy = e.getY() - getHeight() / 2f;
		if (Math.sqrt(dx * dx + dy * dy) <= Math.min(getWidth(), getHeight()) / 2f) {
			if (onCancelListener != null)
				onCancelListener.onCancel();
		} else if (onDismissListener != null) {
			onDismissListener.onDismiss();
		}
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (!isRotating)
			return false;
		float delta = angleAt(e2.getX(), e2.getY()) - angleAt(e2.getX() + distanceX, e2.getY() + distanceY);
		angle += delta > 180 ? delta - 360 : delta < -180 ? delta + 360 : delta;
		rotated = true;
		requestLayout();
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}
}
