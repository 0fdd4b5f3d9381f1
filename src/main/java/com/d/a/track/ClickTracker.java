/*
 * Maps screen numbers and main-menu labels to analytics event names and reports each one through
 * ActivityTracker.onEvent. trackWindow takes a screen number string and trackCategory takes a
 * category label. Both methods are static and keep no state. Input that matches none of the known
 * values sends nothing, for example the numbers 1202 or 1228, which no check tests. A null number
 * or category throws NullPointerException, because equals is called on it.
 */
package com.d.a.track;

import android.content.Context;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;

/**
 * 点击事件埋点类
 */
public class ClickTracker {

    /**
     * 记录界面点击
     * @param context 界面窗体 Context
     * @param number 界面窗体编号
     */
    public static void trackWindow(Context context, String number){
        // Every check is a separate if, not else-if, so all of them run on each call. Because no
        // number is tested twice, at most one event fires per call and the order of the blocks
        // does not change the result. Matching is exact string equality, so " 1200" or "1200 "
        // sends nothing.
        if(number.equals("1200")){  //商品资料界面
            ActivityTracker.onEvent(context, "ixsalia_android_ixsalia_click_product_window");
        }
        if(number.equals("1201")){  //计量单位界面
            ActivityTracker.onEvent(context, "ixsalia_android_ixsalia_click_unit_window");
        }
        if(number.equals("1242")){  //商品类型
            ActivityTracker.onEvent(context, "ixsalia_android_ixsalia_click_product_type_window");
        }
        if(number.equals("1203")){  //往来单位界面
            ActivityTracker.onEvent(context, "ixsalia_android_ixsalia_click_business_partner_window");
        }
        if(number.equals("1204")){  //仓库界面
            ActivityTracker.onEvent(context, "ixsalia_android_ixsalia_click_warehouse_window");
        }
        // Numbers are not listed in numeric order: 1240 sits between 1204 and 1205, and 1242 sits
        // near the top. Find a number by searching the text, not by its position.
        if(number.equals("1240")){  //快速进货界面
            ActivityTracker.onEvent(context, "ixsalia_android_ixsalia_click_quick_purchase_window");
        }
        if(number.equals("1205")){  //商品进货界面
            ActivityTracker.onEvent(context, "ixsalia_android_ixsalia_click_purchase_window");
        }
        if(number.equals("1206")){  //商品退货界面
            ActivityTracker.onEvent(context, "ixsalia_android_ixsalia_click_purchase_return_window");
        }
        if(number.equals("1207")){  //付款界面
            ActivityTracker.onEvent(context, "ixsalia_android_ixsalia_click_pay_window");
        }
        if(number.equals("1239")){  //快速销售界面
            ActivityTracker.onEvent(context, "ixsalia_android_ixsalia_click_quick_sales_window");
        }
        if(number.equals("1208")){  //商品销售界面
            ActivityTracker.onEvent(context, "ixsalia_android_ixsalia_click_sales_window");
        }
        if(number.equals("1209")){  //商品销售退货界面
            ActivityTracker.onEvent(context, "ixsalia_android_ixsalia_click_sales_return_window");
        }
        if(number.equals("1210")){  //收款界面
            ActivityTracker.onEvent(context, "ixsalia_android_ixsalia_click_receive_window");
        }
        if(number.equals("1211")){  //盘点界面
            ActivityTracker.onEvent(context, "ixsalia_android_ixsalia_click_stock_check_window");
        }
        if(number.equals("1212")){  //调拨界面
            ActivityTracker.onEvent(context, "ixsalia_android_ixsalia_click_stock_move_window");
        }
        // Two window numbers share one event, so the stock list opened from either 1213 or 1233 is
        // reported under the same name and cannot be told apart in the analytics.
        if(number.equals("1213") || number.equals("1233")){  //库存列表界面
            ActivityTracker.onEvent(context, "ixsalia_android_ixsalia_click_stock_list_window");
        }
        if(number.equals("1235")){  //组装单界面
            ActivityTracker.onEvent(context, "ixsalia_android_ixsalia_click_assemble_window");
        }
        if(number.equals("1236")){  //拆分单界面
            ActivityTracker.onEvent(context, "ixsalia_android_ixsalia_click_dismantle_window");
        }
        if(number.equals("1214")){  //账户流水界面
            ActivityTracker.onEvent(context, "ixsalia_android_ixsalia_click_income_window");
        }
        if(number.equals("1215")){  //客户销售明细界面
            ActivityTracker.onEvent(context, "ixsalia_android_ixsalia_click_customer_sales_window");
        }
        if(number.equals("1216")){  //商品销售明细界面
            ActivityTracker.onEvent(context, "ixsalia_android_ixsalia_click_product_sales_window");
        }
        if(number.equals("1217")){  //供应商商品进货明细界面
            ActivityTracker.onEvent(context, "ixsalia_android_ixsalia_click_purchase_expenses_window");
        }
        if(number.equals("1218")){  //应收客户账目界面
            ActivityTracker.onEvent(context, "ixsalia_android_ixsalia_click_receiveable_window");
        }
        if(number.equals("1219")){  //应付供应商账目界面
            ActivityTracker.onEvent(context, "ixsalia_android_ixsalia_click_payable_window");
        }
        if(number.equals("1220")){  //往来单据流水界面
            ActivityTracker.onEvent(context, "ixsalia_android_ixsalia_click_transaction_report_window");
        }
        // Unlike the screen events above, this event name has no _window suffix.
        if(number.equals("1222")){  //权限界面
            ActivityTracker.onEvent(context, "ixsalia_android_ixsalia_click_auth");
        }
        // From here on the events use the settings prefix instead of the ixsalia prefix, though
        // the numbers continue the same range.
        if(number.equals("1221")){  //员工管理界面
            ActivityTracker.onEvent(context, "ixsalia_android_settings_click_user_management");
        }
        if(number.equals("1223")){  //进销存数据导入界面
            ActivityTracker.onEvent(context, "ixsalia_android_settings_click_import");
        }
        if(number.equals("1224")){  //进销存业务设置界面
            ActivityTracker.onEvent(context, "ixsalia_android_settings_click_business_settting");
        }
        if(number.equals("1225")){  //意见反馈界面
            ActivityTracker.onEvent(context, "ixsalia_android_settings_click_feedback");
        }
        if(number.equals("1226")){  //数据备份模块
            ActivityTracker.onEvent(context, "ixsalia_android_settings_click_backup");
        }
        // Only the event is recorded here; this method does not perform the logout.
        if(number.equals("1227")){  //退出登录
            ActivityTracker.onEvent(context, "ixsalia_android_settings_click_logout");
        }
        // Number 1228 is skipped between 1227 and 1229, so it falls through every check and sends
        // no event.
        if(number.equals("1229")){  //进销存充值
            ActivityTracker.onEvent(context, "ixsalia_android_settings_click_charge");
        }
        if(number.equals("1230")){  //云端同步
            ActivityTracker.onEvent(context, "ixsalia_android_settings_click_sync");
        }
        if(number.equals("1231")){  //帮助
            ActivityTracker.onEvent(context, "ixsalia_android_settings_click_help");
        }
        if(number.equals("1232")){  //邀请好友
            ActivityTracker.onEvent(context, "ixsalia_android_settings_click_share");
        }
        if(number.equals("1234")){  //关于
            ActivityTracker.onEvent(context, "ixsalia_android_settings_click_about_us");
        }

    }

    /**
     * 记录主界面点击
     * @param category 主界面分类
     */
    public static void trackCategory(Context context, String category){
        // Each label is compared with the string resource for the current locale, so callers must
        // pass the displayed category text itself. A label in another language, or one with extra
        // spaces, matches nothing and sends no event. The resource string is looked up again on
        // every check.
        if(category.equals(context.getString(R.string.main_menu_category_purchase))){
            ActivityTracker.onEvent(context, "ixsalia_android_ixsalia_click_purchase");
        }
        if(category.equals(context.getString(R.string.main_menu_category_sales))){
            ActivityTracker.onEvent(context, "ixsalia_android_ixsalia_click_sales");
        }
        if(category.equals(context.getString(R.string.main_menu_category_stock))){
            ActivityTracker.onEvent(context, "ixsalia_android_ixsalia_click_stock");
        }
        if(category.equals(context.getString(R.string.main_menu_category_report))){
            ActivityTracker.onEvent(context, "ixsalia_android_ixsalia_click_report");
        }
        if(category.equals(context.getString(R.string.main_menu_category_data))){
            ActivityTracker.onEvent(context, "ixsalia_android_ixsalia_click_data");
        }
    }
}
