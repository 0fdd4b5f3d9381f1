package com.ixsalia.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImprestTest {
	@Test
	public void openingFloatTypedOnTheKeypadIsKept() {
		ImprestAmountDialog imprest = Till.open(new ImprestAmountDialog(Till.screen(), R.style.pos_dialog), R.layout.pos_imprest_20140516);
		imprest.findViewById(R.id.btnPosPayNumber2).performClick();
		imprest.findViewById(R.id.btnPosPayNumber0).performClick();
		imprest.findViewById(R.id.btnPosPayNumber0).performClick();
		imprest.findViewById(R.id.btnPosPayNumberDot).performClick();
		imprest.findViewById(R.id.btnPosPayNumber5).performClick();
		imprest.findViewById(R.id.btnPosPaySubmit).performClick();
		assertFalse(imprest.isShowing());
		assertEquals("200.5", new SettingsStore(Till.app()).getImprestAmount());
	}

	@Test
	public void closingWithoutAFloatKeepsNone() {
		ImprestAmountDialog imprest = Till.open(new ImprestAmountDialog(Till.screen(), R.style.pos_dialog), R.layout.pos_imprest_20140516);
		imprest.findViewById(R.id.btnPosPayNumber9).performClick();
		imprest.findViewById(R.id.btnPosPayBack).performClick();
		assertEquals("0.0", new SettingsStore(Till.app()).getImprestAmount());
	}
}
