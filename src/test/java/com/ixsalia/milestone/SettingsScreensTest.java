package com.ixsalia.milestone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.calloutnotice.CallOutService;
import com.ixsalia.milestone.wxapi.WXEntryActivity;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	/** A screen of the main menu's options menu. */
	private static <T extends Activity> T fromOptionsMenu(ixsalia menu, int item) throws Exception {
		shadowOf(menu).clickMenuItem(item);
		return App.next(menu);
	}

	@Test
	public void mainMenuOptionsAndInvitation() throws Exception {
		ixsalia menu = App.mainMenu(App.signIn());
		// the configuration's call-out switch starts the call-out notice
		Configuration settings = fromOptionsMenu(menu, R.id.mn_configuration);
		ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
		app.clearStartedServices();
		CheckBoxPreference callOut = (CheckBoxPreference) settings.findPreference("callout_isEnable");
		callOut.setChecked(false);
		callOut.setChecked(true);
		Intent service = app.getNextStartedService();
		assertNotNull(service);
		assertEquals(CallOutService.class.getName(), service.getComponent().getClassName());

		about_ixsalia about = fromOptionsMenu(menu, R.id.mn_About);
		assertEquals("v1.0 " + about.getString(R.string.VERSION_NUMBER), ((TextView) about.findViewById(R.id.about_version_number)).getText().toString());

		// feedback is kept, then sent to the server; its answer closes the waiting dialog
		final inputFeedback feedback = fromOptionsMenu(menu, R.id.mn_Feedback);
		feedback.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals(feedback.getString(R.string.ifj_pls_input), ShadowToast.getTextOfLatestToast());
		((EditText) feedback.findViewById(R.id.if_feedback)).setText(" Please add a dark theme ");
		feedback.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals("Please add a dark theme", App.query("select sText from T_FEEDBACK"));
		assertTrue(StandIn.await(() -> shadowOf(feedback).getBroadcastIntents().stream().anyMatch(b -> "lq.connection".equals(b.getAction()))));
		App.idle();

		// inviting friends: without WeChat the share says so; the SMS carries the invitation
		WXEntryActivity share = App.open(menu, WXEntryActivity.class);
		GridView choices = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_share);
		assertEquals(5, choices.getAdapter().getCount());
		choices.performItemClick(null, 0, 0);
		assertEquals(share.getString(R.string.share_weixin_error), ShadowToast.getTextOfLatestToast());
		assertTrue(share.isFinishing());
		WXEntryActivity sms = App.open(menu, WXEntryActivity.class);
		((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_share)).performItemClick(null, 4, 4);
		Intent text = shadowOf(sms).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, text.getAction());
		assertEquals(sms.getString(R.string.share_sms_content1), text.getStringExtra("sms_body"));
	}

	@Test
	public void languageSettingOfTheLoginScreenOpensTheSystemInputSettings() throws Exception {
		LoginActivity login = App.firstRun();
		login.findViewById(R.id.l_more_setting).performClick();
		Activity more = App.next(login);
		more.findViewById(R.id.l_language_input_method).performClick();
		LanguageAndInputSetting screen = App.next(more);
		assertEquals(screen.items.size(), ((ListView) screen.findViewById(R.id.input_lv)).getAdapter().getCount());
		screen.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals("android.settings.INPUT_METHOD_SETTINGS", shadowOf(screen).getNextStartedActivity().getAction());
	}
}
