package com.ixsalia.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.ixsalia.autoprint.R;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;
import com.ixsalia.util.SettingsStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImprestTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	private static Dialog startBusiness(Activity till) {
		App.morePanel(till).findViewById(R.id.btnPosStartBusiness).performClick();
		App.idle();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void openingFloatTypedOnTheKeypadIsKeptAndClosingKeepsNone() throws Exception {
		Activity till = App.signIn();
		Dialog imprest = startBusiness(till);
		imprest.findViewById(R.id.btnPosPayNumber9).performClick();
		imprest.findViewById(R.id.btnPosPayBack).performClick();
		assertEquals("0.0", new SettingsStore(till).getImprestAmount());

		imprest = startBusiness(till);
		((EditText) imprest.findViewById(R.id.etPosImprestAmount)).setText("");
		imprest.findViewById(R.id.btnPosPaySubmit).performClick();
		assertEquals("Please enter the opening cash", ShadowToast.getTextOfLatestToast());
		for (int key : new int[] { R.id.btnPosPayNumber2, R.id.btnPosPayNumber0, R.id.btnPosPayNumber0, R.id.btnPosPayNumberDot, R.id.btnPosPayNumber5 })
			imprest.findViewById(key).performClick();
		imprest.findViewById(R.id.btnPosPaySubmit).performClick();
		assertFalse(imprest.isShowing());
		assertEquals("200.5", new SettingsStore(till).getImprestAmount());
	}
}
