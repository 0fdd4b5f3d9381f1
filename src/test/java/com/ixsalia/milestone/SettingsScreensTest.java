package com.ixsalia.milestone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.calloutnotice.CallOutService;
import com.ixsalia.milestone.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
	/** Opens a screen from the main menu's options menu. */
	private static Intent fromOptionsMenu(int item) {
		ixsalia menu = Robolectric.buildActivity(ixsalia.class).setup().get();
		shadowOf(menu).clickMenuItem(item);
		return shadowOf(menu).getNextStartedActivity();
	}

	private static String page(Activity screen, int webView) {
		return shadowOf((WebView) screen.findViewById(webView)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void configurationSwitchStartsTheCallOutNotice() {
		TestShop.signIn();
		Intent next = fromOptionsMenu(R.id.mn_configuration);
		assertEquals(Configuration.class.getName(), next.getComponent().getClassName());
		Configuration settings = Robolectric.buildActivity(Configuration.class, next).setup().get();
		ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
		app.clearStartedServices();
		CheckBoxPreference callOut = (CheckBoxPreference) settings.findPreference("callout_isEnable");
		callOut.setChecked(false);
		callOut.setChecked(true);
		Intent service = app.getNextStartedService();
		assertNotNull(service);
		assertEquals(CallOutService.class.getName(), service.getComponent().getClassName());
	}

	@Test
	public void languageSettingOpensTheSystemInputSettings() {
		TestShop.signIn();
		LanguageAndInputSetting screen = Robolectric.buildActivity(LanguageAndInputSetting.class, new Intent()).setup().get();
		assertEquals(screen.items.size(), ((ListView) screen.findViewById(R.id.input_lv)).getAdapter().getCount());
		screen.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals("android.settings.INPUT_METHOD_SETTINGS", shadowOf(screen).getNextStartedActivity().getAction());
	}

	@Test
	public void helpListOpensTheAnswer() {
		TestShop.signIn();
		TestShop.sql("insert into T_HELP (_id, sQuestionTitle, sText, nSortNo) values (3, ?, ?, 1)", "How to sell?", "<p>Tap Sale.</p>");
		Intent next = fromOptionsMenu(R.id.mn_Help);
		Help help = Robolectric.buildActivity(Help.class, next).setup().get();
		ListView list = (ListView) help.findViewById(R.id.helplist);
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		Intent shown = shadowOf(help).getNextStartedActivity();
		assertEquals(HelpDisplay.class.getName(), shown.getComponent().getClassName());
		HelpDisplay answer = Robolectric.buildActivity(HelpDisplay.class, shown).setup().get();
		assertEquals("<p>Tap Sale.</p>", page(answer, R.id.helpview_contents));
	}

	@Test
	public void adOfTheMenuShowsItsPage() {
		TestShop.signIn();
		TestShop.sql("insert into T_ADS (_id, sTitle, sText) values (7, 'Offer', '<b>Half price</b>')");
		ixsalia menu = Robolectric.buildActivity(ixsalia.class).setup().get();
		ixsalia.last_sync_time = 7;
		menu.extraClickListener.onClick(null);
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(AdsDisplay.class.getName(), next.getComponent().getClassName());
		AdsDisplay ad = Robolectric.buildActivity(AdsDisplay.class, next).setup().get();
		assertEquals("<b>Half price</b>", page(ad, R.id.adsview));
	}

	@Test
	public void aboutShowsTheVersion() {
		TestShop.signIn();
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putString("apk_version", "2.5").commit();
		Intent next = fromOptionsMenu(R.id.mn_About);
		about_ixsalia about = Robolectric.buildActivity(about_ixsalia.class, next).setup().get();
		assertEquals("v2.5 " + about.getString(R.string.VERSION_NUMBER),
				((TextView) about.findViewById(R.id.about_version_number)).getText().toString());
	}

	@Test
	public void feedbackIsKeptBeforeItIsSent() throws Exception {
		TestShop.signIn();
		Intent next = fromOptionsMenu(R.id.mn_Feedback);
		inputFeedback feedback = Robolectric.buildActivity(inputFeedback.class, next).setup().get();
		feedback.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals(feedback.getString(R.string.ifj_pls_input), ShadowToast.getTextOfLatestToast());
		((EditText) feedback.findViewById(R.id.if_feedback)).setText(" Please add a dark theme ");
		feedback.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals("Please add a dark theme", TestShop.text("select sText from T_FEEDBACK"));
		// then it goes to the program's server; its answer closes the waiting dialog
		for (int i = 0; i < 200 && shadowOf(feedback).getBroadcastIntents().stream().noneMatch(b -> "lq.connection".equals(b.getAction())); i++) {
			Thread.sleep(50);
		}
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void shareToWeChatWithoutWeChatSaysSoAndSmsCarriesTheInvitation() {
		TestShop.signIn();
		WXEntryActivity share = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
		GridView choices = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_share);
		assertEquals(5, choices.getAdapter().getCount());
		choices.performItemClick(null, 0, 0);
		assertEquals(share.getString(R.string.share_weixin_error), ShadowToast.getTextOfLatestToast());
		assertTrue(share.isFinishing());

		WXEntryActivity sms = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
		((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_share)).performItemClick(null, 4, 4);
		Intent text = shadowOf(sms).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, text.getAction());
		assertEquals(sms.getString(R.string.share_sms_content1), text.getStringExtra("sms_body"));
	}
}
