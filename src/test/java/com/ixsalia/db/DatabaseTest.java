package com.ixsalia.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ixsalia.testutil.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
	@Test
	public void firstStartCreatesTheSeedRows() throws Exception {
		assertFalse(DatabaseOpener.getDatabaseFile(RuntimeEnvironment.getApplication()).exists());
		App.launch();
		assertEquals(String.valueOf(Schema.WINDOWS.length), App.query("select count(*) from T_WINDOW"));
		// the three roles' window permissions that a new shop copies
		assertEquals("3", App.query("select count(distinct nUserRole) from T_WINDOW_ACCESS where nShopID=0"));
	}
}
