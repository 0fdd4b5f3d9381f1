/*
 * Lets the user edit one text passed in the launching intent's "message" extra, under a title bar
 * that shows its "title" extra and hides the help button. Every finish, including the back
 * button's, returns RESULT_OK with the edited text written back into "message" on that same
 * intent.
 */
package com.ixsalia.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

public class EditMessage extends Activity {
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom-title feature must be requested before setContentView, and setFeatureInt is
		// called only after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.print_set_headerfooter);
		initTitleBar();
		messageEdit = (EditText) findViewById(R.id.message);
		messageEdit.setText(this.getIntent().getStringExtra("message"));
	}

	private void initTitleBar() {
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		((Button) findViewById(R.id.ui_titlebar_back_btn)).setOnClickListener(new EditMessageBackListener(this));
		((TextView) findViewById(R.id.ui_titlebar_txt)).setText(getIntent().getStringExtra("title"));
		findViewById(R.id.ui_titlebar_help_btn).setVisibility(View.GONE);
	}

	public void finish() {
		setResult(Activity.RESULT_OK, getIntent().putExtra("message", messageEdit.getText().toString()));
		super.finish();
	}
	
	EditText messageEdit;
}
