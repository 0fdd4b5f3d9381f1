/*
 * Preference screen for business settings that saves two times of day and turns three background
 * features on or off. onCreate adds the preference items from a resource, sets a custom title-bar
 * layout, then calls initViews, which finds the two time preferences by key and registers the
 * click and change listeners. Toggling a switch writes to the default SharedPreferences, and
 * PreferenceChangeListener then starts or stops the matching service, or shows or removes the
 * floating window through the application object. Clicking a time preference opens a 24-hour
 * TimePickerDialog seeded from saved values, falling back to the current time.
 */
package com.ixsalia.milestone;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ixsalia.autoprint.R;
import com.ixsalia.callinnotice.CallInNoticeService;
import com.ixsalia.calloutnotice.CallOutService;
import com.ixsalia.floathelper.FloatApplication;
import com.ixsalia.notification.PushService;

import java.util.Calendar;

/**
 * 预设设置的类
 */
public class Configuration extends PreferenceActivity {
    /**
     * Hold the values last fed to a time picker; showTimePicker overwrites both on every open,
     * whichever key was clicked.
     */
    private int hour, minute;
    /**
     * Created anew only when the push time picker opens; the daily report picker uses its own
     * listener object.
     */
    private TimeSetListener timeSetListener;
    /**
     * Kept in a field because SharedPreferences holds registered change listeners only weakly, so
     * a listener kept nowhere else could be collected and stop receiving changes.
     */
    private PreferenceChangeListener changeListener;
    private PreferenceClickListener clickListener;
    /**
     * Assigned in initViews, so showTimePicker and TimeSetListener need initViews to have run
     * first.
     */
    SharedPreferences preferences;

    /**
     *返回按钮事件,关闭Activity
     */
    View.OnClickListener backClickListener = new ConfigurationCloseListener(this);

    /**
     * 初始化界面
     */
    private void initViews() {

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        changeListener = new PreferenceChangeListener();
        clickListener = new PreferenceClickListener();
        // Both keys must exist in the configuration preference resource; findPreference returns
        // null for an unknown key and the setOnPreferenceClickListener calls below would then
        // throw.
        Preference pushTimeSet = (Preference) findPreference("pref_time_set");
        Preference dailyTimeSet = (Preference) findPreference("DailyReport_time_set");
        pushTimeSet.setOnPreferenceClickListener(clickListener);
        dailyTimeSet.setOnPreferenceClickListener(clickListener);

        // Every write to the default preferences reaches changeListener, including the writes the
        // preference framework makes when the user flips a checkbox.
        preferences.registerOnSharedPreferenceChangeListener(changeListener);

        ((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.cf_BusinessSettingTitle);

        // 返回按钮
        Button backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
        // backClickListener is built at field initialisation, so it is ready before this line
        // runs.
        backButton.setOnClickListener(backClickListener);
        // 隐藏帮助按钮
        ((Button) findViewById(R.id.ui_titlebar_help_btn)).setVisibility(View.GONE);
    }

    /**
     * Preferences参数改变事件
     */
    private class PreferenceChangeListener implements
            SharedPreferences.OnSharedPreferenceChangeListener {

        /**
         * Only three keys get a reaction; any other key is just logged. Each branch reads the new
         * boolean, defaulting to true when absent, and compares it with the current running state,
         * so a service starts only if stopped and stops only if running. Example: callin_isEnable
         * becomes false while CallInNoticeService runs, so stopService is called; if it is set
         * false again while already stopped, nothing happens.
         */
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                              String key) {
            // 来电提醒开关
            String callInEnable = "callin_isEnable";
            // callOut notice
            String callOutEnable = "callout_isEnable";
            // floatBall
            String float_help = "float_help_isEnable";
            Log.e("Configuration", "the" + key + "hava changed");

            if (key.equals(callInEnable)) {
                if (sharedPreferences.getBoolean(callInEnable, true)) {
                    Intent callInServiceIntent = new Intent(getApplicationContext(),
                            CallInNoticeService.class);
                    // The running check is by class-name string and must stay in step with
                    // CallInNoticeService.class used for the intent.
                    if (!StartScreen.isServiceRunning(getApplicationContext(),
                            "com.ixsalia.callinnotice.CallInNoticeService"))
                        startService(callInServiceIntent);
                } else {
                    Intent callInServiceIntent = new Intent(getApplicationContext(),
                            CallInNoticeService.class);
                    if (StartScreen.isServiceRunning(getApplicationContext(),
                            "com.ixsalia.callinnotice.CallInNoticeService"))
                        stopService(callInServiceIntent);
                }
            } else if (key.equals(callOutEnable)) {
                if (sharedPreferences.getBoolean(callOutEnable, true)) {
                    Intent callOutServiceIntent = new Intent(getApplicationContext(),
                            CallOutService.class);

                    // Same start-only-if-not-running rule as the call-in branch, here keyed on the
                    // CallOutService class name.
                    if (!StartScreen.isServiceRunning(getApplicationContext(),
                            "com.ixsalia.calloutnotice.CallOutService")) {
                        startService(callOutServiceIntent);
                    }
                } else {
                    Intent callOutServiceIntent = new Intent(getApplicationContext(),
                            CallOutService.class);
                    if (StartScreen.isServiceRunning(getApplicationContext(),
                            "com.ixsalia.calloutnotice.CallOutService")) {
                        stopService(callOutServiceIntent);
                    }
                }
            } else if (key.equals(float_help)) {
                boolean is_float_enable = sharedPreferences.getBoolean(float_help, true);
                // The application's floatShowing flag decides the action, so the floating window
                // is never shown twice or removed when it is not showing.
                boolean isFloatInit = ((FloatApplication) getApplicationContext()).floatShowing;
                if (is_float_enable) {
                    if (!isFloatInit) {
                        ((FloatApplication) Configuration.this
                                .getApplicationContext()).showFloatWindow(Configuration.this);
                    }
                } else {
                    if (isFloatInit) {
                        ((FloatApplication) Configuration.this
                                .getApplicationContext()).removeFloatWindow();
                    }
                }
            }
        }

    }

    /**
     * preferences点击事件
     */
    private class PreferenceClickListener implements
            Preference.OnPreferenceClickListener {

        @Override
        public boolean onPreferenceClick(Preference preference) {
            // The key picks which dialog showTimePicker opens; for any other key nothing opens,
            // yet the click is still reported as handled.
            String key = preference.getKey();
            Log.e("Configuration", "show date set dialog");
            showTimePicker(key);
            return true;
        }

    }

    /**
     * 弹出TimePicker提供给用户选择预设时间
     *
     * @param key 被点击的preference的key
     */
    public void showTimePicker(String key) {

        // PushService is initialised on every picker open, for either key.
        PushService.init(getApplicationContext());
        if (key.equals("pref_time_set")) {
            Calendar c = Calendar.getInstance();
            hour = c.get(Calendar.HOUR_OF_DAY);
            minute = c.get(Calendar.MINUTE);
            timeSetListener = new TimeSetListener();
            // Saved values win over the clock: with nothing saved at 14:05 the dialog shows 14:05;
            // with hour 8 and minute 30 saved it shows 08:30.
            hour = preferences.getInt("hour", hour);
            minute = preferences.getInt("minute", minute);
            // The last argument selects the 24-hour view.
            new TimePickerDialog(this, timeSetListener, hour, minute, true).show();
        } else if (key.equals("DailyReport_time_set")) {
            Calendar c = Calendar.getInstance();
            hour = c.get(Calendar.HOUR_OF_DAY);
            minute = c.get(Calendar.MINUTE);
            // The daily report time uses its own keys, and its result goes to
            // ConfigurationTimeSetListener rather than TimeSetListener.
            hour = preferences.getInt("dailyHour", hour);
            minute = preferences.getInt("dailyminutes", minute);

            new TimePickerDialog(this, new ConfigurationTimeSetListener(this),
                    hour, minute, true).show();
        }

    }

    /**
     * 保存推送时间，并重新安排推送服务。
     */
    private class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

        /**
         * Writes the hour and minute keys that showTimePicker reads back; commit finishes the
         * write before PushService.schedule is called.
         */
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Editor作修改时，需要写一个Editor变量，并操作它
            SharedPreferences.Editor editor = preferences.edit();

            Log.e("Configuration", hourOfDay + ":" + minute);
            editor.putInt("hour", hourOfDay);
            editor.putInt("minute", minute);
            editor.commit();
            PushService.schedule(getApplicationContext(), 3);

        }
    }

    /**
     * 生命周期事件
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before the content view is set at the setContentView
        // call below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // The custom layout set next must supply the list that PreferenceActivity fills with these
        // items.
        addPreferencesFromResource(R.layout.configuration);

        setContentView(R.layout.ui_titlebar_for_configuration);

        // Runs last because it looks up both the loaded preferences and the title-bar views of the
        // layout just set.
        initViews();
    }

}
