/*
 * Dialog that asks for a password. Its constructor sets the given layout, finds the back, submit
 * and cancel buttons and the password field in the window, and wires them to two listeners. Back
 * and cancel share a listener that marks the password as not passed, while submit checks the typed
 * password. Both listeners read the package-visible context and passwordEdit fields.
 */
package com.ixsalia.pos;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.ixsalia.autoprint.R;

public class PasswordCheckDialog extends Dialog {

    private Button backButton;
    private Button submitButton;
    private Button cancelButton;
    EditText passwordEdit;
    private Window window;

    Context context;

    /**
     * Field initializers run before the constructor body, so these listeners hold the dialog
     * before its views exist. They only touch views when clicked.
     */
    protected android.view.View.OnClickListener cancelListener = new DisablePasswordListener(this);

    protected android.view.View.OnClickListener submitListener = new VerifyPasswordListener(this);

    public PasswordCheckDialog(Context context, int theme, int content) {
        super(context, theme);
        this.context = context;
        setContentView(content);
        System.out.println(content);
        window = getWindow();
        // bindViews must follow setContentView, because window lookups find nothing before the
        // layout is set, and bindListeners needs the buttons that bindViews finds.
        bindViews();
        bindListeners();
    }

    private void bindViews() {
        backButton = (Button) window.findViewById(R.id.btnBack);
        submitButton = (Button) window.findViewById(R.id.btnSubmit);
        cancelButton = (Button) window.findViewById(R.id.btnCancel);
        passwordEdit = (EditText) window.findViewById(R.id.etPassword);
    }

    private void bindListeners() {
        backButton.setOnClickListener(cancelListener);
        cancelButton.setOnClickListener(cancelListener);
        submitButton.setOnClickListener(submitListener);
    }

}
