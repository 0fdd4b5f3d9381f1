/*
 * Runs the main menu screen: rows of category buttons, where tapping one fades the others, slides
 * the menu up and opens that button's panel, which holds a GridView of the windows the user's role
 * may open. onCreate reads the user and shop ids from the "settings" preferences, prepares local
 * data, syncs window access for the role, and then either builds the menu or, when the balance is
 * negative past its grace period, shows only the balance dialog from setData. The three maps keyed
 * by button id (buttons, panels, border layouts), together with rowID, tempButton and
 * movingOffset, make up the expansion state that collapseExpandedRow undoes. setUpBackground must
 * run before showGridViewDialog and any row animation, because it fills those maps and the button
 * fields they read.
 */
package com.ixsalia.milestone;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.auth.WindowAccessManager;
import com.ixsalia.autoprint.R;
import com.ixsalia.floathelper.FloatApplication;
import com.ixsalia.floathelper.FloatPrefs;
import com.ixsalia.guide.GuideBadges;
import com.ixsalia.network.NetworkConnector;
import com.ixsalia.util.SettingsStore;
import com.analytics.agent.ActivityTracker;
import com.d.a.track.ClickTracker;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ixsalia extends Activity implements AdapterView.OnItemClickListener {

	static long last_sync_time;
	static String sync_result;
	/**
	 * Static reference to the most recently created instance, assigned in onCreate.
	 */
	public static Activity activity;
	/**
	 * When "Y", the next onPause re-reads the balance and either finishes or shows the balance
	 * dialog; being static, it is shared by every instance.
	 */
	static String pendingSyncFlag = "N";
	LinearLayout linearLayoutFirstRow2Right;
	RelativeLayout secondRowLeftBorder;
	LinearLayout secondRowLeftLinearLayout;
	RelativeLayout secondRowRightBorder;
	LinearLayout secondRowRightLinearLayout;
	RelativeLayout thirdRowLeftBorder;
	LinearLayout thirdRowLeftLinearLayout;
	LinearLayout linearLayoutThirdRowRight;
	LinearLayout linearLayoutGroupBuyRight;
	RelativeLayout rLayoutReferenceLayout;
	RelativeLayout rLayoutFirstRow1;
	RelativeLayout rLayoutFirstRow2Right;
	RelativeLayout r_Layout_groupbuy_right;
	private GridView gridView;
	/**
	 * Window-access entries loaded by showGridViewDialog; one list backs all six panel grids.
	 */
	public List<Map<String, String>> items;
	Button buttonLeft1;
	Button buttonRight1;
	Button buttonLeft2;
	Button buttonRight2;
	Button buttonLeft3;
	Button buttonRectangle;
	Button buttonLogout;
	Button buttonSync;
	ImageView logoImage;
	RelativeLayout reLayoutROw1Left;
	LinearLayout linearLayoutFirstRow1;
	RelativeLayout firstRowRightBorder;
	View thirdRowRightBorder, logoutBorder, syncBorder, rectangleBorder;
	/**
	 * Connection that onPause stops and clears.
	 */
	NetworkConnector requestSender = null;
	ProgressDialog progress = null;
	Dialog dialog = null;

	private int RowCount = 9;
	private long ShopNumber = -1, userID = -1;
	private double balance = -1;
	private FloatPrefs mFloatPrefs = null;

	Handler messageHandler = new IxsaliaHandler(this);
	MenuItem.OnMenuItemClickListener listener = new StockCheckMenuItemListener(this);
	DialogInterface.OnClickListener firsttimeguideokclick = new IntroductionDialogClickListener(this);
	DialogInterface.OnClickListener firsttimeguidecancelclick = new ClearSettingDialogClickListener(this);
	DialogInterface.OnClickListener chargeCancelListener = new IntroductionDialogClickListener(this);
	DialogInterface.OnClickListener syncDialogListener = new IntroCancelListener(this);
	private View.OnClickListener onclick = new ButtonCategoryClickListener(this);
	Handler checkUpdatehandler = new TitleUpdateHandler(this);
	View.OnClickListener gridviewCloseButtonListener = new HideMenuClickListener(this);
	View.OnClickListener gridviewOnceButtonListener = new GuidePageDismissListener(this);

	boolean rowExpanded = false;
	boolean busy = false;
	int slideState = 0;
	/**
	 * Every menu button, keyed by its own view id; its tag holds its row number as a string.
	 */
	HashMap<Integer, Object> rowComponent = new HashMap<Integer, Object>();
	/**
	 * Expandable panel for each button that has one, keyed by button id; only five of the eight
	 * buttons have an entry.
	 */
	HashMap<Integer, Object> rowLayoutComponent = new HashMap<Integer, Object>();
	/**
	 * Border layout behind each button that has one, keyed by button id; this is highlighted when
	 * the button is selected.
	 */
	HashMap<Integer, Object> rowReferenceComponent = new HashMap<Integer, Object>();
	/**
	 * Id of the button whose panel is open; 0 means no row is open, and onKeyDown and
	 * collapseExpandedRow branch on it.
	 */
	int rowID = 0;
	/**
	 * Upward shift last applied to the moving background, kept so setBack can play the same
	 * distance in reverse.
	 */
	float movingOffset = 0;

	/**
	 * Button treated as selected during collapse; it keeps its faded look while the others are
	 * restored, and is reset to null after each collapse.
	 */
	Button tempButton = null;
	boolean GridviewClicked = false;
	/**
	 * Tags of the six panel layouts inside llMovingBackground; showGridViewDialog adds one grid
	 * per tag and passes the tag to its adapter.
	 */
	String[] PositionTag = { "sPositionTag_Row_1_Left",
			"sPositionTag_Row_1_Right", "sPositionTag_Row_2_Left",
			"sPositionTag_Row_2_Right", "sPositionTag_Row_3_Left", "sPositionTag_Setting" };
	final String classNameKey = "sClassName";

	/**
	 * Alpha values range from 0 to 255: selected items are fully opaque, faded ones use 80; the
	 * durations below are in milliseconds.
	 */
	private final int selectedAlpha = 255;
	private final int blurredAlpha = 80;
	private final int firstScaleDuration = 200;
	private final int movingBackgroundDuration = 500;
	private final int slideDuration = 500;
	private final int collapseDuration = 500;

	View.OnClickListener gridClickListener = new ButtonCategoryClickListener(this);
	View.OnClickListener logoutClickListener = new LogoutClickListener(this);
	View.OnClickListener rectangleClickListener = new SettingsClickListener(this);
	View.OnClickListener syncClickListener = new SyncClickListener(this);
	View.OnClickListener thirdRowClickListener = new PanelJToPanelKListener(this);
	View.OnClickListener sideClickListener = new PanelLToPanelJListener(this);
	View.OnClickListener menuClickListener = new OrderTypeHelpClickListener(this);
	View.OnClickListener borderClickListener = new PanelKToPanelMListener(this);
	View.OnClickListener extraClickListener = new AdsClickListener(this);

	/**
	 * Measures the moving background with no size limits and sets its height to that measured
	 * height plus length plus 10 pixels. For example, a measured height of 800 with length 240
	 * gives 1050. Only the existing layout params object is changed.
	 */
	private void ScaleMovingBackground(float length) {

		LinearLayout linearLayoutMoving = (LinearLayout) findViewById(R.id.llMovingBackground);
		ViewGroup.LayoutParams linearLayoutParams = linearLayoutMoving
				.getLayoutParams();

		linearLayoutMoving.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED));
		linearLayoutMoving.getMeasuredWidth();
		linearLayoutParams.height = (int) (linearLayoutMoving.getMeasuredHeight() + length + 10);
	}

	/**
	 * Loads the access list, then adds one inflated GridView to each tagged panel, all sharing the
	 * same items and all reporting clicks to onItemClick.
	 */
	private void showGridViewDialog(Context cxt) {

		WindowAccessManager am = new WindowAccessManager(this);
		items = am.getWindowAccessList(cxt);
		am.close();

		if (items == null) {
			finish();
		}

		int listViewSum = PositionTag.length;
		LinearLayout myLayout = (LinearLayout) findViewById(R.id.llMovingBackground);

		for (int i = 0; i < listViewSum; i++) {
			LinearLayout viewLayout = (LinearLayout) myLayout
					.findViewWithTag(PositionTag[i]);
			// The gridView field is reassigned on each pass, so after the loop it holds the grid
			// of the last tag.
			gridView = (GridView) LayoutInflater.from(ixsalia.this).inflate(
					R.layout.mainmenu_gridview, null);
			gridView.setAdapter(new SubMenuAdapter(ixsalia.this, items,
					PositionTag[i]));
			gridView.setOnItemClickListener(this);
			viewLayout.addView(gridView);
		}
	}

	/**
	 * Fades every button except the clicked one and finds how far the menu must slide up so the
	 * clicked row reaches the top. Row numbers come from the button tags. Clicking a row-3 button
	 * with a row height of 120 gives 240 for row-1 buttons and 120 for row-2 buttons, so the shift
	 * is 240; a row-1 click gives 0.
	 */
	void disBlurredButtons(Button clickButton) {
		int targetID = Integer.parseInt(clickButton.getTag().toString());

		// Uses the first-row-left button's height for every row, so the shift is only correct
		// while all rows share that height.
		int rowHeight = ((Button) findViewById(R.id.firstRowLeft)).getHeight();

		float maxLength = 0;
		for (Map.Entry<Integer, Object> item : rowComponent.entrySet()) {
			int Key = item.getKey();
			Button value = (Button) item.getValue();

			if (Key != clickButton.getId()) {
				value.setBackgroundDrawable(value.getBackground());
				value.getBackground().setAlpha(blurredAlpha);
				Drawable[] compoundDrawables = value.getCompoundDrawables();
				// Index 1 of the compound drawables is the drawable above the text.
				if (null != compoundDrawables[1])
					compoundDrawables[1].setAlpha(blurredAlpha);
				value.setTextColor(Color.argb(blurredAlpha, 255, 255, 255));

				String tag = (String) value.getTag();
				// Buttons with an empty tag are faded but do not affect the shift; any other tag
				// must parse as an integer or parseInt throws.
				if (!"".equals(tag)) {
					int curTag = Integer.parseInt(tag);
					if (curTag < targetID) {
						float length = (targetID - curTag) * rowHeight;
						if (length > maxLength) {
							maxLength = length;
						}
					}
				}
			}
		}

		Drawable background = logoImage.getBackground();
		logoImage.setBackgroundDrawable(background);
		logoImage.getBackground().setAlpha(blurredAlpha);

		ScaleMovingBackgroundDown(maxLength);
	}

	/**
	 * Saves the shift in movingOffset for setBack, then animates the background from 0 to -length
	 * on the Y axis; SlideUpAnimationListener receives the animation events.
	 */
	private void ScaleMovingBackgroundDown(float length) {

		LinearLayout linearLayoutMoving = (LinearLayout) findViewById(R.id.llMovingBackground);

		movingOffset = length;

		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0,
				-1 * length);
		translateAnimation.setDuration(movingBackgroundDuration);
		translateAnimation.setAnimationListener(new SlideUpAnimationListener(
				this, linearLayoutMoving));
		linearLayoutMoving.setAnimation(translateAnimation);
		translateAnimation.start();
	}

	/**
	 * Opens the panel mapped to the clicked button: it makes the panel visible, measures it,
	 * scales it on Y from 0 to full height with fillAfter, records its button in rowID, and then
	 * grows the background by the panel height. For a button with no panel, allH stays 0 and rowID
	 * is left unchanged, but the background height is still reset to its measured height plus 10.
	 */
	void setVisibilityDown(Button clickButton) {

		int allH = 0;
		for (Map.Entry<Integer, Object> entries : rowLayoutComponent.entrySet()) {
			int buttonID = entries.getKey();
			LinearLayout linearLayout = (LinearLayout) entries.getValue();

			if (buttonID == clickButton.getId()) {
				linearLayout.setVisibility(View.VISIBLE);

				linearLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED));
				allH = linearLayout.getMeasuredHeight() + 0;

				ScaleAnimation scaleFirstAnimation = new ScaleAnimation(1,
						1, 0, 1);
				scaleFirstAnimation.setDuration(firstScaleDuration);
				scaleFirstAnimation.setFillAfter(true);
				scaleFirstAnimation
						.setAnimationListener(new AnimationStateListener(this));

				linearLayout.startAnimation(scaleFirstAnimation);
				rowID = buttonID;
				break;
			}
		}
		ScaleMovingBackground(allH);
	}

	/**
	 * Refreshes the guide badges on four areas; onResume calls it so the badges update each time
	 * the screen returns.
	 */
	private void setClickRowClolor() {

		GuideBadges.updateBadge(this, R.id.thirdRowLeftBorder);
		GuideBadges.updateBadge(this, R.id.firstRowLeftBorder);
		GuideBadges.updateBadge(this, R.id.firstRowRightBorder);
		GuideBadges.updateBadge(this, R.id.thirdRowRightAreaLL_relative_layout);

	}

	/**
	 * Sets the selection border on the layout mapped to the clicked button; a button with no
	 * border entry gets no highlight.
	 */
	final void setClickButtonColor(Button clickButton) {

		for (Map.Entry<Integer, Object> entries : rowReferenceComponent.entrySet()) {
			int relativeCom = entries.getKey();
			RelativeLayout value = (RelativeLayout) entries.getValue();

			if (relativeCom == clickButton.getId()) {
				value.setBackgroundResource(R.drawable.buttonborder);
				break;
			}

		}
	}

	/**
	 * Shows the balance warning dialog, with buttons to charge, log out or synchronize. An unset
	 * language counts as "en"; only "zh" converts the balance and labels it CNY, and every other
	 * language shows USD.
	 */
	private void setData() {

		SharedPreferences myReference = getSharedPreferences("settings", Context.MODE_PRIVATE);
		LocalDatabase dbManager = new LocalDatabase(this);
		String language = myReference.getString("language", "");

		if (language.equals(""))
			language = "en";
		String currency = null;
		balance = dbManager.getRemainingBalance(userID);
		if (language.equals("zh")) {
			currency = "CNY";
			balance = dbManager.convertCurrency(balance, 200002, 200001);
		} else
			currency = "USD";

		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.lqj_insufficient_money))
				.setMessage(
						getString(R.string.lqj_balance) + balance + currency
								+ " " + getString(R.string.lqj_pls_charge))
				.setPositiveButton(getString(R.string.lqj_go_charge),
						new ChargeDialogClickListener(this))
				.setNegativeButton(getString(R.string.lqj_logout),
						new LogoutDialogClickListener(this))
				.setNeutralButton(getString(R.string.chj_synchronize),
						new ProgressDialogClickListener(this)).create().show();
	}

	/**
	 * Runs only when GuideBadges reports the guide as not enabled. It shows the starter-guide
	 * dialog with a badge and then records in the local database that the guide was shown, so that
	 * record is written as soon as the dialog appears, before the user responds.
	 */
	private void firstRun() {
		if (!GuideBadges.isGuideEnabled(this)) {

			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View firstTimeGuideDialogView = inflater.inflate(
					R.layout.main_first_time_guide_dialog, (ViewGroup) findViewById(R.layout.main));

			TextView id_text = (TextView) firstTimeGuideDialogView.findViewById(R.id.id_text);
			id_text.setText(getString(R.string.new_starter_guide_content));

			GuideBadges.createBadge(firstTimeGuideDialogView.findViewById(R.id.badge_view_parent),
					getString(R.string.new_starter_guide_text_view_txt), 5);

			AlertDialog.Builder builder = new AlertDialog.Builder(ixsalia.this);
			builder.setView(firstTimeGuideDialogView);
			AlertDialog firstTimeGuideDialog = builder.create();
			firstTimeGuideDialog.setTitle(getString(R.string.new_starter_guide_title));
			firstTimeGuideDialog.setButton(AlertDialog.BUTTON_POSITIVE,
					getString(R.string.new_starter_guide_ok), firsttimeguideokclick);
			firstTimeGuideDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
					getString(R.string.new_starter_guide_cancel), firsttimeguidecancelclick);
			firstTimeGuideDialog.show();

			LocalDatabase mDbManager = new LocalDatabase(this);
			mDbManager.markFirstTimeGuideShown();
			mDbManager.close();
		}
	}

	/**
	 * Logs the quit event and then asks for confirmation; ExitDialogClickListener or
	 * DismissDialogClickListener handles the answer.
	 */
	final void confirmExit() {
		ActivityTracker.trackEvent(this, "ixsalia_android_ixsalia_click_quit");
		new AlertDialog.Builder(ixsalia.this)
				.setTitle(getString(R.string.lqj_exit_all))
				.setMessage(getString(R.string.lqj_exit_confirm))
				.setPositiveButton(getString(R.string.lqj_ok), new ExitDialogClickListener(this))
				.setNegativeButton(getString(R.string.lqj_cancel), new DismissDialogClickListener(this))
				.create().show();
	}

	void refreshStoreState() {
		LocalDatabase dbManager = new LocalDatabase(this);
		dbManager.refreshStore();
		dbManager.close();
	}

	/**
	 * Creates the default warehouse from string resources only if none exists; the database is
	 * closed on both paths.
	 */
	private void notExsitWareoseToCreate() {
		LocalDatabase dbManager = new LocalDatabase(this);
		if (!dbManager.hasDefaultWarehouse()) {
			dbManager.createDefaultWarehouse(
					'Y',
					getString(R.string.wh_defaultWarehouseName),
					"",
					getString(R.string.wh_defaultWarehouseNumber),
					"",
					getString(R.string.wh_defaultWarehouseNotice));
		}
		dbManager.close();
	}

	/**
	 * Wires all eight menu buttons. Each gets full opacity, its row number as a string tag, a
	 * click listener and an entry in rowComponent. Only the two row-1 buttons, the two row-2
	 * buttons and the row-3 left button get panel and border entries. The rectangle, logout and
	 * sync buttons are tagged row 3 but have their own listeners and no panel.
	 */
	private void setUpBackground() {
		rowExpanded = false;

		buttonLeft1 = (Button) findViewById(R.id.firstRowLeft);
		buttonLeft1.getBackground().setAlpha(255);
		buttonLeft1.setTag("1");// for first row
		buttonLeft1.setOnClickListener(gridClickListener);
		rowComponent.put(buttonLeft1.getId(), buttonLeft1);

		buttonRight1 = (Button) findViewById(R.id.firstRowRight);
		buttonRight1.getBackground().setAlpha(255);
		buttonRight1.setTag("1");// for first row
		buttonRight1.setOnClickListener(gridClickListener);
		rowComponent.put(buttonRight1.getId(), buttonRight1);

		buttonLeft2 = (Button) findViewById(R.id.secondRowLeft);
		buttonLeft2.getBackground().setAlpha(255);
		buttonLeft2.setTag("2");
		buttonLeft2.setOnClickListener(gridClickListener);
		rowComponent.put(buttonLeft2.getId(), buttonLeft2);

		buttonRight2 = (Button) findViewById(R.id.secondRowRight);
		buttonRight2.getBackground().setAlpha(255);
		buttonRight2.setTag("2");
		buttonRight2.setOnClickListener(gridClickListener);
		rowComponent.put(buttonRight2.getId(), buttonRight2);

		buttonLeft3 = (Button) findViewById(R.id.thirdRowLeft);
		buttonLeft3.getBackground().setAlpha(255);
		buttonLeft3.setTag("3");
		buttonLeft3.setOnClickListener(gridClickListener);
		rowComponent.put(buttonLeft3.getId(), buttonLeft3);

		buttonRectangle = (Button) findViewById(R.id.thirdRowRectangle);
		buttonRectangle.getBackground().setAlpha(255);
		buttonRectangle.setTag("3");
		buttonRectangle.setOnClickListener(rectangleClickListener);
		rowComponent.put(buttonRectangle.getId(), buttonRectangle);

		buttonLogout = (Button) findViewById(R.id.logout);
		buttonLogout.getBackground().setAlpha(255);
		buttonLogout.setTag("3");
		buttonLogout.setOnClickListener(logoutClickListener);
		rowComponent.put(buttonLogout.getId(), buttonLogout);

		buttonSync = (Button) findViewById(R.id.sync);
		buttonSync.getBackground().setAlpha(255);
		buttonSync.setTag("3");
		buttonSync.setOnClickListener(syncClickListener);
		rowComponent.put(buttonSync.getId(), buttonSync);

		logoImage = (ImageView) findViewById(R.id.logo);

		reLayoutROw1Left = (RelativeLayout) findViewById(R.id.firstRowLeftBorder);
		rowReferenceComponent.put(buttonLeft1.getId(), reLayoutROw1Left);

		linearLayoutFirstRow1 = (LinearLayout) findViewById(R.id.firstRowLeft_ll);
		rowLayoutComponent.put(buttonLeft1.getId(), linearLayoutFirstRow1);

		firstRowRightBorder = (RelativeLayout) findViewById(R.id.firstRowRightBorder);
		rowReferenceComponent.put(buttonRight1.getId(), firstRowRightBorder);

		linearLayoutFirstRow2Right = (LinearLayout) findViewById(R.id.firstRowRight_ll);
		rowLayoutComponent.put(buttonRight1.getId(), linearLayoutFirstRow2Right);

		secondRowLeftBorder = (RelativeLayout) findViewById(R.id.secondRowLeftBorder);
		rowReferenceComponent.put(buttonLeft2.getId(), secondRowLeftBorder);

		secondRowLeftLinearLayout = (LinearLayout) findViewById(R.id.secondRowLeft_ll);
		rowLayoutComponent.put(buttonLeft2.getId(), secondRowLeftLinearLayout);

		secondRowRightBorder = (RelativeLayout) findViewById(R.id.secondRowRightBorder);
		rowReferenceComponent.put(buttonRight2.getId(), secondRowRightBorder);

		secondRowRightLinearLayout = (LinearLayout) findViewById(R.id.secondRowRight_ll);
		rowLayoutComponent.put(buttonRight2.getId(), secondRowRightLinearLayout);

		thirdRowLeftBorder = (RelativeLayout) findViewById(R.id.thirdRowLeftBorder);
		rowReferenceComponent.put(buttonLeft3.getId(), thirdRowLeftBorder);

		thirdRowLeftLinearLayout = (LinearLayout) findViewById(R.id.thirdRowLeft_ll);
		rowLayoutComponent.put(buttonLeft3.getId(), thirdRowLeftLinearLayout);

		linearLayoutThirdRowRight = (LinearLayout) findViewById(R.id.thirdRowRightAreaLL);

		SharedPreferences myReference = getSharedPreferences("settings", Context.MODE_PRIVATE);
		myReference.getString("isShowGuidePage", "1");
	}

	/**
	 * Resets the moving background's height to MATCH_PARENT, which undoes the fixed height set by
	 * ScaleMovingBackground.
	 */
	final void backFromTop() {

		LinearLayout ll = (LinearLayout) findViewById(R.id.llMovingBackground);
		ViewGroup.LayoutParams rl = ll.getLayoutParams();
		rl.height = ViewGroup.LayoutParams.MATCH_PARENT;

	}

	/**
	 * Plays the upward shift in reverse, from -movingOffset back to 0.
	 */
	private void setBack() {

		LinearLayout linearLayoutMoving = (LinearLayout) findViewById(R.id.llMovingBackground);

		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,
				movingOffset * -1, 0);
		translateAnimation.setDuration(movingBackgroundDuration);
		translateAnimation.setAnimationListener(new SlideDownAnimationListener(
				this, linearLayoutMoving));
		linearLayoutMoving.setAnimation(translateAnimation);
		translateAnimation.start();
	}

	/**
	 * Shrinks the open panel on Y from full height to 0 while MarginScaleAnimation moves its
	 * bottom margin; HideAnimationListener receives the end of the animation. Nothing happens when
	 * rowID is 0.
	 */
	private void collapseRowLayout() {
		if (rowID != 0) {
			LinearLayout linearLayout = (LinearLayout) rowLayoutComponent.get(rowID);
			MarginScaleAnimation collapse = new MarginScaleAnimation(1, 1, 1, 0,
					collapseDuration, linearLayout, true);
			collapse.setAnimationListener(new HideAnimationListener(this,
					linearLayout, collapse));
			linearLayout.startAnimation(collapse);
		}
	}

	/**
	 * Removes the selection border from the layout mapped to tempButton, if tempButton is set and
	 * has a border.
	 */
	private void clearClickButtonColor() {

		if (tempButton != null) {
			for (Map.Entry<Integer, Object> item : rowReferenceComponent
					.entrySet()) {
				int relativeCom = item.getKey();
				RelativeLayout relativeLayout = (RelativeLayout) item
						.getValue();

				if (relativeCom == tempButton.getId()) {
					relativeLayout.setBackgroundResource(0);
					break;
				}
			}
		}
	}

	/**
	 * Undoes an expansion. Every button except tempButton is restored to full opacity, with dark
	 * text for the rectangle, sync and logout buttons and white text for the rest, and the logo is
	 * restored too. Then the background slides back, the panel collapses and the border is
	 * cleared. The restore step is skipped when tempButton is null, but the animations still run.
	 * rowID is not cleared here.
	 */
	final void collapseExpandedRow() {
		if (rowID != 0) {
			if (tempButton != null) {
				for (Map.Entry<Integer, Object> entries : rowComponent.entrySet()) {
					int buttonID = entries.getKey();
					LinearLayout ll = (LinearLayout) this
							.findViewById(R.id.llMovingBackground);
					// Looks each button up inside llMovingBackground by its id instead of using
					// the map value.
					Button value = (Button) ll.findViewById(buttonID);

					if (buttonID != tempButton.getId()) {
						value.setBackgroundDrawable(value.getBackground());
						value.getBackground().setAlpha(selectedAlpha);

						Drawable[] compoundDrawables = value
								.getCompoundDrawables();
						if (null != compoundDrawables[1])
							compoundDrawables[1].setAlpha(selectedAlpha);
						// the third-row rectangle, sync and logout buttons use dark text
						boolean isCancel = false;
						if (value.getId() == buttonRectangle.getId()) {
							isCancel = true;
						}
						if (value.getId() == buttonSync.getId()) {
							isCancel = true;
						}
						if (value.getId() == buttonLogout.getId()) {
							isCancel = true;
						}
						if (isCancel) {
							value.setTextColor(Color.argb(selectedAlpha, 0, 0, 0));
						} else {
							value.setTextColor(Color.argb(selectedAlpha, 255, 255,
									255));
						}
					}
				}

				Drawable background = logoImage.getBackground();
				logoImage.setBackgroundDrawable(background);
				logoImage.getBackground().setAlpha(selectedAlpha);
			}
			setBack();
			collapseRowLayout();
			clearClickButtonColor();
			rowExpanded = false;
			tempButton = null;
		}
	}

	private void checkSessionState() {
		LocalDatabase dbManager = new LocalDatabase(this);
		dbManager.checkSession();
		dbManager.close();
	}

	/**
	 * Acts only when the default preference "float_help_isEnable" is true, which is its default;
	 * it then shows or removes the floating window depending on FloatPrefs. mFloatPrefs must
	 * already be created, as onCreate does just before the first call.
	 */
	private void setupFloatHelper() {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		if (sharedPreferences.getBoolean("float_help_isEnable", true)) {
			if (mFloatPrefs.isDisplay()) {
				((FloatApplication) getApplicationContext()).showFloatWindow(this);
			} else {
				((FloatApplication) getApplicationContext()).removeFloatWindow();
			}
		}
	}

	/**
	 * Collapses the floating window on every touch while it is displayed, then dispatches the
	 * touch normally.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mFloatPrefs.isDisplay()) {
			((FloatApplication) getApplicationContext()).collapseFloatWindow();
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * The order matters: mFloatPrefs is created before setupFloatHelper, the ids are read before
	 * the balance and role lookups, and access permissions are synced before showGridViewDialog
	 * reads them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this, "main");
		setContentView(R.layout.main_menu_6_grid);
		activity = ixsalia.this;
		mFloatPrefs = new FloatPrefs(this);
		setupFloatHelper();
		boolean allowToUse = true;
		LocalDatabase localDatabase = new LocalDatabase(this);
		SharedPreferences sharedPreferences = getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		// The stored id strings must parse as longs; a missing value falls back to -1.
		userID = Long.parseLong(sharedPreferences.getString("user_id", "-1"));
		ShopNumber = Long.parseLong(sharedPreferences
				.getString("shop_id", "-1"));
		if (userID == -1)
			finish();
		balance = localDatabase.getBalance(userID);
		// a negative balance is tolerated for 30 days after the last check
		if (balance < 0
				&& localDatabase.getLastCheckTime() + 2592L * 1000000L <= System
						.currentTimeMillis())
			allowToUse = false;

		String phone = sharedPreferences.getString("user_phone", "");
		if (balance >= 0 && !phone.equals(LoginActivity.defaultPhone)) {
		}
		notExsitWareoseToCreate();
		refreshStoreState();
		checkSessionState();
		WindowAccessManager handler = new WindowAccessManager(this);
		long role = handler.getUserRole(userID);
		// If the permission sync fails, a toast is shown but startup continues with whatever
		// access records exist.
		if (!handler.syncWindowAccessPermissions(role))
			Toast.makeText(getApplicationContext(),
					R.string.update_new_version_access_record_fail,
					2000).show();
		// All roles except these two also receive the basic window access records.
		if (role != 150001 && role != 150002)
			handler.syncBasicWindowAccess(role);
		handler.close();
		// Only one of the two paths runs: the full menu is built, or only the balance dialog
		// appears.
		if (allowToUse) {
			setUpBackground();
			showGridViewDialog(this);
			firstRun();
		} else
			setData();

		localDatabase.close();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.main_menu, menu);

		return true;
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		FloatApplication application = ((FloatApplication) getApplicationContext());
		application.removeFloatWindow();
	}

	/**
	 * Opens the activity whose fully qualified class name is stored in the tapped entry, with a
	 * slide transition, logs the window click, and starts MessageSendRunnable on a new thread. If
	 * the class cannot be found, a toast is shown and this activity finishes.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			final SubMenuAdapter adapter = (SubMenuAdapter) ((GridView) parent)
					.getAdapter();
			// Each entry carries "sWindowID", "sClassName" and, for document windows, "sOrderType".
			// They are stored before the target activity starts so that it can be read there.
			final Map<String, String> menuItem = (Map<String, String>) adapter
					.getItem(position);

			SettingsStore store = new SettingsStore(this);
			store.setWindowId(menuItem.get("sWindowID"));
			store.putString("order_type", menuItem.get("sOrderType"));
			store.commit();

			Class<?> clazz = Class.forName(menuItem.get("sClassName"));
			Intent intent = new Intent(this, clazz);
			startActivity(intent);

			overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);

			ClickTracker.trackWindow(this, menuItem.get("sWindowID"));

			new Thread(new MessageSendRunnable(this)).start();

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(this, R.string.error_class_not_found,
					Toast.LENGTH_LONG).show();
			finish();
		}
	}

	/**
	 * Handles only the first back-key event, not auto-repeats. With no open row it collapses the
	 * floating window and asks to exit; otherwise it collapses the open row. Every key returns
	 * false without calling super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			MobclickAgent.onEvent(this, "quit");
			if (rowID == 0) {
				if (mFloatPrefs.isDisplay()) {
					((FloatApplication) getApplicationContext()).collapseFloatWindow();
				}
				confirmExit();
			} else {
				collapseExpandedRow();
			}
		}
		return false;
	}

	/**
	 * Each of the four screen items writes its order_type string into "settings" before starting
	 * its activity, so the target can read it. Exit ends the process with System.exit(0). Every
	 * item returns true.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		super.onOptionsItemSelected(item);
		Intent intent = null;
		SharedPreferences myReference = getSharedPreferences("settings", Context.MODE_PRIVATE);
		switch (item.getItemId()) {
		case R.id.mn_Help:
			intent = new Intent(ixsalia.this, Help.class);
			String urlString = getString(R.string.order_type_help);
			SharedPreferences.Editor editor = myReference.edit();
			editor.putString("order_type", urlString);
			editor.commit();
			startActivity(intent);
			break;
		case R.id.mn_About:
			intent = new Intent();
			intent.setClass(ixsalia.this, about_ixsalia.class);
			SharedPreferences.Editor ed = myReference.edit();
			ed.putString("order_type",
					getString(R.string.order_type_about));
			ed.commit();
			startActivity(intent);
			break;
		case R.id.mn_Feedback:
			intent = new Intent();
			intent.setClass(ixsalia.this, inputFeedback.class);
			SharedPreferences.Editor editor1 = myReference.edit();
			editor1.putString("order_type",
					getString(R.string.order_type_feedback));
			editor1.commit();
			startActivity(intent);
			break;
		case R.id.mn_configuration:
			intent = new Intent();
			intent.setClass(ixsalia.this, Configuration.class);
			SharedPreferences.Editor ed2 = myReference.edit();
			ed2.putString("order_type",
					getString(R.string.order_type_configuration));
			ed2.commit();
			startActivity(intent);
			break;
		case R.id.mn_Exit:
			System.exit(0);
			break;
		}
		return true;
	}

	/**
	 * First releases the connection and progress dialog. If a sync is pending, it clears the flag,
	 * shows the balance (converted and labelled as in setData), and then finishes when the balance
	 * is not negative or shows the balance dialog again when it is.
	 */
	@Override
	public void onPause() {
		if (requestSender != null) {
			requestSender.stopConnection();
			requestSender = null;
		}

		if (progress != null) {
			progress.dismiss();
			progress = null;
		}

		if (pendingSyncFlag.equals("Y")) {
			pendingSyncFlag = "N";
			LocalDatabase dbManager = new LocalDatabase(ixsalia.this);
			SharedPreferences sharedPreferences = getSharedPreferences(
					"settings", Context.MODE_PRIVATE);
			balance = dbManager.getBalance(userID);
			String currency = null;
			String language = sharedPreferences.getString("language", "");
			if (language.equals("zh")) {
				currency = "CNY";
				balance = dbManager.convertCurrency(balance, 200002, 200001);
			} else
				currency = "USD";
			dbManager.close();
			Toast.makeText(
					ixsalia.this,
					getString(R.string.ch_updateSuccess3) + balance + " "
							+ currency, Toast.LENGTH_LONG).show();
			if (balance >= 0) {

				Toast.makeText(ixsalia.this,
						getString(R.string.lqj_SynchronizingChargeData),
						Toast.LENGTH_LONG).show();
				pendingSyncFlag = "N";
				this.finish();
			} else {
				setData();
			}
		}
		super.onPause();
		MobclickAgent.onPause(this);
		ActivityTracker.trackPause(this);
	}

	/**
	 * Re-applies the floating-window setting and refreshes the badges on every resume.
	 */
	@Override
	public void onResume() {

		super.onResume();
		MobclickAgent.onResume(this);
		ActivityTracker.trackResume(this);
		setupFloatHelper();
		setClickRowClolor();
	}

	@Override
	protected void onStop() {

		super.onStop();

	}

	/**
	 * A ScaleAnimation that also animates the target's bottom margin; the target's layout params
	 * must be LinearLayout.LayoutParams, or the constructor's cast fails. With a height of 100, a
	 * bottom margin of 0, fromY 1 and toY 0, startMargin is 100 + 0 - 100 = 0 and endMargin is -(0
	 * + 0) - 100 = -100, so halfway through the margin is -50.
	 */
	public class MarginScaleAnimation extends ScaleAnimation {

		private boolean reverse = false;
		private boolean applied = false;
		private int savedBottomMargin = 0;
		private View target;
		private LinearLayout.LayoutParams params;
		private int startMargin;
		private int endMargin;

		public MarginScaleAnimation(float fromX, float toX, float fromY,
				float toY, int duration, View target, boolean reverse) {
			super(fromX, toX, fromY, toY);
			setDuration(duration);
			this.target = target;
			this.reverse = reverse;
			params = (LinearLayout.LayoutParams) target
					.getLayoutParams();
			savedBottomMargin = params.bottomMargin;
			this.target.measure(
					View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED));
			// Uses the laid-out height from getHeight, not the measured height from the call
			// above, so a view that has never been laid out gives 0 and both margins come from the
			// bottom margin alone.
			int height = this.target.getHeight();
			startMargin = (int) (height * fromY) + params.bottomMargin
					- height;
			endMargin = (int) (0 - (height * toY + params.bottomMargin))
					- height;
		}

		/**
		 * Restores the bottom margin saved at construction, but only if at least one frame has
		 * changed it.
		 */
		public void commitMargins() {
			if (applied) {
				params.setMargins(params.leftMargin, params.topMargin,
						params.rightMargin, savedBottomMargin);
				target.getParent().requestLayout();
			}
		}

		@Override
		protected void applyTransformation(float interpolatedTime,
				Transformation t) {

			super.applyTransformation(interpolatedTime, t);
			// Only frames before the end set the margin, so the last interpolated value stays
			// until commitMargins restores the saved one.
			if (interpolatedTime < 1.0f) {

				int offet = startMargin
						+ (int) ((endMargin - startMargin) * interpolatedTime);
				params.setMargins(params.leftMargin, params.topMargin,
						params.rightMargin, offet);
				target.getParent().requestLayout();
				applied = true;
			}
		}
	}
}
