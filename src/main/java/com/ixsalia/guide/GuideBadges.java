/*
 * Decides for a view whether a first-time guide badge should be shown, then attaches or removes
 * BadgeView overlays to match. shouldShowBadge is the single gate: it checks the disabled switch
 * and a per-user preference, looks the tag up in FirstGuideData, and runs that entry's queries
 * against LocalDatabase for the current shop. The public helpers read the key from the view's tag,
 * then either create a badge or hide one. dismissGuideIfDone writes its verdict back into the
 * 'cf_isEnable_' preference family that isGuideEnabled reads.
 */
package com.ixsalia.guide;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.ixsalia.autoprint.R;
import com.ixsalia.floathelper.BadgeView;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.util.SettingsStore;

import java.util.HashMap;

/*
 * guide badge统一接口
 */
public class GuideBadges {
	/**
	 * While this is true, shouldShowBadge returns false on every call before any lookup. No badge
	 * is created, and dismissGuideIfDone reports the guide done and stores false.
	 */
	static private boolean disabled = true; // 强制中止

	public static void updateBadge(android.app.Activity act, int targeViewId) {
		View targetView = act.findViewById(targeViewId);
		// The view must carry a non-null tag; its string form is the FirstGuideData key.
		String tag = targetView.getTag().toString();
		if (shouldShowBadge(targetView, tag)) {
			showUserGuideBadge(targetView);
		} else {
			hideBadge(targetView);
		}
	}

	public static BadgeView createBadge(View targeView, String badgeText, int postion) {
		BadgeView bv = new BadgeView(targeView.getContext(), targeView);
		bv.setBackgroundResource(R.drawable.badge_ifaux);
		bv.setTextSize(16);
		bv.setText(badgeText);
		bv.setBadgePosition(postion);
		bv.show();
		return bv;
	}

	public static void addBadgeWithClick(android.app.Activity act, String text, int targeViewId, View.OnClickListener badgeListener) {
		View targetView = act.findViewById(targeViewId);
		String tag = targetView.getTag().toString();

		if (shouldShowBadge(targetView, tag)) {
			BadgeView bv = createBadge(targetView, text, 5);
			// The target view is made invisible once its badge is attached; the optional listener
			// goes on the badge, not on the view.
			act.findViewById(targeViewId).setVisibility(View.INVISIBLE);
			if (badgeListener != null) {
				bv.setClickable(true);
				bv.setOnClickListener(badgeListener);
			}
		} else {
			hideBadge(targetView);
		}
	}

	public static void setGuideEnabled(Context context, Boolean isEnable) {
		SharedPreferences shopPreference = context.getSharedPreferences("settings", android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor shopPreferenceEditor = shopPreference.edit();
		SettingsStore settingsStore = new SettingsStore(context);
		String userid = settingsStore.getUserId();
		settingsStore.getShopId();
		settingsStore.close();
		shopPreferenceEditor.putBoolean("cf_isEnable_" + userid, isEnable);
		shopPreferenceEditor.commit();
	}

	public static void showUserGuideBadge(View targeView) {
		createBadge(targeView, targeView.getContext().getString(R.string.first_time_user_guide_badge_text), 2);
	}

	// 如果引导完成，退出
	public static boolean dismissGuideIfDone(android.app.Activity act) {
		// The content frame's first child only supplies a Context here; shouldShowBadge reads
		// nothing else from it.
		ViewGroup vg = (ViewGroup) act.findViewById(android.R.id.content);
		View targeView = vg.getChildAt(0);
		Boolean bisShow = shouldShowBadge(targeView, FirstGuideData.getGuideFinishKey());
		setGuideEnabled(act, bisShow);
		return !bisShow;
	}

	public static boolean isGuideEnabled(Context context) {
		SharedPreferences pref = context.getSharedPreferences("settings", android.content.Context.MODE_PRIVATE);
		// Defaults to enabled when no value has been stored under this user key.
		return pref.getBoolean("cf_isEnable_" + pref.getString("user_id", ""), true);
	}

	public static boolean shouldShowBadge(View targeView, String tag) {
		boolean shouldShow = false;
		if (disabled || !isGuideEnabled(targeView.getContext())) {
			// 如果禁用，或者关闭引导，直接返回
			return shouldShow;
		}
		HashMap<String, Object> guideData = FirstGuideData.getGuideData(targeView.getContext());

		if (guideData == null) {
			return shouldShow;
		}

		HashMap<String, Object> data = (HashMap<String, Object>) guideData.get(tag);

		if (data == null) {
			return shouldShow;
		}

		LocalDatabase ld = new LocalDatabase(targeView.getContext());
		// Example: with a null show query, sShow stays true; with a show query, it turns true only
		// if that query returns a row. The result is true only when sShow holds and the stop query
		// found nothing.
		boolean sShow = true;
		String showSql = ((String) data.get(FirstGuideData.showSqlKey));
		if (showSql != null && !"".equals(showSql)) {
			sShow = false;
			Cursor c = ld.database.rawQuery(showSql, new String[] { ld.shopId + "" });
			if (c.moveToFirst())
				sShow = true;
			c.close();
		}
		boolean sNoShow = false;
		String notShowSql = ((String) data.get(FirstGuideData.notShowSqlKey));
		if (notShowSql != null && !"".equals(notShowSql)) {
			Cursor c2 = ld.database.rawQuery(notShowSql, new String[] { ld.shopId + "" });
			if (c2.moveToFirst())
				sNoShow = true;
			c2.close();

		}

		ld.close();

		if (sShow && !sNoShow) {
			shouldShow = true;
		}

		return shouldShow;
	}

	private static void hideBadge(View targeView) {
		BadgeView.hideBadgeInTargeView(targeView);
	}

	public static void hideBadge(android.app.Activity act, int targeViewId) {
		hideBadge(act.findViewById(targeViewId));
	}

	public static View getGuideFrame(View targetView) {
		BadgeView badgeView = createBadge(targetView, targetView.getContext().getString(R.string.first_time_user_guide_badge_text), 1);
		return badgeView.getFrameLayoutWithTargetViewAndBadge();
	}

}
