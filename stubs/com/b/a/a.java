// Stand-in for the BBPOS audio-jack card swiper SDK (obfuscated vendor jar com.b.a, not served by any registry): a reader that stays idle; it keeps the commands it was given and the callback through which a plugged-in reader would report.
package com.b.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class a {
	/** Reader states; the program only asks for STATE_IDLE. */
	public enum a_2 {
		STATE_IDLE, STATE_WAITING_FOR_DEVICE, STATE_RECORDING
	}

	/**
	 * The reader's events: a() interrupted, a(code, message) error, b() no device detected,
	 * c() timeout, d() waiting for the device, e() device plugged, f() device unplugged.
	 */
	public interface b {
		void a();

		void a(int errorCode, String errorMsg);

		void b();

		void c();

		void d();

		void e();

		void f();
	}

	/** The reader made last, its callback and the commands sent to it. */
	public static a current;
	public b callback;
	public final List<Object> commands = new ArrayList<Object>();

	public static a a(Context context, b callback) {
		current = new a();
		current.callback = callback;
		return current;
	}

	/** The reader state: always idle. */
	public a_2 c() {
		return a_2.STATE_IDLE;
	}

	/** Detects the reader on the audio jack (true) or not. */
	public void a(boolean detect) {
		commands.add(detect);
	}

	/** Sends an APDU command. */
	public void b(String apdu) {
		commands.add(apdu);
	}

	/** Starts a swipe with the terminal time. */
	public void a(String terminalTime) {
		commands.add(terminalTime);
	}

	/** Sends APDU commands by slot. */
	public void a(HashMap<Integer, String[]> apdus) {
		commands.add(apdus);
	}

	/** Stops. */
	public void a() {
		commands.add("stop");
	}

	/** Closes. */
	public void b() {
		commands.add("close");
	}
}
