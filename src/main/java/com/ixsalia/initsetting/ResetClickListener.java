/*
 * Handles the reset button: it clears the result display on the UI thread, then starts
 * ClearShopIdRunnable, which calls back into upgradeAndVerify on that worker thread.
 * upgradeAndVerify forces a database upgrade, reads the device record counts, compares them with
 * FactoryTest's expected counts, and reports the outcome through refreshHandler.
 */
package com.ixsalia.initsetting;

import android.os.Message;
import android.util.Log;
import android.view.View;

import com.ixsalia.version.DatabaseUpgrader;

class ResetClickListener implements android.view.View.OnClickListener
{
	ResetClickListener(FactoryTest factoryTest)
	{
		this.factoryTest = factoryTest;
	}

	public void onClick(View view)
	{
		factoryTest.setResultVisible(true);
		factoryTest.testResultView.setText("");
		factoryTest.receiptText.clear();
	
		new Thread(new ClearShopIdRunnable(this)).start();
	}

	public void upgradeAndVerify()
	{
	    DatabaseUpgrader upgrade = new DatabaseUpgrader(this.factoryTest.getApplicationContext());
        // forceUpgrade is switched on only for the span of this one upgrade call and switched off
        // again before close.
        upgrade.forceUpgrade = true;
        Log.e("ixsalia_upgrade_version", "bUpgrade value is true.");
        if (upgrade.upgradeToNewDatabase()) {
          System.out.println("upgradeToNewDatabase success");
          // The returned array is read as account, charge and product document counts at indexes
          // 0, 1 and 2.
          int[] records = this.factoryTest.readDeviceCounts();
          this.factoryTest.checkedAccountDocRecords = records[0];
          this.factoryTest.checkedChargeDocRecords = records[1];
          this.factoryTest.checkedProductDocRecords = records[2];
  
          System.out.println("nCheckAccountDocRecord=" + this.factoryTest.checkedAccountDocRecords);
          System.out.println("nCheckChargeDocRecord=" + this.factoryTest.checkedChargeDocRecords);
          System.out.println("nCheckProductDocRecord=" + this.factoryTest.checkedProductDocRecords);
          System.out.println("nAccountDocRecord=" + this.factoryTest.accountDocRecords);
          System.out.println("nChargeDocRecord=" + this.factoryTest.chargeDocRecords);
          System.out.println("nProductDocRecord=" + this.factoryTest.productDocRecords);
          // what=1 is sent only when all three counts match, and any single mismatch sends what=2;
          // a failed upgrade sends no message at all.
          if ((this.factoryTest.checkedAccountDocRecords == this.factoryTest.accountDocRecords) && (this.factoryTest.checkedChargeDocRecords == this.factoryTest.chargeDocRecords) && (this.factoryTest.checkedProductDocRecords == this.factoryTest.productDocRecords)) {
            Message matchMsg = new Message();
            matchMsg.what = 1;
            this.factoryTest.refreshHandler.sendMessage(matchMsg);
          } else {
            Message mismatchMsg = new Message();
            mismatchMsg.what = 2;
            this.factoryTest.refreshHandler.sendMessage(mismatchMsg);
          }
        } else {
          System.out.println("upgradeToNewDatabase fail");
        }
        upgrade.forceUpgrade = false;
        upgrade.close();
	}
	final FactoryTest factoryTest;
}
