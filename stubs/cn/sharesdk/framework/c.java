// Stand-in for ShareSDK's platform action listener (not served by any registry).
package cn.sharesdk.framework;

import java.util.HashMap;

public interface c {
	void a(a_2 platform, int action, HashMap<String, Object> result);

	void a(a_2 platform, int action, Throwable error);
}
