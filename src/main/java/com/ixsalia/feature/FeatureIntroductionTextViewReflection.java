/*
 * A TextView that draws its normal text and then paints a vertically flipped strip of its own
 * rendering underneath. A gradient mask fades that strip out. Each draw takes a fresh snapshot
 * from the drawing cache.
 */
package com.ixsalia.feature;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

public class FeatureIntroductionTextViewReflection extends TextView {

	private Matrix mMatrix;

	public FeatureIntroductionTextViewReflection(Context context) {
		super(context);
	}

	public FeatureIntroductionTextViewReflection(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	public FeatureIntroductionTextViewReflection(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int width = getWidth();
		int height = getHeight();

		// 创建一个matrix来翻转图片
		Matrix matrix = new Matrix();
		matrix.preScale(1f, -1f);

		this.setDrawingCacheEnabled(true);
		// 获得图层，在这里获得是文字层
		Bitmap bmp = Bitmap.createBitmap(this.getDrawingCache());

		// The strip is the middle third of the view, flipped by the matrix. Example: a height of
		// 120 gives rows 40 to 80.
		Bitmap bmp_one = Bitmap
				.createBitmap(bmp, 0, height / 3, width, height / 3,
						matrix, false);
		// 8/12 of the height is two thirds, so the reflection starts where the source strip ends,
		// at y 80 for a height of 120.
		canvas.drawBitmap(bmp_one, 0, height * 8 / 12, null);

		// 添加一个阴影效果
		Paint shadowPaint = new Paint();
		LinearGradient shader = new LinearGradient(0, height * 8 / 12, 0,
				+ height, 0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP);
		shadowPaint.setShader(shader);
		// DST_IN keeps the pixels already drawn, scaled by the gradient's alpha, so the region
		// fades from alpha 0x70 to fully transparent at the bottom.
		shadowPaint.setXfermode(new PorterDuffXfermode(
				PorterDuff.Mode.DST_IN));
		canvas.drawRect(0, height * 8 / 12, width, height, shadowPaint);
	}
}
