package com.ixsalia.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ixsalia.pos.printer.PosConfig;
import com.ixsalia.server.StandInServer;

import java.util.concurrent.Callable;

/** The server stand-in on this machine, at the free port that the build reserves and points the program's server address at. */
public final class StandIn {
	public static final String PHONE = "13900000001";

	/** The stand-in listening where the program's server address points. */
	public static void serve() throws Exception {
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

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
