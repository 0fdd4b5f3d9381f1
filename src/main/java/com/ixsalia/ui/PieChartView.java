/*
 * Draws a ring chart: each value, a percentage, becomes a colored wedge laid clockwise from the
 * circle's left side, and a white disc drawn last covers the middle. Sizes are fixed in dp, and
 * the vertical center comes from the screen height rather than the view's own size.
 */
package com.ixsalia.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class PieChartView extends View {

	private int screenHeight;

	private int centerX;
	private int outerRadius;
	private int holeRadius;
	private int offsetY;

	private float[] values;

	private final int[][] sliceColors = { { 223, 84, 74 }, { 79, 165, 241 },
			{ 145, 198, 106 }, { 255, 166, 38 }, { 150, 125, 179 },
			{ 215, 215, 215 } };

	public PieChartView(Context context, float[] oldValues) {
		super(context);
		this.values = oldValues;
		
		this.outerRadius = dpToPx(context, 175f);
		this.holeRadius = dpToPx(context, 100f);
		this.centerX = dpToPx(context, 231f);
		this.offsetY = dpToPx(context, 64f);
		
		this.screenHeight = getResources().getDisplayMetrics().heightPixels;
	}

	private int dpToPx(Context context, float dps) {
		// Adding 0.5 before truncating rounds to the nearest pixel: at density 2.0, 175 dp gives
		// 350.5 and so 350.
		return (int) (context.getResources().getDisplayMetrics().density * dps + 0.5f);
	}

	@Override
	public void onDraw(Canvas canvas) {
		float centerX = this.centerX;
		float centerY = screenHeight / 2 - offsetY;
		float outerRadius = this.outerRadius;
		float left = centerX - outerRadius;
		float top = centerY - outerRadius;
		float right = centerX + outerRadius;
		float bottom = centerY + outerRadius;
		RectF pie = new RectF(left, top, right, bottom);
		Paint paint = new Paint();
		paint.setAntiAlias(true);

		float startAngle = 180;
		// Each percentage becomes degrees rounded to two decimals, for example 12.345 gives 44.442
		// and so 44.44. Slice i uses color row i, so values holds at most six entries.
		for (int i = 0; i < values.length; i++) {
			// 计算端角度
			float sweepAngle = Math.round(360 * (values[i] / 100) * 100) / 100f;

			paint.setARGB(255, sliceColors[i][0], sliceColors[i][1],
					sliceColors[i][2]);
			canvas.drawArc(pie, startAngle, sweepAngle, true, paint);

			startAngle += sweepAngle;
		}

		// 画中间的空白
		paint.setColor(Color.WHITE);
		canvas.drawCircle(centerX, centerY, holeRadius, paint);
	}
}
