package com.ixsalia.milestone;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.widget.ListView;

import com.ixsalia.autoprint.R;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpPagesTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	@Test
	public void helpListsThePagesThatCameDownWithTheShop() throws Exception {
		Help help = App.open(App.mainMenu(App.signIn()), Help.class);
		ListView pages = (ListView) help.findViewById(R.id.helplist);
		assertEquals(2, pages.getAdapter().getCount());
		assertEquals("Importing data", ((Cursor) pages.getAdapter().getItem(0)).getString(1));
	}
}
