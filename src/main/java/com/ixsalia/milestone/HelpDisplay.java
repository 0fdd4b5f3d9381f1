/*
 * Shows one help entry in a WebView, chosen by id or by title from the launching intent. loadHelp
 * runs readArguments to decide the lookup mode, queryContent to fetch the sText column from the
 * local database, and showContent to render it as UTF-8 HTML. With the static defaults as set, a
 * positive helpid selects lookup by id and any other value selects lookup by title. The back and
 * help buttons are wired after the content is loaded, and the help button is then hidden.
 */
package com.ixsalia.milestone;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

/**
 * 显示帮助内容的类。按帮助ID或帮助题目读取帮助内容。
 */
public class HelpDisplay extends Activity {

    private long helpId;                        //帮助的id，用于读取指定的帮助内容
    private String helpTitle = null;
    private String helpContent = null;
    /**
     * Together with titleLookupDefault, maps each branch of readArguments to a lookup mode: 1
     * means by id, 0 means by title.
     */
    private static boolean idLookupDefault = true;           // 根据helpId进行查找帮助主体
    private static boolean titleLookupDefault = false;         // 根据帮助题目进行查找帮助主体
    private boolean lookupById = false;             //是否按照ID查询帮助
    private WebView webView;                        //显示帮助内容的WebView

    /**
     * 返回按钮事件,关闭Activity
     */
    View.OnClickListener backListener = new HelpDisplayCloseListener(this);

    /**
     * 帮助按钮事件
     */
    View.OnClickListener helpListener = new HelpDisplayOpenListener(this);

    /**
     * 获取需要显示的帮助内容
     */
    private String queryContent(boolean queryById) {
        // Returns null when no row matches; the user then sees a toast and showContent gets null.
        String content = null;

        LocalDatabase db = new LocalDatabase(this);
        Cursor cursor = null;


        // Both branches read only the first row's sText; they differ only in the query used.
        if(queryById) {
            cursor = db.queryHelpById(helpId);

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                content = cursor.getString(cursor.getColumnIndex("sText"));
                db.closeDatabase();
            } else {
                Toast.makeText(this, getString(R.string.help_no_content),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            cursor = db.queryHelpByTitle(helpTitle);

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                content = cursor.getString(cursor.getColumnIndex("sText"));
                db.closeDatabase();
            } else {
                Toast.makeText(this, getString(R.string.help_no_content),
                        Toast.LENGTH_SHORT).show();
            }
        }

        return content;
    }

    /**
     * 展示指定帮助主体
     */
    private void loadHelp() {

        //读取调用本Activity时传入的参数
        lookupById = readArguments();

        // readArguments must run first, because it sets helpId or helpTitle, which queryContent
        // reads.
        helpContent = queryContent(lookupById);

        showContent(helpContent);
    }

    /**
     * 展示指定帮助主体
     * @param content 帮助主体
     */
    private void showContent(String content) {
        // Looked up on each call, so showContent needs setContentView to have run already.
        webView = (WebView) findViewById(R.id.helpview_contents);

        webView.getSettings().setDefaultTextEncodingName("utf-8");

        try{
            // Empty base and history URLs, with the text treated as UTF-8 HTML.
            webView.loadDataWithBaseURL("", content, "text/html", "utf-8", "");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 读取帮助ID或帮助题目
     */
    private boolean readArguments() {
        int options;

        // The launching intent must carry extras; getExtras returns null otherwise and the next
        // line would throw.
        Bundle bundle = getIntent().getExtras();

        // Bundle.getLong gives 0 when the key is absent, so a missing helpid falls through to the
        // title path.
        helpId  = bundle.getLong("helpid");

        // Example: helpid 12 gives options 1 and lookup by id; helpid 0 reads helptitle and, since
        // titleLookupDefault is false, gives options 0 and lookup by title.
        if(helpId > 0)
            options = HelpDisplay.idLookupDefault ? 1 : 0;
        else {
            //或从传入参数中直接读取帮助题目
            helpTitle = bundle.getString("helptitle");
            options = HelpDisplay.titleLookupDefault ? 1 : 0;
        }

        return 0 != options;
    }

    /**
     * 生命周期事件
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        //设定内容
        setContentView(R.layout.helpdisplay);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);

        // Runs before the buttons are wired, so content is fetched and shown first.
        loadHelp();

        //返回按钮
        Button backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
        backButton.setOnClickListener(backListener);
        //帮助按钮
        Button helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
        helpButton.setOnClickListener(helpListener);
        //隐藏帮助按钮
        helpButton.setVisibility(View.GONE);
    }
}
