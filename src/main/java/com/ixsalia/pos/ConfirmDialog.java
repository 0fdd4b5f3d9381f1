/*
 * Builds a modal confirmation dialog from an inflated layout with a title, message, optional text
 * field and two buttons, and reports button taps to a ConfirmListener. The constructor stores its
 * arguments, inflates the layout, looks up and styles the views for the given type, then attaches
 * PositiveClickListener to the left button and NegativeClickListener to the right. Those handlers
 * read the package-private listener and autoDismiss fields. Callers set the texts and then call
 * show(), which attaches the content view and sizes the window from the screen.
 */
package com.ixsalia.pos;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

public class ConfirmDialog {

    Dialog dialog;
    View contentView;
    LinearLayout topLayout;
    Button leftButton;
    Button rightButton;
    TextView titleView;
    TextView messageView;
    EditText editText;
    private int fixedWidth = 0;
    private int fixedHeight = 0;
    /**
     * When true, either button closes the dialog after notifying the listener; when false the
     * caller must call dismiss() or cancel() itself.
     */
    boolean autoDismiss = true;
    /**
     * Fraction of the display width used by show(): with 0.3 on a 1280-pixel-wide display the
     * dialog is 384 pixels wide. A ratio of 0, as heightRatio starts, leaves that dimension as the
     * window style sets it.
     */
    private double widthRatio = 0.3D;
    private double heightRatio = 0;

    public EditText getEditText() {
        return editText;
    }

    /**
     * Button arrangement chosen in initViews: 2 gives yes/no labels, 3 a single button, and any
     * other value, including the default 1, keeps the layout's own buttons.
     */
    int type;

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();

        void onDismiss();
    }

    ConfirmListener listener;

    public ConfirmDialog(Context context, ConfirmListener listener) {
        this(context, 1, listener, true);
    }

    public ConfirmDialog(Context context, int type, ConfirmListener listener) {
        this(context, type, listener, true);
    }

    public ConfirmDialog(Context context, int type, ConfirmListener listener, boolean autoDismiss) {
        this.type = type;
        // context must be assigned before setLayout, which inflates with it, and the layout must
        // be inflated before initViews looks views up in it.
        this.context = context;
        this.autoDismiss = autoDismiss;
        this.listener = listener;
        setLayout(R.layout.pos_confirm_dialog_20150129);
        initViews();
        bindListeners();
    }

    private Context context;

    private void initViews() {
        dialog = new Dialog(context, R.style.pos_dialog);
        // Not cancelable, so the back key does not close it; it closes only through the buttons
        // when autoDismiss is set, or through dismiss() and cancel().
        dialog.setCancelable(false);

        topLayout = (LinearLayout) contentView.findViewById(R.id.ss_top);
        titleView = (TextView) contentView.findViewById(R.id.ss_title);
        leftButton = (Button) contentView.findViewById(R.id.confirm_left);
        rightButton = (Button) contentView.findViewById(R.id.confirm_right);

        switch(type){
            // yes / no buttons
            case 2:{
                leftButton.setText(context.getString(R.string.pos_dialog_confirm_yes));
                leftButton.setTextColor(context.getResources().getColor(R.color.red_color_10500));

                rightButton.setText(context.getString(R.string.pos_dialog_confirm_no));
                rightButton.setTextColor(context.getResources().getColor(R.color.black));
                break;
            }
            // single button
            case 3:{
                rightButton.setVisibility(View.GONE);
                leftButton.setTextColor(context.getResources().getColor(R.color.red_color_10500));
                leftButton.setBackgroundResource(R.drawable.confirm_button_selector_bottomcenter);
                break;
            }
        }


        messageView = (TextView) contentView.findViewById(R.id.ss_text);
        editText = (EditText) contentView.findViewById(R.id.ss_edit);

    }

    private void bindListeners() {
        leftButton.setOnClickListener(new PositiveClickListener(this));
        rightButton.setOnClickListener(new NegativeClickListener(this));
    }

    public void setLayout(int layoutId) {
        this.contentView = LayoutInflater.from(context).inflate(layoutId, null);
    }

    public void setTitle(String title) {
        // A null title hides the whole top bar, not just the text; a later non-null title sets the
        // text but leaves the bar hidden.
        if (title == null) {
            topLayout.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
    }

    public Button getLeftButton() {
        return leftButton;
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public Button getRightButton() {
        return rightButton;
    }

    public void setLeftText(String text) {
        leftButton.setText(text);
    }

    public void show() {
        dialog.setContentView(contentView);
        dialog.show();

        WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        if(heightRatio>0){
            lp.height = (int)(display.getHeight() * heightRatio);
        }
        if (widthRatio > 0) {
            lp.width = (int) (display.getWidth() * widthRatio);
        }
        // Fixed sizes are applied after the ratios, so a positive fixed width or height replaces
        // the ratio-derived value.
        if (fixedWidth > 0) {
            lp.width = fixedWidth;
        }
        if (fixedHeight > 0) {
            lp.height = fixedHeight;
        }
        dialog.getWindow().setAttributes(lp);
    }


    public void setRightText(String text) {
        rightButton.setText(text);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setLeftLabel(String text) {
        leftButton.setText(text);
    }

    /**
     * Neither cancel() nor dismiss() notifies the ConfirmListener; only the button handlers do.
     */
    public void cancel() {
        dialog.cancel();
    }
}
