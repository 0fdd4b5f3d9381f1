package com.ixsalia.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.pos.industry.PosActivity;
import com.ixsalia.pos.industry.setting.MainSetting;
import com.ixsalia.producttype.cache.ProductTypeDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsAfterRestartTest {
	/** A signed-in shop owner with one product (12.50) in the category Noodles. */
	static void shopWithNoodles() {
		Application app = RuntimeEnvironment.getApplication();
		LocalDatabase db = new LocalDatabase(app);
		long[] ids = db.registerShop(0, 0, "Shop", "13800000000", "secret", 700001, "", "13800000000", "secret", 150001, "");
		db.close();
		app.getSharedPreferences("settings", 0).edit().putString("shop_id", "" + ids[0]).putString("user_id", "" + ids[1]).commit();
		ProductTypeDao types = new ProductTypeDao(app);
		String type = types.insert("Noodles");
		types.close();
		db = new LocalDatabase(app);
		db.database.execSQL("insert into T_PRODUCT(_id,nShopID,sProductName,sProductNumber,sBarcode,nProductType,nProductStatus,nProductUnit,"
				+ "fSalePrice,fDiscountSalePrice,nFoodCategory,sIsActive) values (1001,?,'Beef noodles','P1001','6901001',?,600001,400001,12.5,12.5,0,'Y')",
				new Object[] { ids[0], type });
		db.close();
	}

	/** Taps the till's Noodles category, then its first product. */
	static void pickNoodles(PosActivity till) {
		ViewGroup tabs = (ViewGroup) till.findViewById(R.id.llCategoryButtons);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			View tab = tabs.getChildAt(i);
			if (tab instanceof Button && "Noodles".equals(((Button) tab).getText().toString()))
				tab.performClick();
		}
		((GridView) till.findViewById(R.id.gvProducts)).performItemClick(null, 0, 0);
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void decimalPlacesChosenInTheSettingsAreShownAtTheTillAfterARestart() {
		shopWithNoodles();
		ActivityController<MainSetting> settings = Robolectric.buildActivity(MainSetting.class).setup();
		settings.get().findViewById(R.id.ll_checkout_page).performClick();
		idle();
		settings.get().findViewById(R.id.llNumberOfDecimals).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0); // "1"
		assertEquals("1", ((TextView) settings.get().findViewById(R.id.tvNumberOfDecimals)).getText().toString());
		settings.pause().stop().destroy();

		// the program starts again: its application reads the settings
		RuntimeEnvironment.getApplication().onCreate();
		PosActivity till = Robolectric.buildActivity(PosActivity.class).setup().get();
		idle();
		pickNoodles(till);
		assertEquals("12.5", ((TextView) till.findViewById(R.id.tvSumAmount)).getText().toString());
	}
}
