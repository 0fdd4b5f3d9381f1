/*
 * Shows the device's installed input methods as a list under a custom title bar. onCreate wires
 * the title bar's back and help buttons to their listeners, then loadInputMethods fills the shared
 * items list with one map per input method. InputMethodAdapter reads the same list to draw each
 * row's label, and row clicks go to LanguageItemClickListener.
 */
package com.ixsalia.milestone;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LanguageAndInputSetting extends Activity {
	private List<InputMethodInfo> mInputMethods;
	InputMethodManager inputMethodManager;
	private ListView listView;
	/**
	 * One map per input method, in the order the system returned them; keys are "prefKey" (the
	 * input method id) and "label" (its display name).
	 */
	ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();

    //返回按钮事件
    View.OnClickListener backClickListener = new LanguageSettingCloseListener(this);
    
    //帮助按钮事件
    View.OnClickListener helpClickListener = new LanguageInputMethodSettingsListener(this);

	// 初始化输入法列表
	private void loadInputMethods() {
		mInputMethods = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).getInputMethodList();
		// 读取默认输入法，结果未使用
		final String configIme = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.DEFAULT_INPUT_METHOD);

		// A null list is treated as empty, so the loop is skipped and the screen shows no rows.
		int size = mInputMethods == null ? 0 : mInputMethods.size();
		for (int i = 0; i < size; i++) {
			InputMethodInfo ims = mInputMethods.get(i);
			// getId returns the full input method id, not just the package, so two methods from
			// one package get distinct keys.
			String packageName = ims.getId();
			CharSequence label = ims.loadLabel(getPackageManager());

			HashMap<String, String> item = new HashMap<String, String>();
			item.put("prefKey", packageName);
			// String.valueOf turns a null label into the text "null" rather than throwing.
			item.put("label", String.valueOf(label));
			items.add(item);

			// Get the settings activity
			if (ims.getSettingsActivity() != null) {
				String dest = ims.getSettingsActivity();
				if (dest.lastIndexOf("/") < 0)
					dest = ims.getPackageName() + "/" + dest;

			}
		}

	}

	// 首次加载就会执行该函数中代码
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The custom title feature must be requested before setContentView, and its layout can
		// only be set with setFeatureInt afterwards.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.setContentView(R.layout.input_setting_list);        
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
        //带返回键的顶部条
    	Button btnBack=(Button)getWindow().findViewById(R.id.ui_titlebar_back_btn);   
    	btnBack.setOnClickListener(backClickListener);
        Button btnHelp=(Button)getWindow().findViewById(R.id.ui_titlebar_help_btn);  
    	// The help button's caption comes from a string resource set here, overriding whatever the
    	// title bar layout gives it.
    	btnHelp.setText(getResources().getString(R.string.pos_wifi_sysset));
    	btnHelp.setOnClickListener(helpClickListener);
    	
        //顶部栏文字
        TextView tvTitle =(TextView)getWindow().findViewById(R.id.ui_titlebar_txt) ;
    	tvTitle.setText(getResources().getString(R.string.pos_main_setting_input_title));
		listView = (ListView) findViewById(R.id.input_lv);
		// items is filled before the adapter is attached, so the first draw already has every row.
		loadInputMethods();
		InputMethodAdapter mInputMethodAdapter = new InputMethodAdapter();
		listView.setAdapter(mInputMethodAdapter);
		listView.setOnItemClickListener(new LanguageItemClickListener(this));
	}
	
	class InputMethodAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just list positions.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// A recycled row keeps its ViewHolder in its tag, so findViewById runs only once per
			// inflated row.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.input_list_item, null);
                 vh.labelView = (TextView) convertView.findViewById(R.id.tv_label); 

				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			HashMap<String, String> item = items.get(position);
			vh.labelView.setText(item.get("label"));
             
			return convertView;
		}
       
		class ViewHolder {
			TextView labelView;
		}

	}
	

}
