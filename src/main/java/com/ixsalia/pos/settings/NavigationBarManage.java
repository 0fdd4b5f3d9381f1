/*
 * Lets the user arrange navigation entries across three string lists: a channel row shown on up to
 * seven fixed buttons, a "more" grid and a hidden grid. initData loads all three lists from
 * SettingsStore as JSON arrays and wires both grids through ArrayAdapters built over those same
 * lists, so every later edit is a list change followed by a redraw. The channel buttons and both
 * grids get click listeners, and showOperateWindow builds a popup of move actions for the tapped
 * text. It keeps that text in selectedItem, and listMode names the list it came from. The
 * moveSelected methods act on that pair, and saveSettings writes the three lists back.
 */
package com.ixsalia.pos.settings;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class NavigationBarManage extends Activity {
    private GridView moreGrid,
            hideGrid;
    /**
     * Channel entries in stored order; channelButtons can show at most seven, and move-to-channel
     * is offered only while fewer than seven are present.
     */
    private ArrayList<String> channelItems;
    private ArrayList<String> moreItems;
    private ArrayList<String> hideItems;
    /**
     * Trimmed text of the view the popup was last opened for; every move method finds this value
     * by equality, so with duplicate texts the first match is the one moved.
     */
    private String selectedItem;
    private Button backButton;
    private Button saveButton;
    private Button[] channelButtons;
    private ImageView[] arrowImages;
    /**
     * Both adapters are built over moreItems and hideItems themselves, so notifyDataSetChanged
     * after a list change is enough to redraw the grid.
     */
    private ArrayAdapter<String> moreAdapter;
    private ArrayAdapter<String> hideAdapter;
    PopupWindow popupWindow;

    View.OnClickListener backClickListener = new FinishNavigationListener(this);
    View.OnClickListener saveClickListener = new NavigationRefreshListener(this);
    AdapterView.OnItemClickListener hideGridItemClickListener = new NavigationItem3ClickListener(this);
    AdapterView.OnItemClickListener moreGridItemClickListener = new NavigationItem2ClickListener(this);
    View.OnClickListener arrowClickListener = new NavigationItem1ClickListener(this);
    View.OnClickListener operateClickListener = new NavigationMenuItemListener(this);
    /**
     * Density values saved in onCreate before they are overwritten with a width-based scale.
     */
    private float originalDensity;
    private float originalScaledDensity;
    /**
     * Action labels filled from string resources in initData; showOperateWindow adds and removes
     * them by string equality, so they must be set before any popup opens.
     */
    static String moveLeftLabel;
    static String moveRightLabel;
    static String moveToChannelLabel;
    static String moveToMoreLabel;
    static String  moveToHideLabel;
    /**
     * Source list of selectedItem: 1 is the channel row, 2 the more grid and 3 the hidden grid;
     * every switch in this class ignores other values.
     */
    int listMode;

    /**
     * Starts with move-left and move-right, drops whichever would run past an end of the source
     * list, then adds moves to the other lists; each case yields at most four actions, one per
     * popup button. Example: the item at index 0 of a five-item more list, with four channel
     * entries, gets move-right, move-to-channel and move-to-hide.
     */
    private void showOperateWindow(final View view, final ImageView arrowImage, int yOffset){
        final View operateView = View.inflate(NavigationBarManage.this,R.layout.pos_operate_window,null);
        TextView viewText = (TextView)view;
        selectedItem = viewText.getText().toString().trim();
        ArrayList<String> operateItems = new ArrayList<String>();
        operateItems.add(moveLeftLabel);
        operateItems.add(moveRightLabel);

        switch (listMode){
            case 1:
                int selectedIndex = channelItems.indexOf(selectedItem);
                if(selectedIndex == 0)
                    operateItems.remove(moveLeftLabel);
                if(selectedIndex == (channelItems.size() -1))
                    operateItems.remove(moveRightLabel);

                // The start, more and setting entries can be reordered within the channel row but
                // are never offered a way out of it.
                if(!getString(R.string.pos_navigation_bar_start).equals(selectedItem)
                        && !getString(R.string.pos_navigation_bar_more).equals(selectedItem)
                        && !getString(R.string.pos_navigation_bar_setting).equals(selectedItem)){
                    operateItems.add(moveToMoreLabel);
                    operateItems.add(moveToHideLabel);
                }
                break;
            case 2:
                selectedIndex = moreItems.indexOf(selectedItem);
                if(selectedIndex == 0)
                    operateItems.remove(moveLeftLabel);
                if(selectedIndex == (moreItems.size() -1))
                    operateItems.remove(moveRightLabel);

                // Seven matches the number of channel buttons, so a full row offers no move into
                // it.
                if(channelItems.size() < 7)
                     operateItems.add(moveToChannelLabel);
                operateItems.add(moveToHideLabel);
                break;
            case 3:
                selectedIndex = hideItems.indexOf(selectedItem);
                if(selectedIndex == 0)
                    operateItems.remove(moveLeftLabel);
                if(selectedIndex == (hideItems.size() -1))
                    operateItems.remove(moveRightLabel);

                if(channelItems.size() < 7)
                    operateItems.add(moveToChannelLabel);
                operateItems.add(moveToMoreLabel);
                break;
        }

        // bindButtons sets the unused buttons to GONE, so the popup shrinks to the actions
        // offered.
        Button[] operateButtons = new Button[4];
        operateButtons[0] = (Button)operateView.findViewById(R.id.btnOperate1);
        operateButtons[1] = (Button)operateView.findViewById(R.id.btnOperate2);
        operateButtons[2] = (Button)operateView.findViewById(R.id.btnOperate3);
        operateButtons[3] = (Button)operateView.findViewById(R.id.btnOperate4);
        bindButtons(operateItems, operateButtons, operateClickListener);

        popupWindow = new PopupWindow(operateView,
                android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, true);

        // 下面代码鼠标点击屏幕其他部位弹框可以消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        //设置pop出入动画
        popupWindow.setAnimationStyle(R.style.PopupAnimation);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int n_mDeviceHeight = displayMetrics.heightPixels;
        int n_mDeviceWidth = displayMetrics.widthPixels;
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        System.out.println("mingpu height"+n_mDeviceHeight + "view height"+xy[1]);
        System.out.println("mingpu width"+n_mDeviceWidth + "view width"+xy[0]);
        System.out.println("v height"+view.getHeight());
        System.out.println("v width"+view.getWidth());
        // A freshly inflated view that has not been laid out reports width 0, so the half width
        // falls back to 45 px per action; with three actions, a view at x 600 puts the popup at
        // 600 - 135 = 465.
        int adjustWidth = operateView.getWidth()/2 ==0?operateItems.size()*45:operateView.getWidth()/2;
        int adjustmentValue = xy[0] -adjustWidth ;
        int x = adjustmentValue;
        // The popup's top sits at the tapped view's bottom edge plus the caller's offset.
        int y = xy[1] + view.getHeight() + yOffset;
        System.out.println("x " + x);
        System.out.println("y " + y);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                x, y);
        // Marks the tapped item as selected while the popup is open; the dismiss listener receives
        // this view and its arrow image.
        viewText.setSelected(true);
        popupWindow.setOnDismissListener(new PopupDismissListener(this,viewText,arrowImage));

    }
    // lets the listener classes open the operation popup
    static void openOperateWindow(NavigationBarManage manage, View view, ImageView arrowImage, int yOffset){
        manage.showOperateWindow(view, arrowImage, yOffset);
    }
    /**
     * Removes the item and reinserts it one index lower; this needs an index of at least 1, and
     * the popup drops move-left for the item at index 0.
     */
    private void moveItemLeft(ArrayList<String> items){
        int index = items.indexOf(selectedItem);
        items.remove(index);
        items.add(index-1,selectedItem);
    }
    /**
     * Mirror of moveItemLeft; the item must not be last, which the popup also checks.
     */
    private void moveItemRight(ArrayList<String> items){
        int index = items.indexOf(selectedItem);
        items.remove(index);
        items.add(index+1,selectedItem);
    }
    /**
     * Channel changes are redrawn by rebinding the button labels, and grid changes by notifying
     * that grid's adapter.
     */
    final void moveSelectedLeft(){
        switch (listMode){
            case 1:
                moveItemLeft(channelItems);
                bindButtonLabels(channelItems, channelButtons);
                break;
            case 2:
                moveItemLeft(moreItems);

                moreAdapter.notifyDataSetChanged();
                break;
            case 3:
                moveItemLeft(hideItems);
                hideAdapter.notifyDataSetChanged();
                break;
        }
    }
    final void moveSelectedRight(){
        switch (listMode){
            case 1:
                moveItemRight(channelItems);
                bindButtonLabels(channelItems, channelButtons);
                break;
            case 2:
                moveItemRight(moreItems);
                moreAdapter.notifyDataSetChanged();
                break;
            case 3:
                moveItemRight(hideItems);
                hideAdapter.notifyDataSetChanged();
                break;
        }
    }
    /**
     * Takes selectedItem out of the more or hidden list by value and appends it to channelItems.
     * listMode 1 is not handled because the channel popup never offers this move. The appended
     * item has the highest index, so bindButtonLabels shows it on button 0.
     */
    final void moveSelectedToChannel(){
        switch (listMode){
            case 2:
                moreItems.remove(selectedItem);
                moreAdapter.notifyDataSetChanged();
                break;
            case 3:
                hideItems.remove(selectedItem);
                hideAdapter.notifyDataSetChanged();
                break;
        }
        channelItems.add(selectedItem);
        bindButtonLabels(channelItems, channelButtons);
    }
    final void moveSelectedToMore(){
        switch (listMode) {
            case 1:
                channelItems.remove(selectedItem);
                bindButtonLabels(channelItems, channelButtons);
                break;
            case 3:
                hideItems.remove(selectedItem);
                hideAdapter.notifyDataSetChanged();
                break;
        }
        moreItems.add(selectedItem);
        moreAdapter.notifyDataSetChanged();
    }
    final void moveSelectedToHide(){
        switch (listMode){
            case 1:
                channelItems.remove(selectedItem);
                bindButtonLabels(channelItems, channelButtons);
                break;
            case 2:
                moreItems.remove(selectedItem);
                moreAdapter.notifyDataSetChanged();
                break;
        }
        hideItems.add(selectedItem);
        hideAdapter.notifyDataSetChanged();
    }
    /**
     * Shows the list in reverse: button i takes item size-1-i. With items A, B, C, button 0 shows
     * C, button 2 shows A, and buttons 3 to 6 become INVISIBLE, so they keep their space in the
     * layout.
     */
    private void bindButtonLabels(ArrayList<String> items, Button[] buttons){
        int k = items.size();
        for(int i=0;i<buttons.length;i++){
            if(k>i){
                buttons[i].setText(items.get(k-i-1));
                buttons[i].setVisibility(View.VISIBLE);
            }else{
                buttons[i].setVisibility(View.INVISIBLE);
            }
        }
    }
    /**
     * Labels the buttons in list order and attaches the shared listener; buttons past the list
     * size become GONE rather than invisible, so they take no space.
     */
    private void bindButtons(ArrayList<String> items, Button[] buttons, View.OnClickListener clickListener){

        int k = items.size();
        for(int i=0;i<buttons.length;i++){
            if(k>i){
                buttons[i].setText(items.get(i));
                buttons[i].setOnClickListener(clickListener);
                buttons[i].setVisibility(View.VISIBLE);
            }else{
                buttons[i].setVisibility(View.GONE);
            }
        }
    }
    /**
     * Pairs each channel button with the arrow image of the same index through its tag, so a click
     * handler can reach the arrow from the button.
     */
    private void bindViews()
    {
        moreGrid = (GridView)findViewById(R.id.gvMore);
        hideGrid = (GridView)findViewById(R.id.gvHide);
        backButton = (Button)findViewById(R.id.ui_titlebar_back_btn);
        saveButton = (Button)findViewById(R.id.ui_titlebar_help_btn);
        saveButton.setText(getString(R.string.pos_combo_save));
        channelButtons = new Button[7];
        channelButtons[0] = (Button)findViewById(R.id.btnC1);
        channelButtons[1] = (Button)findViewById(R.id.btnC2);
        channelButtons[2] = (Button)findViewById(R.id.btnC3);
        channelButtons[3] = (Button)findViewById(R.id.btnC4);
        channelButtons[4] = (Button)findViewById(R.id.btnC5);
        channelButtons[5] = (Button)findViewById(R.id.btnC6);
        channelButtons[6] = (Button)findViewById(R.id.btnC7);
        arrowImages = new ImageView[7];
        arrowImages[0]=(ImageView)findViewById(R.id.arrow_up1);
        arrowImages[1]=(ImageView)findViewById(R.id.arrow_up2);
        arrowImages[2]=(ImageView)findViewById(R.id.arrow_up3);
        arrowImages[3]=(ImageView)findViewById(R.id.arrow_up4);
        arrowImages[4]=(ImageView)findViewById(R.id.arrow_up5);
        arrowImages[5]=(ImageView)findViewById(R.id.arrow_up6);
        arrowImages[6]=(ImageView)findViewById(R.id.arrow_up7);
        for(int i=0;i<arrowImages.length;i++){
            channelButtons[i].setTag(arrowImages[i]);
            channelButtons[i].setOnClickListener(arrowClickListener);
        }
    }
    private void bindListeners(){
        backButton.setOnClickListener(backClickListener);
        saveButton.setOnClickListener(saveClickListener);
    }
    /**
     * Must run after bindViews, because it fills moreGrid, hideGrid and channelButtons.
     */
    private void initData()
    {

        moveLeftLabel = getString(R.string.pos_navigation_bar_move_left);
        moveRightLabel = getString(R.string.pos_navigation_bar_move_right);
        moveToChannelLabel = getString(R.string.pos_navigation_bar_move_to_channel);
        moveToMoreLabel = getString(R.string.pos_navigation_bar_move_to_more);
        moveToHideLabel = getString(R.string.pos_navigation_bar_move_to_hide);
        ((TextView) findViewById(R.id.ui_titlebar_txt)).setText(getString(R.string.pos_navigation_bar_manage));
        SettingsStore st = new SettingsStore(this);
        channelItems=new ArrayList<String>();
        // A JSON error is only logged: an unparseable string leaves the list empty, and entries
        // read before a failing element stay.
        try{
            JSONArray jsonArray = new JSONArray(st.getNavigationChannelItems());
            for(int i=0;i<jsonArray.length();i++){
                channelItems.add(jsonArray.getString(i));
            }

        }catch (JSONException e){
            e.printStackTrace();
        }
        moreItems=new ArrayList<String>();
        try{
            JSONArray jsonArray = new JSONArray(st.getNavigationMoreItems());
            for(int i=0;i<jsonArray.length();i++){
                moreItems.add(jsonArray.getString(i));
            }

        }catch (JSONException e){
            e.printStackTrace();
        }
        hideItems=new ArrayList<String>();
        try{
            JSONArray jsonArray = new JSONArray(st.getNavigationHiddenItems());
            for(int i=0;i<jsonArray.length();i++){
                hideItems.add(jsonArray.getString(i));
            }

        }catch (JSONException e){
            e.printStackTrace();
        }
        // The store is closed once all three lists are read; the adapters below hold these list
        // objects, not copies.
        st.close();
        moreAdapter = new ArrayAdapter<String>(this,
                R.layout.channel_list_item, R.id.bt, moreItems);
        moreGrid.setAdapter(moreAdapter);

        hideAdapter = new ArrayAdapter<String>(this,
                R.layout.channel_list_item, R.id.bt, hideItems);
        hideGrid.setAdapter(hideAdapter);
        hideGrid.setOnItemClickListener(hideGridItemClickListener);
        moreGrid.setOnItemClickListener(moreGridItemClickListener);

        bindButtonLabels(channelItems,channelButtons);
    }
    final void saveSettings(){
        SettingsStore st = new SettingsStore(this);
        // Each list is written as a JSON array with quoted items, and initData later reads
        // this text back through JSONArray.
        st.setNavigationChannelItems(new JSONArray(channelItems).toString());
        st.setNavigationMoreItems(new JSONArray(moreItems).toString());
        st.setNavigationHiddenItems(new JSONArray(hideItems).toString());
        // The changed flag is set to true on every save, even when no list was edited.
        st.setNavigationBarChanged(true);
        st.close();
        Toast.makeText(NavigationBarManage.this, getString(R.string.successfully_saved), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The scale is display width divided by 1024 px. Writing it into density and scaledDensity
        // makes dp and sp track the screen width, so on a 1280 px wide screen 1 dp is 1.25 px.
        // This is done before setContentView so that the layout inflates with the new values.
        float fontScale=getWindowManager().getDefaultDisplay().getWidth()/1024.0f;
        originalDensity = getResources().getDisplayMetrics().density;
        originalScaledDensity = getResources().getDisplayMetrics().scaledDensity;
        getResources().getDisplayMetrics().density = fontScale;
        getResources().getDisplayMetrics().scaledDensity = fontScale;
        //设置加载页面使用的布局文件
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // Android requires the custom title feature to be requested before setContentView, and its
        // layout is set after it.
        setContentView(R.layout.pos_navigation_bar_manage);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.ui_titlebar);

        // bindViews must come first, because bindListeners and initData use the widgets it looks
        // up.
        bindViews();
        bindListeners();
        //加载数据到页面
        initData();


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // ret is never changed, so false is returned for every key.
        boolean ret=false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // A held back key sends repeats; only the first press triggers the title-bar back
                // button.
                if ((event.getRepeatCount()==0)) {
                    backButton.performClick();
                }
                break;

            default:
                break;
        }
        return ret;
    }

    @Override
    protected void onPause(){
        super.onPause();
        System.out.println("onPause");
    }

    @Override
    protected void onResume(){
        super.onResume();
        System.out.println("onResume");
    }
}
