/*
 * Shows a paged introduction screen with a row of page dots and a start button that moves on to
 * login. onCreate sets the layout and calls initViews, which looks up the views and draws rotated
 * copies of decoded images. It also pairs each page of the scroll layout with the dot at the same
 * index in llayout. Dot clicks and page-change callbacks both go through selectDot, which keeps
 * exactly one dot disabled to mark currentPage.
 */
package com.ixsalia.feature;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

public class FeatureIntroduction extends Activity implements View.OnClickListener, OnPageChangeListener {
	private FeatureIntroductionScrollLayout scrollLayout;

	/**
	 * Indicator state is inverted here: a disabled dot marks the selected page and an enabled dot
	 * marks one that is not selected.
	 */
	private ImageView[] dots;
	private int pageCount;
	private int currentPage;

	private Button startButton;

	private ImageView logoReflection;
	private TextView brandReflection;

	private ImageView logo;
	private TextView brand;
	private ImageView mobileImage;
	private ImageView lineAboveMobile;
	private ImageView lineSide;

	/**
	 * Passed to updateLogo during setup; with false the plain logo and brand show and the
	 * reflection views stay hidden.
	 */
	private boolean reflectionEnabled = false;

	View.OnClickListener startClickListener = new StartLoginListener(this);

	private void initViews() {
		scrollLayout = (FeatureIntroductionScrollLayout) findViewById(R.id.ScrollLayout);

		LinearLayout llayout = (LinearLayout) findViewById(R.id.llayout);

		// Bind the GO Listener
		startButton = (Button) findViewById(R.id.guide_startBtn);
		startButton.setOnClickListener(startClickListener);

		logoReflection = (ImageView) findViewById(R.id.guide_logo_with_reflection);
		brandReflection = (TextView) findViewById(R.id.feature_introduction_guide_brand_with_reflection);

		logo = (ImageView) findViewById(R.id.guide_logo);
		brand = (TextView) findViewById(R.id.guide_brand);

		// This must come after logo, brand and both reflection views are looked up, since
		// updateLogo sets the visibility of all four.
		updateLogo(reflectionEnabled);

		// Mobile
		mobileImage = (ImageView) findViewById(R.id.guide_mobile);

		Bitmap orignalMobile = BitmapFactory.decodeResource(getResources(),
				R.drawable.feature_introduction_guide_mobile);

		float height = orignalMobile.getHeight();
		float width = orignalMobile.getWidth();

		Matrix matrix = new Matrix();
		matrix.setRotate(-30f); // 逆时针旋转30度
		// Because of the rotation matrix, the new bitmap's bounds enclose the rotated image, so it
		// is larger than the source, and filtering smooths the edges.
		Bitmap mobileBitmap = Bitmap.createBitmap(orignalMobile, 0, 0,
				(int) width, (int) height, matrix, true); // 产生新的Bitmap
		BitmapDrawable mobileDrawable = new BitmapDrawable(mobileBitmap);
		mobileImage.setImageDrawable(mobileDrawable);

		lineAboveMobile = (ImageView) findViewById(R.id.guide_line_aboveMobile);

		Bitmap orignalLine = BitmapFactory.decodeResource(getResources(),
				R.drawable.feature_introduction_guide03_line);

		height = orignalLine.getHeight();
		width = orignalLine.getWidth();

		// setRotate replaces the previous rotation instead of adding to it, so each line bitmap
		// gets only its own angle applied to the unrotated source.
		matrix.setRotate(30f); // 顺时针旋转30度
		Bitmap lineBitmap = Bitmap.createBitmap(orignalLine, 0, 0, (int) width,
				(int) height, matrix, true); // 产生新的Bitmap

		BitmapDrawable lineDrawable = new BitmapDrawable(lineBitmap);
		lineAboveMobile.setImageDrawable(lineDrawable);

		lineSide = (ImageView) findViewById(R.id.guide_line_toLeftOfMonitor);

		matrix.setRotate(-45f); // 逆时针旋转45度
		Bitmap lineSide2Bitmap = Bitmap.createBitmap(orignalLine, 0, 0,
				(int) width, (int) height, matrix, true); // 产生新的Bitmap
		BitmapDrawable lineSide2Drawable = new BitmapDrawable(lineSide2Bitmap);
		lineSide.setImageDrawable(lineSide2Drawable);

		// The field is reassigned here, so after setup lineSide refers to the right-of-pad view.
		lineSide = (ImageView) findViewById(R.id.guide_line_toRightOfPad);
		matrix.setRotate(90f); // 顺时针旋转90度
		Bitmap lineSide3Bitmap = Bitmap.createBitmap(orignalLine, 0, 0,
				(int) width, (int) height, matrix, true); // 产生新的Bitmap
		BitmapDrawable lineSide3Drawable = new BitmapDrawable(lineSide3Bitmap);
		lineSide.setImageDrawable(lineSide3Drawable);

		// llayout needs at least as many ImageView children as there are pages, and at least one
		// page is required because dots[0] is used below.
		pageCount = scrollLayout.getChildCount();
		dots = new ImageView[pageCount];
		for (int i = 0; i < pageCount; i++) {

			dots[i] = (ImageView) llayout.getChildAt(i);
			dots[i].setEnabled(true);// 都设为未选中状态
			dots[i].setOnClickListener(this);
			// The index stored as a tag is how onClick finds the page for a tapped dot.
			dots[i].setTag(i);
		}

		currentPage = 0;
		dots[currentPage].setEnabled(false);// 当前页设为选中状态
		scrollLayout.setOnPageChangeListener(this);
	}

	private void updateLogo(boolean aboveMobileLine) {
		if (aboveMobileLine) {
			logo.setVisibility(View.GONE);
			brand.setVisibility(View.GONE);

			logoReflection.setVisibility(View.VISIBLE);
			brandReflection.setVisibility(View.VISIBLE);

			// The reflected image is built from the plain logo's drawable, so that view must
			// already hold its image.
			Bitmap bitmap = BitmapUtils.drawableToBitmap(logo.getDrawable());
			bitmap = BitmapUtils.createReflectedImage(bitmap);
			logoReflection.setImageBitmap(bitmap);
		} else {
			logoReflection.setVisibility(View.GONE);
			brandReflection.setVisibility(View.GONE);

			logo.setVisibility(View.VISIBLE);
			brand.setVisibility(View.VISIBLE);
		}
	}

	private void selectDot(int position) {
		// Out-of-range or unchanged positions are ignored. Example: with 3 pages, position 3 or
		// the current page returns without touching any dot.
		if ((position < 0) || (position > pageCount - 1) || (currentPage == position)) {
			return;
		}
		dots[currentPage].setEnabled(true);
		dots[position].setEnabled(false);
		currentPage = position;
	}

	@Override
	public void onPageChanged(int id) {
		selectDot(id);
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		selectDot(position);
		// The dot is selected before scrolling, so if the layout then reports the same page,
		// selectDot returns early.
		scrollLayout.scrollToPage(position);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The layout must be set before initViews, because its findViewById calls look up views in
		// this layout.
		setContentView(R.layout.feature_introduction_main);
		initViews();
	}
}
