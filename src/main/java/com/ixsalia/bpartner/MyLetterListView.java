/*
 * A vertical bar of 27 index entries, "#" followed by A to Z, that reports the letter under the
 * user's finger to a listener. onDraw splits the height evenly among the entries and highlights
 * the selected one. onTouchEvent maps the touch's y position to an entry, fires the listener when
 * the entry changes, and clears the selection when the finger lifts. selectedIndex and touching
 * carry state from touch handling to drawing.
 */
package com.ixsalia.bpartner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixsalia.autoprint.R;

public class MyLetterListView extends View {

	public interface OnLetterSelectedListener{
		void onLetterSelected(String str);
	}
	OnLetterSelectedListener listener;
	String[] letters = {
			"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"
	};
	/**
	 * -1 means no entry is highlighted.
	 */
	int selectedIndex = -1;
	Paint paint = new Paint();
	boolean touching = false;
	
	public MyLetterListView(Context context) {
		super(context);
	}
	
	public MyLetterListView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}
	
	public MyLetterListView(Context context, AttributeSet attributeSet, int defaultStyle) {
		super(context, attributeSet, defaultStyle);
	}
	
	
    /**
     * Converts dp to pixels, adding 0.5 before the cast: 17 dp at density 2.0 gives 34.5,
     * truncated to 34.
     */
    private int dp2px(Context context,float dpValue) {  
        float scale=context.getResources().getDisplayMetrics().density;  
        return (int) (dpValue*scale+0.5f);  
    }  
	
	
	public void setOnLetterSelectedListener( OnLetterSelectedListener listener ) {
		this.listener = listener;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if ( touching ) {
			canvas.drawColor(this.getResources().getColor(R.color.MyLetterListView_scroll_bar_background));
		}
		int height = getHeight();
		int width = getWidth();
		// Each entry gets an equal slice, and entry i has its baseline at the bottom of its slice.
		// A 540 px tall view gives 20 px per entry, so "A" (i = 1) is drawn at y = 40, centred
		// horizontally.
		int singleHeight = height / letters.length;
		
		for ( int i = 0; i < letters.length; i++ ) {
			paint.setColor(Color.WHITE);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
            paint.setTextSize(dp2px(getContext(),17));  
			
			if ( i == selectedIndex ) {
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setFakeBoldText(true);
			}
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
			// Reset so the selected entry's highlight colour and bold do not carry into the next
			// entry.
			paint.reset();
		}
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float y = event.getY();
		int oldSelected = selectedIndex;
		OnLetterSelectedListener listener = this.listener;
		// Scales y to an entry index: y = 100 in a 540 px view gives 100 / 540 × 27 = 5, which is
		// "E".
		int index = (int) (( y / getHeight() * letters.length ));
		switch ( action ) {
		case MotionEvent.ACTION_DOWN:{
			touching = true;
			if ( oldSelected != index ) {
				// Only indexes 1 to 26 fire the listener, and touching the entry that is already
				// selected does nothing.
				if ( null != listener && 0 < index && index < letters.length ) {
					listener.onLetterSelected( letters[ index ] );
					selectedIndex = index;
					invalidate();
				} 
				
			}
			break;
		}
		case MotionEvent.ACTION_MOVE:{
			if ( null != listener && oldSelected != index ) {
				if ( null != listener && 0 < index && index < letters.length ) {
					listener.onLetterSelected( letters[ index ] );
					selectedIndex = index;
					invalidate();
				} 
			}
			break;
		}
		case MotionEvent.ACTION_UP:{
			touching = false;
			// Lifting the finger clears the highlight and the background on the next draw.
			selectedIndex = -1;
			invalidate();
			break;
		}
		} 
		// Returning true keeps the view receiving the rest of the gesture's move and up events.
		return true;
	}
}
