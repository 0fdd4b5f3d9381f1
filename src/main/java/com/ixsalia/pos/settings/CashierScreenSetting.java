/*
 * Cashier screen settings. onCreate loads stored values from SettingsStore into four check boxes,
 * the tablet number mode label and the goods sorting label, and attaches listeners. saveSettings
 * writes the check boxes and the held sorting index back. The sorting index is kept in a field so
 * that saveSettings can compare it with the stored one.
 */
package com.ixsalia.pos.settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.data.PromotionCalculator;
import com.ixsalia.util.SettingsStore;

public class CashierScreenSetting extends Activity {

    TextView gradesWayText;

    String[] gradesWayOptions;

    TextView goodsSortingText;
    /**
     * The stored sorting index selects a label: 0 sorts by number, 1 by price, 2 by pinyin.
     */
    String[] goodsSortingOptions = {"按编号排序", "按价格排序","按拼音排序"};
    /**
     * The current sorting choice, loaded in onCreate and compared with the stored value when
     * saving.
     */
    int goodsSortingIndex;


    private LinearLayout goodsSortingLayout;

    private CheckBox partingLinesCheckBox, promotionCheckBox, weixinCheckBox, secondCategoryCheckBox;


    ProgressDialog progressDialog;
    /**
     * Listeners are built at field initialisation, each holding this activity, and are attached to
     * views in onCreate.
     */
    View.OnClickListener backListener = new CashierScreenFinishListener(this);
    View.OnClickListener helpListener = new SaveCashierScreenClickListener(this);
    View.OnClickListener gradesWayListener = new TabletNoClickListener(this);
    View.OnClickListener goodsSortingListener = new ProductSortDialogListener(this);
    Handler handler = new DictUpdateHandler(this);


    final void saveSettings() {
        SettingsStore settingsStore = new SettingsStore(this);
        settingsStore.setWeixinEnabled(weixinCheckBox.isChecked());
        settingsStore.setPromotionEnabled(promotionCheckBox.isChecked());    //保存是否支持会员优惠设置
        PromotionCalculator promotionCalculator = PromotionCalculator.getInstance(this);
        // The calculator gets the inverse of the check box, so unticking promotions disables it;
        // it is closed right after use.
        promotionCalculator.setDisabled(!promotionCheckBox.isChecked());
        promotionCalculator.close();
        settingsStore.setShowProductPartingLines(partingLinesCheckBox.isChecked());  //保存是否显示商品间分隔符
        settingsStore.setShowSecondCategory(secondCategoryCheckBox.isChecked());  //保存是否显示二级分类
        // Only a real change writes the index and raises the changed flag. For example, stored 0
        // and chosen 2 writes 2 and sets the flag, while saving without a change leaves the flag
        // as it was.
        if (settingsStore.getGoodsSortingIndex() != goodsSortingIndex){
            //值由变更
            settingsStore.setGoodsSortingIndex(goodsSortingIndex);
            settingsStore.setGoodsSortingChanged(true); //商品排序是由变更
        }
        settingsStore.close();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The custom title must be requested before setContentView; its layout is then applied
        // with setFeatureInt.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.pos_cashier_screen_setting);

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
        final Button backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
        backButton.setOnClickListener(backListener);
        Button helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
        helpButton.setOnClickListener(helpListener);
        // The title bar's help button is relabelled as save and runs the save listener.
        helpButton.setText("保存");
        backButton.setFocusableInTouchMode(true);


        goodsSortingLayout = (LinearLayout) findViewById(R.id.llGoodsSorting);
        goodsSortingLayout.setOnClickListener(goodsSortingListener);

        LinearLayout gradesWayLayout = (LinearLayout) findViewById(R.id.llGradesWay);
        gradesWayLayout.setOnClickListener(gradesWayListener);
        weixinCheckBox = (CheckBox) findViewById(R.id.cbWeixin);
        partingLinesCheckBox = (CheckBox) findViewById(R.id.productPartingLines);
        promotionCheckBox = (CheckBox) findViewById(R.id.openPromotion);
        secondCategoryCheckBox = (CheckBox) findViewById(R.id.showSecondCategory);
        gradesWayText = (TextView)findViewById(R.id.tvGradesWay);
        final SettingsStore settingsStore = new SettingsStore(this);
        weixinCheckBox.setChecked(settingsStore.isWeixinEnabled());
        // Each box is set to its stored value before its listener is attached, so loading doesn't
        // fire the listener.
        weixinCheckBox.setOnCheckedChangeListener(new FirstOptionCheckListener(this,settingsStore));

        partingLinesCheckBox.setChecked(settingsStore.isShowProductPartingLines());
        partingLinesCheckBox.setOnCheckedChangeListener(new SecondOptionCheckListener(this,settingsStore));

        promotionCheckBox.setChecked(settingsStore.isPromotionEnabled());
        promotionCheckBox.setOnCheckedChangeListener(new ThirdOptionCheckListener(this,settingsStore));

        secondCategoryCheckBox.setChecked(settingsStore.isShowSecondCategory());
        secondCategoryCheckBox.setOnCheckedChangeListener(new FourthOptionCheckListener(this,settingsStore));

        gradesWayOptions = new String[]
                {
                        getString(R.string.close_tablet_no),
                        getString(R.string.auto_add_tablet_no),
                        getString(R.string.custom_tablet_no)
                };

        int tabletNo = settingsStore.getTabletNoMode();
        // A stored mode outside 0 to 2 leaves the label at its layout default.
        if (tabletNo >= 0 && tabletNo < gradesWayOptions.length) {
            gradesWayText.setText(gradesWayOptions[tabletNo]);
        }


        goodsSortingText = (TextView)findViewById(R.id.tvGoodsSorting);
        goodsSortingIndex = settingsStore.getGoodsSortingIndex();
        // The label shown matches the index held for saving.
        goodsSortingText.setText(goodsSortingOptions[goodsSortingIndex]);

        settingsStore.close();
    }

}
