package com.ixsalia.testutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.db.DatabaseOpener;
import com.ixsalia.initsetting.InitSettingActivity;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.milestone.LoginActivity;
import com.ixsalia.milestone.ixsalia;
import com.ixsalia.pos.data.PromotionCalculator;
import com.ixsalia.pos.industry.setting.MainSetting;

import java.time.Duration;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The program run from its launcher as a user runs it on a fresh install: the first-run screens, a shop
 * registered on the server stand-in from the login screen's button, then a sign-in through the login
 * screen to the home screen. Screens are reached through the buttons and menu rows that open them.
 */
public final class App {
	public static final String PHONE = StandIn.PHONE, PASSWORD = "secret";

	/** The home screen after the owner of a newly registered shop has signed in. */
	public static Activity signIn() throws Exception {
		StandIn.serve();
		LoginActivity login = firstRun();
		login.findViewById(R.id.l_register_shop).performClick();
		Activity register = next(login);
		StandIn.text(register, R.id.rs_AccountEdit, PHONE);
		StandIn.text(register, R.id.rs_PasswordEdit, PASSWORD);
		StandIn.text(register, R.id.rs_StoreNameEdit, "Corner shop");
		StandIn.text(register, R.id.rs_RoleEdit, "owner");
		register.findViewById(R.id.ui_titlebar_help_btn).performClick();
		return logIn(signOut(next(register)), PHONE, PASSWORD); // from the new shop's till
	}

	/** The till's quit button, confirmed: the sign-out uploads the shop's data and shows the login screen. */
	public static LoginActivity signOut(Activity till) throws Exception {
		morePanel(till).findViewById(R.id.btnPosQuit).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		return next(next(till));
	}

	/** The launcher started again; the login screen signs this account in and leads to the home screen. */
	public static Activity logIn(String phone, String password) throws Exception {
		return logIn(launch(), phone, password);
	}

	/** The login screen signs this account in and leads to the home screen. */
	public static Activity logIn(LoginActivity login, String phone, String password) throws Exception {
		StandIn.text(login, R.id.l_phone, phone);
		StandIn.text(login, R.id.l_password, password);
		login.findViewById(R.id.l_login).performClick();
		Activity downloader = next(login);
		return next(downloader);
	}

	/** The launcher on a fresh install: splash, then the first-run screens (salesman, setup wizard), back to the login screen. */
	public static LoginActivity firstRun() throws Exception {
		LoginActivity login = launch();
		Activity channel = next(login);
		StandIn.text(channel, R.id.etPosSalesName, "Wang");
		StandIn.text(channel, R.id.etPosSalesTelephone, "13800000000");
		channel.findViewById(R.id.btnPostSave).performClick();
		InitSettingActivity wizard = next(channel);
		View begin = null;
		for (int step = 0; step < 8 && begin == null; step++) {
			wizard.findViewById(R.id.ui_titlebar_help_btn).performClick();
			idle();
			begin = wizard.findViewById(R.id.beginUse);
		}
		begin.performClick();
		Activity splash = next(wizard);
		return splashTo(splash);
	}

	/** The program installed afresh (its database and settings gone; the stand-in keeps its accounts), run through its first-run screens. */
	public static LoginActivity reinstall() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PromotionCalculator.getInstance(app).close(); // a new process holds none of the old one's objects
		SQLiteDatabase db = DatabaseOpener.open(app);
		while (db.isOpen())
			db.close();
		SQLiteDatabase.deleteDatabase(DatabaseOpener.getDatabaseFile(app));
		app.getSharedPreferences("settings", 0).edit().clear().commit();
		return firstRun();
	}

	/** The launcher's activity (the splash), followed to the login screen. */
	public static LoginActivity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		String name = app.getPackageManager().resolveActivity(launch, 0).activityInfo.name;
		while (shadowOf(app).getNextStartedActivity() != null)
			; // what the screens before opened is left behind
		return splashTo(Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch).setup().get());
	}

	private static LoginActivity splashTo(Activity splash) throws Exception {
		// the database is made on a worker thread; the splash then stays up for its minimum time
		Intent next = null;
		for (int i = 0; i < 200 && next == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			next = shadowOf(splash).getNextStartedActivity();
		}
		return (LoginActivity) build(next);
	}

	/** The till's more panel. */
	public static Dialog morePanel(Activity till) {
		till.findViewById(R.id.btnPosMore).performClick();
		idle();
		return ShadowDialog.getLatestDialog();
	}

	/** The main menu, opened from the till's more panel. */
	public static ixsalia mainMenu(Activity till) throws Exception {
		morePanel(till).findViewById(R.id.btnPosMainMenu).performClick();
		return next(till);
	}

	/** The till's settings screen, opened from its more panel. */
	public static MainSetting settings(Activity till) throws Exception {
		morePanel(till).findViewById(R.id.btnPosSettings).performClick();
		return next(till);
	}

	/** A row of the main menu: its category button, then the row that opens the screen; the screen opened. */
	public static <T extends Activity> T open(ixsalia menu, Class<T> screen) throws Exception {
		return open(menu, screen, null);
	}

	/** The row of this window (its id in T_WINDOW) where two rows open the same screen. */
	public static <T extends Activity> T open(ixsalia menu, Class<T> screen, String window) throws Exception {
		String[] tags = { "sPositionTag_Row_1_Left", "sPositionTag_Row_1_Right", "sPositionTag_Row_2_Left", "sPositionTag_Row_2_Right",
				"sPositionTag_Row_3_Left", "sPositionTag_Setting" };
		int[] buttons = { R.id.firstRowLeft, R.id.firstRowRight, R.id.secondRowLeft, R.id.secondRowRight, R.id.thirdRowLeft, R.id.thirdRowLeft };
		for (int t = 0; t < tags.length; t++) {
			GridView grid = (GridView) ((ViewGroup) menu.findViewById(R.id.llMovingBackground).findViewWithTag(tags[t])).getChildAt(0);
			for (int i = 0; i < grid.getAdapter().getCount(); i++)
				if (screen.getName().equals(((Map<?, ?>) grid.getAdapter().getItem(i)).get("sClassName"))
						&& (window == null || window.equals(((Map<?, ?>) grid.getAdapter().getItem(i)).get("sWindowID")))) {
					menu.findViewById(buttons[t]).performClick();
					grid.performItemClick(grid.getChildAt(i), i, i);
					return next(menu);
				}
		}
		throw new AssertionError(screen.getName() + " is not on the main menu");
	}

	/** A row of a section of the till's settings (a section button, e.g. R.id.ll_setting_product); the screen it opens. */
	public static <T extends Activity> T open(MainSetting settings, int section, String row) throws Exception {
		settings.findViewById(section).performClick();
		idle();
		View item = row(settings, row);
		if (item == null)
			throw new AssertionError(row + " is not in the section");
		item.performClick();
		return next(settings);
	}

	/** The row of the shown settings section with this text, or null. */
	public static View row(MainSetting settings, String text) {
		ViewGroup panels = (ViewGroup) settings.findViewById(R.id.svMainSetting);
		for (int p = 0; p < panels.getChildCount(); p++) {
			ViewGroup panel = (ViewGroup) panels.getChildAt(p);
			for (int i = 0; i < panel.getChildCount(); i++) {
				TextView title = (TextView) panel.getChildAt(i).findViewById(R.id.tvItemTitle);
				if (title != null && text.equals(title.getText().toString()))
					return panel.getChildAt(i);
			}
		}
		return null;
	}

	/** The first column of the first row of a query on the program's database, or null. */
	public static String query(String sql, Object... args) {
		String[] values = new String[args.length];
		for (int i = 0; i < args.length; i++)
			values[i] = String.valueOf(args[i]);
		LocalDatabase db = new LocalDatabase(RuntimeEnvironment.getApplication());
		Cursor c = db.database.rawQuery(sql, values);
		String value = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		db.close();
		return value;
	}

	/** The screen that this one opened (waiting for a network answer if need be), created and shown. */
	public static <T extends Activity> T next(Activity from) throws Exception {
		Intent intent = StandIn.next(from);
		assertNotNull("no screen opened from " + from.getClass().getSimpleName(), intent);
		return build(intent, forResult(intent) ? from : null);
	}

	public static <T extends Activity> T build(Intent intent) throws Exception {
		return build(intent, null);
	}

	/** The screen of the intent, created and shown; a screen opened for a result knows the one that called it. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T build(Intent intent, Activity caller) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent);
		if (caller != null)
			shadowOf(screen.get()).setCallingActivity(caller.getComponentName());
		screen.setup();
		idle();
		return (T) screen.get();
	}

	private static boolean forResult(Intent started) {
		Object request = ReflectionHelpers.callInstanceMethod(Shadow.extract(instrumentation()), "getTargetAndRequestCodeForIntent",
				ClassParameter.from(Intent.class, started));
		return (Integer) ReflectionHelpers.getField(request, "requestCode") >= 0;
	}

	private static Instrumentation instrumentation() {
		return ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
	}

	/** Checks the class of the screen that opened next. */
	public static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
		T screen = next(from);
		assertEquals(expected, screen.getClass());
		return screen;
	}

	/** Back from a screen that has finished to the one that opened it: its result handed back, then that screen resumed. */
	public static void back(Activity from, Activity to) {
		assertTrue(from.getClass().getSimpleName() + " is still open", from.isFinishing());
		if (forResult(from.getIntent()))
			shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		instrumentation().callActivityOnResume(to);
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
