/*
 * Handles the choice of an upgrade source from a list of storage paths. It maps the chosen text to
 * one of the more-settings activity's four path fields, sets currentPath, opens the upgrade file
 * list screen and saves the path.
 */
package com.ixsalia.pos.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.ixsalia.backup.UpgradeFromFileList;
import com.ixsalia.util.SettingsStore;

class UpgradeFileChoiceListener implements android.content.DialogInterface.OnClickListener {
    final MoreSetting setting;
    private final String[] items;

    UpgradeFileChoiceListener(MoreSetting setting, String[] items) {
        this.setting = setting;
        this.items = items;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The chosen path text is shown as a toast before any matching.
        Toast.makeText(setting, items[which], Toast.LENGTH_SHORT).show();
        // The item is compared with the path fields in order: usbHost2Path, usbHost1Path,
        // udiskPath, then usbHost3Path. The first equal field wins, so if two fields hold the same
        // text the earlier branch is taken.
        if (items[which].equals(setting.usbHost2Path)) {
            setting.currentPath = setting.usbHost2Path;
            // No extra is passed; the file list screen is given the path only through
            // setting.currentPath and the stored upgrade path.
            Intent intent = new Intent(setting, UpgradeFromFileList.class);
            System.out.println(setting.currentPath);
            // startActivity only queues the launch, so the store write below still runs before the
            // new screen is created.
            setting.startActivity(intent);
        } else if (items[which].equals(setting.usbHost1Path)) {
            setting.currentPath = setting.usbHost1Path;
            Intent intent = new Intent(setting, UpgradeFromFileList.class);
            System.out.println(setting.currentPath);
            setting.startActivity(intent);
        } else if (items[which].equals(setting.udiskPath)) {
            setting.currentPath = setting.udiskPath;
            Intent intent = new Intent(setting, UpgradeFromFileList.class);
            System.out.println(setting.currentPath);
            setting.startActivity(intent);
        } else if (items[which].equals(setting.usbHost3Path)) {
            setting.currentPath = setting.usbHost3Path;
            Intent intent = new Intent(setting, UpgradeFromFileList.class);
            System.out.println(setting.currentPath);
            setting.startActivity(intent);
        }
        // This step runs even when no field matched. In that case currentPath keeps its earlier
        // value, which is saved again and no screen opens.
        SettingsStore sm = new SettingsStore(setting);
        sm.setUpgradePath(setting.currentPath);
        sm.close();
        // The dialog is dismissed last, after the path is saved.
        dialog.dismiss();
    }
}
