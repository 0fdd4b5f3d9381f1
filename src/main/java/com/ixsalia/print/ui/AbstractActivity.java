package com.ixsalia.print.ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.ixsalia.ui.ActivityRoot;

/**
 * Base of the printing screens: runs work on the UI thread and sets texts through view holders.
 */
public abstract class AbstractActivity extends ActivityRoot {

	protected Handler uiHandler = new Handler(Looper.getMainLooper());

	public boolean isUiThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	/**
	 * Runs at once on the UI thread, otherwise posts.
	 */
	public void runOnUi(Runnable task) {
		if (isUiThread()) {
			task.run();
		} else {
			uiHandler.post(task);
		}
	}

	public void postToUi(Runnable task) {
		uiHandler.post(task);
	}

	protected void setText(TextView view, CharSequence text) {
		view.setText(text);
	}

	/**
	 * Safe from any thread: off the UI thread the text is posted.
	 */
	protected void setText(ViewHolder<? extends TextView> holder, Object text) {
		runOnUi(new TextTask(holder.getView(), text instanceof CharSequence ? (CharSequence) text : String.valueOf(text)));
	}

	protected void setLabel(ViewHolder<? extends TextView> holder, Object text) {
		setText(holder, text);
	}

	protected void setLabelText(ViewHolder<? extends TextView> holder, Object text) {
		setText(holder, text);
	}

	protected void setViewText(ViewHolder<? extends TextView> holder, Object text) {
		setText(holder, text);
	}

	static class TextTask implements Runnable {
		private final TextView view;
		private final CharSequence text;

		TextTask(TextView view, CharSequence text) {
			this.view = view;
			this.text = text;
		}

		@Override
		public void run() {
			view.setText(text);
		}
	}
}
