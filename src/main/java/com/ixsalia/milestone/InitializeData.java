/*
 * Activity with no layout of its own that lets only a user whose stored role matches a fixed code
 * begin deleting a shop's business data. onCreate reads the shop and user ids from the settings
 * preferences, checks the user's role in the local database, and on a match shows a first
 * confirmation dialog. confirmFinalDelete is not called within this class; it is package-private
 * and builds a second dialog whose yes button hands the shop id to BusinessDataDeleteListener.
 */
package com.ixsalia.milestone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

/**
 * 删除业务数据的类。只有老板账号才能在确认后删除。
 *
 */
public class InitializeData extends Activity {
    
    /**
     * Static, so the values are shared by every instance; loadIds overwrites them on each
     * onCreate.
     */
    private static long userId, shopId;         //用户Id和店铺Id
    private boolean hasBossRole;            //是否有boss权限
    
    // 加载用户ID和商店ID
    private void loadIds(){
        SharedPreferences shared = (SharedPreferences) this.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Each id defaults to "1" when absent; parseLong throws NumberFormatException on
        // non-numeric text.
        String shopIdString = shared.getString("shop_id", "1");
        String userIdString = shared.getString("user_id", "1");
        shopId = Long.parseLong(shopIdString);
        userId = Long.parseLong(userIdString);
    }
    
    /***
     * 操作这个用户是否有老板权限
     * @param userId  这个用户id
     * @return 是老板时返回true
     */
        // Check if user can perform boss tasks.流程：从数据库中读取信息，判断此用户是否为老板
    private boolean checkBossRole(long userId){
        boolean status = false;
        LocalDatabase localDatabase = new LocalDatabase(this);
        Cursor cursor = localDatabase.queryUser(userId);
        // No row for the user returns false with no toast; a row with another role shows a toast
        // and returns false. The cursor and database are closed on every path.
        if (cursor.moveToFirst()){
            // The role column is compared with a single fixed code; any other value fails the
            // check.
            if (cursor.getLong(cursor.getColumnIndex("nUserRole")) == 150001L){
                cursor.close();
                localDatabase.closeDatabase();
                status = true;
            } else {
                Toast.makeText(this, getString(R.string.um_ChangeBossAccountError), 2000).show();
                cursor.close();
                localDatabase.closeDatabase();
            }
        } else {
            cursor.close();
            localDatabase.closeDatabase();
        }
        return status;
    }
    
    private void onInitComplete() {
    
    }
    
    /**
     * 提示在删除之前进行确认
     * @param shopId  在那个店铺
     */
    private void confirmDelete(long shopId) {
        // No means InitializeDataCancelListener, yes means InitializeDataConfirmListener, which is
        // given the shop id.
        AlertDialog ad = new AlertDialog.Builder(this)
            .setTitle(getString(R.string.id_deleteBusinessData))
            .setMessage(getString(R.string.id_deleteBusinessDataDetails))
            .setPositiveButton(getString(R.string.ol_yes), new InitializeDataConfirmListener(this, shopId))
            .setNegativeButton(getString(R.string.ol_no), new InitializeDataCancelListener(this))
            .create();
        ad.show();
    }    

    /**
     *  删除之前再次确认
     * @param shopId  在那个店铺
     */
    final void confirmFinalDelete(long shopId) {
        // Same title as the first dialog but a different message; here no goes to
        // InitializeDataCloseListener.
        AlertDialog ad = new AlertDialog.Builder(this)
            .setTitle(getString(R.string.id_deleteBusinessData))
            .setMessage(getString(R.string.id_confirmDeletion))
            .setPositiveButton(getString(R.string.ol_yes), new BusinessDataDeleteListener(this, shopId))
            .setNegativeButton(getString(R.string.ol_no), new InitializeDataCloseListener(this))
            .create();
        ad.show();
    }
        
    /**
     * 生命周期事件
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        // 加载用户ID和商店ID
        loadIds();
        // 判断用户是否为老板
        this.hasBossRole = checkBossRole(userId);
        // Without the role no dialog appears, and nothing here finishes the activity.
        if(hasBossRole) {
            // 提示在删除之前进行确认
            confirmDelete(shopId);
            onInitComplete();
        }
    }
}
