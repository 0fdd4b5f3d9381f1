package com.unionpay.mpay.widgets;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.unionpay.mpay.utils.JsonUtils;

import org.json.JSONObject;

/** A page's title with a loading mark and, when the page sets a listener, an action (info "label"). */
public class TitleBar extends LinearLayout {
	private final TextView titleView, actionView;
	private final ProgressBar loadingView;

	public TitleBar(Context context, String title) {
		this(context, title, null);
	}

	public TitleBar(Context context, String title, JSONObject info) {
		super(context);
		setGravity(Gravity.CENTER_VERTICAL);
		loadingView = new ProgressBar(context);
		addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		titleView = new TextView(context);
		titleView.setTextSize(22);
		titleView.setTextColor(Color.BLACK);
		titleView.setGravity(Gravity.CENTER);
		titleView.setText(title);
		addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		actionView = new TextView(context);
		actionView.setTextSize(18);
		actionView.setText(JsonUtils.getString(info, "label"));
		actionView.setVisibility(View.GONE);
		addView(actionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setLoadingVisibility(int visibility) {
		loadingView.setVisibility(visibility);
	}

	public void setActionListener(View.OnClickListener listener) {
		actionView.setOnClickListener(listener);
		actionView.setVisibility(View.VISIBLE);
	}
}
