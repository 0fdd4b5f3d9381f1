/*
 * Lists help titles from the local database and reports pause and resume to two analytics agents.
 * onCreate requests the custom title before setting content, then loadHelpList binds a cursor of
 * ids and titles to the list through SimpleCursorAdapter. The list must be loaded first because
 * onCreate then sets the click listener on the listView field that loadHelpList assigns. Item
 * clicks go to HelpItemClickListener; the help button gets a listener but is hidden.
 */
package com.ixsalia.milestone;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 初始化数据帮助说明的类。显示帮助题目列表
 */
public class Help extends Activity {

    //帮助题目列表
    ListView listView;

    private String currentTitle = "";

    AdapterView.OnItemClickListener itemClickListener = new HelpItemClickListener(this);;

    //返回按钮事件
    View.OnClickListener backListener = new HelpBackClickListener(this);

    //帮助按钮事件
    View.OnClickListener helpListener = new HelpOpenClickListener(this);

    /**
     * 获取帮助题目列表
     */
    private void loadHelpList() {
        //获取帮助文档的标题列表
        LocalDatabase db = new LocalDatabase(this);
        // SimpleCursorAdapter needs the cursor to carry an _id column, which the mapping below
        // also shows in help_id.
        Cursor cursor = db.queryHelpTitles();


        //没有找到帮助文档的提示
        if(cursor.getCount() == 0) {
            // An empty result still gets an adapter, so after the toast the list simply shows no
            // rows.
            Toast.makeText(this, getString(R.string.help_no_content),
                    2000).show();

        }

        //设定adapter
        SimpleCursorAdapter adapter =
                new SimpleCursorAdapter(this,
                        R.layout.help_global_item,
                        cursor,
                        new String[] { "_id", "sQuestionTitle" },
                        new int[] { R.id.help_id, R.id.help_title });

        // Assigned here rather than in onCreate, so onCreate must call loadHelpList before
        // touching listView.
        listView = (ListView) findViewById(R.id.helplist);

        listView.setAdapter(adapter);
    }
    /**
     * 生命周期事件
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.help_global);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
        //加载帮助题目列表
        this.loadHelpList();
        //listView
        listView.setClickable(true);
        //点击事件
        listView.setOnItemClickListener(itemClickListener);
        //返回按钮
        Button backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
        backButton.setOnClickListener(backListener);
        //帮助按钮
        Button helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
        helpButton.setOnClickListener(helpListener);
        helpButton.setVisibility(View.GONE);
    }

    /**
     * 友盟分析统计
     */
    @Override
    public void onPause() {
        // Each agent is told of the pause after the framework call, in step with onResume below.
        super.onPause();
        MobclickAgent.onPause(this);
        ActivityTracker.activityPaused(this);
    }

    /**
     * 友盟分析统计
     */
    @Override
    public void onResume() {
        // The matching resume notice for both agents, so each pause is paired with a resume.
        super.onResume();
        MobclickAgent.onResume(this);
        ActivityTracker.activityResumed(this);
    }
}
