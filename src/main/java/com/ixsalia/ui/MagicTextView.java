package com.ixsalia.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * Shows an amount that counts up from 0 to its value, one step every 40 ms (MagicTextHandler).
 */
public class MagicTextView extends TextView {
	static final int STEPS = 25;
	double mCurValue, mGalValue, mRate;
	int rate = 1;
	DecimalFormat fnum = new DecimalFormat("0.00");
	boolean refreshing = false;
	Handler mHandler = new MagicTextHandler(this);

	public MagicTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows value, formatted with the DecimalFormat pattern, after counting up to it. */
	public void setValue(double value, String pattern) {
		fnum = new DecimalFormat(pattern);
		mGalValue = value;
		mHandler.removeMessages(1);
		mHandler.obtainMessage(2, STEPS, 0).sendToTarget();
	}

	/** Starts counting from 0 to the value in the given number of steps. */
	void doScroll(int steps) {
		mCurValue = 0;
		mRate = mGalValue / steps;
		mHandler.sendEmptyMessage(1);
	}
}
