/*
 * Shows a fixed HTML notice in a WebView telling the user that employees cannot be created on the
 * device and how to get an account instead. onCreate sets a custom title bar, loads the notice,
 * wires the back button to UserCreateCloseListener and hides the help button.
 */
package com.ixsalia.milestone;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;

import com.ixsalia.autoprint.R;

public class UserCreateDisplay extends Activity {
    
    private WebView helpWebView;
    
    
    private String notice = null;
    private String contentHtml = null;
    private boolean isCreateAllowed = false;
    
    
    private static boolean creatable = true;
    private static boolean createDisabled = false;
    
    
    
    /**
     * Returns the same fixed notice string for either argument value.
     */
    private String buildNoticeHtml(boolean allowCreate) {
        String htmlTemplate = null;
        {
          htmlTemplate = "尊敬的用户, 在POS机上不能直接新建员工; <br>  请访问网页版 dn.pos-portal.example, 登陆后, 通过菜单 基础数据->权限管理-> 员工 来新建员工;<br> 或者您可以要求经销商帮您开通员工账号. <br>";
        }
        
        return htmlTemplate;
    }
    
    
    
    
    View.OnClickListener backClickListener = new UserCreateCloseListener( this );
    
    
    
     private void loadHelpContent() {
        
        // canCreateEmployee returns true unconditionally.
        isCreateAllowed =  canCreateEmployee();
        
        contentHtml = buildNoticeHtml(isCreateAllowed);
        
        //把信息放在内容区域显示
        showHelpContent(contentHtml);
    }
    
    private void showHelpContent(String contentHtml) {
        
        helpWebView = (WebView) findViewById(R.id.helpview_contents);
        
        // UTF-8 is set both here and in loadDataWithBaseURL so the Chinese notice renders
        // correctly.
        helpWebView.getSettings().setDefaultTextEncodingName("utf-8");
        
        try {
            // An empty base URL and history URL are passed; any exception is only printed, leaving
            // the view blank.
            helpWebView.loadDataWithBaseURL("", contentHtml, "text/html", "utf-8", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    private boolean canCreateEmployee(){

        return true;
    }
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.helpdisplay);
        // The custom title layout can only be applied after the content view is set.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
        
        loadHelpContent();

        Button backBtn = (Button) findViewById(R.id.ui_titlebar_back_btn);
        backBtn.setOnClickListener(backClickListener);

        Button helpBtn = (Button) findViewById(R.id.ui_titlebar_help_btn);
        // This screen offers no help action, so its help button is hidden.
        helpBtn.setVisibility(View.GONE);

    }
    
    
}
