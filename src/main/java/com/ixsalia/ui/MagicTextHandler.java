/*
 * Animates a MagicTextView: message 1 steps the shown amount toward its goal, message 2 scrolls by
 * arg1, and other codes are ignored.
 */
package com.ixsalia.ui;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.util.MessageUtil;

class MagicTextHandler extends Handler {
	MagicTextHandler(MagicTextView textView) {
		this.textView = textView;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		default: {
			break;
		}
		case 2: {
			textView.doScroll(msg.arg1);
			break;
		}
		case 1: {
			// Until the scaled current value reaches the goal's magnitude, the view shows it,
			// steps it by mRate times rate and re-posts message 1 after 40 ms; after that it shows
			// the goal with thousands separators.
			if (Math.abs(textView.rate * textView.mCurValue) < Math
					.abs(textView.mGalValue)) {
				textView.refreshing = true;
				this.textView
						.setText("￥" + textView.fnum.format(textView.mCurValue));
				textView.mCurValue = textView.mCurValue
						+ textView.mRate * textView.rate;
				textView.mHandler.sendEmptyMessageDelayed(1, 40L);
				break;
			}
			textView.refreshing = false;
			this.textView.setText("￥"
					+ MessageUtil.addThousandsSeparator(textView.fnum
							.format(textView.mGalValue)));
			break;
		}
		}
	}

	final MagicTextView textView;
}
