package com.ixsalia.testutil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.RegisterShopActivity;
import com.ixsalia.pos.industry.PosActivity;
import com.ixsalia.pos.printer.PosConfig;
import com.ixsalia.server.StandInServer;
import com.ixsalia.util.SettingsStore;

import java.net.ServerSocket;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The server stand-in on a free port of this machine, with the program's server address pointed at it. */
public final class StandIn {
	public static final String PHONE = "13900000001";

	public static void start() throws Exception {
		serve();
		SettingsStore store = new SettingsStore(RuntimeEnvironment.getApplication());
		store.setAccount("sales"); // the first-run screens are done
		store.close();
	}

	/** The stand-in listening where the program's server address points. */
	public static void serve() throws Exception {
		if (System.getProperty("ixsalia.server") == null) {
			ServerSocket socket = new ServerSocket(0);
			System.setProperty("ixsalia.server", "127.0.0.1:" + socket.getLocalPort());
			socket.close();
		}
		// PosConfig reads the setting once; the stand-in listens where it points
		String address = PosConfig.DEFAULT_ADDRESS;
		StandInServer.stop();
		StandInServer.start(Integer.parseInt(address.substring(address.indexOf(':') + 1)));
	}

	/** Lets the network threads run and the main looper deliver their answers until the condition holds. */
	public static boolean await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 600; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call())
				return true;
			Thread.sleep(50);
		}
		return false;
	}

	/** The next screen the activity opens, once its network answer has come. */
	public static Intent next(final Activity activity) throws Exception {
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	public static void text(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** The shop registration screen sends phone and password to the server (request 5) and opens the till. */
	public static SharedPreferences registerShop(String password) throws Exception {
		RegisterShopActivity register = Robolectric.buildActivity(RegisterShopActivity.class).setup().get();
		text(register, R.id.rs_AccountEdit, PHONE);
		text(register, R.id.rs_PasswordEdit, password);
		text(register, R.id.rs_StoreNameEdit, "Corner shop");
		text(register, R.id.rs_RoleEdit, "owner");
		register.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals(PosActivity.class.getName(), next(register).getComponent().getClassName());
		return register.getSharedPreferences("settings", 0);
	}
}
