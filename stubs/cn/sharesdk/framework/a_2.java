// Stand-in for ShareSDK's platform (not served by any registry): no platform is ever authorised, and a share fails.
package cn.sharesdk.framework;

import android.content.Context;

public class a_2 {
	/** Share parameters: a the text, b the image path. */
	public static class a {
		public String a, b;
	}

	private final String name;
	private c listener;

	a_2(String name) {
		this.name = name;
	}

	public static void a(Context context) {
	}

	public static void b(Context context) {
	}

	public static a_2[] c(Context context) {
		return new a_2[] { new a_2("SinaWeibo"), new a_2("TencentWeibo") };
	}

	public static a_2 a(Context context, String name) {
		return new a_2(name);
	}

	public String b() {
		return name;
	}

	public void a(c listener) {
		this.listener = listener;
	}

	/** Whether the platform is authorised: never. */
	public boolean e() {
		return false;
	}

	public void a(a params) {
		if (listener != null)
			listener.a(this, 9, new IllegalStateException(name + " is not available"));
	}
}
