package com.ixsalia.floathelper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixsalia.autoprint.R;

/**
 * Item of a CircleLayout with a name; with a fontSize the name is drawn over the image at
 * fontXPosition, fontYPosition.
 */
public class CircleImageView extends ImageView {
	private String name;
	private float fontSize, fontX, fontY;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
		name = a.getString(R.styleable.CircleImageView_name);
		fontSize = a.getDimension(R.styleable.CircleImageView_fontSize, 0);
		fontX = a.getDimension(R.styleable.CircleImageView_fontXPosition, 0);
		fontY = a.getDimension(R.styleable.CircleImageView_fontYPosition, fontSize);
		a.recycle();
		paint.setColor(Color.WHITE);
		paint.setTextSize(fontSize);
	}

	public String getName() {
		return name;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (name != null && fontSize > 0)
			canvas.drawText(name, fontX, fontY, paint);
	}
}
