/*
 * Handles a click on any settings menu item, using the Map stored as the clicked view's tag to
 * decide what to do. It first writes the item's order type and window id to the "settings"
 * preferences. For the two delete entries and the U-disk upgrade entry it then opens a dialog on
 * MainSetting. For every other entry it logs the click under a page label and starts the activity
 * whose class name the tag holds.
 */
package com.ixsalia.pos.industry.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

import java.util.Map;

class MenuItemClickListener implements View.OnClickListener {

    final MainSetting mainSetting;

    MenuItemClickListener(MainSetting mainSetting) {
        this.mainSetting = mainSetting;
    }

    public void onClick(View v) {
        try {
            // Click data is reset before each item is handled, whichever branch runs next.
            mainSetting.resetClickData();

            // The tag must be a Map holding String values under keys such as sClassName and
            // nItemText; a view without a tag fails at the first get.
            Map value = (Map) v.getTag();

            SharedPreferences prefs = mainSetting.getSharedPreferences("settings", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("order_type", (String) value.get("sOrderType"));
            editor.putString("sWindowID", (String) value.get("sWindowID"));
            // commit writes synchronously, so the values are already in storage before any dialog
            // or activity below reads them.
            editor.commit();

            if ("com.ixsalia.milestone.DeleteAllBusinessDataDescription".equals(value.get("sClassName"))) {
                String itemText = (String) value.get("nItemText");
                mainSetting.recordSettingClick(mainSetting, "数据备份与删除", itemText);
                mainSetting.showDeleteTransactionDialog();
            } else if ("com.ixsalia.milestone.DeleteAllDataDescription".equals(value.get("sClassName"))) {
                String itemText = (String) value.get("nItemText");
                mainSetting.recordSettingClick(mainSetting, "数据备份与删除", itemText);
                mainSetting.showDeleteAllDataDialog();
            } else if ("com.ixsalia.milestone.UpgradeFromUdisk".equals(value.get("sClassName"))) {
                // The upgrade entry records no click, unlike the two delete entries above.
                mainSetting.showBackupDialog();
            } else {
                // Stays empty when the group tag matches none of the titles below. The checks run
                // in sequence without else, so if two titles were equal the last match would win.
                String pageName = "";
                if (mainSetting.getString(R.string.pos_main_setting_report_title).equals(value.get("sPositionTag_Setting_Group"))) {
                    pageName = "报表";
                }
                if (mainSetting.getString(R.string.pos_main_setting_cashier_screen_setting_title).equals(value.get("sPositionTag_Setting_Group"))) {
                    pageName = "收银界面";
                }
                if (mainSetting.getString(R.string.mainmenu_print_customer_display_setting).equals(value.get("sPositionTag_Setting_Group"))) {
                    pageName = "打印机与客显";
                }
                if (mainSetting.getString(R.string.pos_main_setting_product_title).equals(value.get("sPositionTag_Setting_Group"))) {
                    pageName = "商品";
                }
                if (mainSetting.getString(R.string.pos_main_setting_member_title).equals(value.get("sPositionTag_Setting_Group"))) {
                    pageName = "会员";
                }
                if (mainSetting.getString(R.string.pos_main_setting_staff_permission_title).equals(value.get("sPositionTag_Setting_Group"))) {
                    pageName = "员工";
                }
                if (mainSetting.getString(R.string.pos_main_setting_backup_delete_data_title).equals(value.get("sPositionTag_Setting_Group"))) {
                    pageName = "数据备份与删除";
                }
                if (mainSetting.getString(R.string.pos_main_setting_cloud_services_title).equals(value.get("sPositionTag_Setting_Group"))) {
                    pageName = "云服务";
                }
                if (mainSetting.getString(R.string.pos_main_setting_about_cloud_pos_title).equals(value.get("sPositionTag_Setting_Group"))) {
                    pageName = "关于云POS";
                }

                String itemText = (String) value.get("nItemText");
                mainSetting.recordSettingClick(mainSetting, pageName, itemText);

                // Class.forName throws ClassNotFoundException for an unknown name; the catch below
                // turns that into a toast and closes the settings screen.
                Class cls = Class.forName((String) value.get("sClassName"));
                Intent intent = new Intent(mainSetting, cls);
                // Opening either member record screen first resets the stored record index to 0.
                if ("com.ixsalia.member.MemberChargeRecord".equals(((String) value.get("sClassName")).toString().trim())
                        || "com.ixsalia.member.MemberConsumeRecord".equals(((String) value.get("sClassName")).toString().trim())) {
                    SettingsStore settings = new SettingsStore(mainSetting);
                    settings.setMemberRecordIndex(0);
                    settings.save();
                }
                mainSetting.startActivity(intent);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(mainSetting, R.string.error_class_not_found, Toast.LENGTH_LONG).show();
            mainSetting.finish();
        }
    }
}
