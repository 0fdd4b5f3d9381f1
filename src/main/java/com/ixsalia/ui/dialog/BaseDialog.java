/*
 * Abstract dialog base that inflates the given layout into a full-size content view with a fixed
 * style and keeps the hosting ActivityRoot for later calls. Cancelling first passes the focused
 * view to MessageUtil.hideKeyboardForView. Touches are judged by calling the window's
 * shouldCloseOnTouch through reflection, so a closing touch can move focus to focusText before the
 * dialog cancels.
 */
package com.ixsalia.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.MessageUtil;

import java.lang.reflect.Method;

public abstract class BaseDialog extends Dialog {
    protected View contentView, rootView;
    /**
     * Subclasses assign this; when a touch closes the dialog, this view is asked for focus before
     * cancel runs.
     */
    public TextView focusText;
    public ActivityRoot activity;

    public BaseDialog(ActivityRoot context, int layoutID) {
        super(context, R.style.pos_product_dialog);
        this.activity = context;
        // Both references point to the same inflated view; because it is inflated with no parent,
        // explicit MATCH_PARENT params are given to setContentView.
        contentView = rootView = View.inflate(context, layoutID, null);
        setContentView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void cancel() {
        // The focused view is read before super.cancel() so it is still the dialog's current
        // focus.
        MessageUtil.hideKeyboardForView(activity, getCurrentFocus());
        super.cancel();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean result = false;
        try {
            // The method is looked up on the runtime Window class by name and parameter types, and
            // invoked with the activity as the Context.
            Method method = getWindow().getClass().getMethod(
                    "shouldCloseOnTouch", new Class[]{Context.class,
                            MotionEvent.class});
            result = (Boolean) method.invoke(getWindow(),
                    new Object[]{activity, event});
            // Only a true result cancels here; false is returned as is, so the event counts as not
            // handled.
            if (result) {
                focusText.requestFocus();
                MessageUtil.hideKeyboardForView(activity, this.getCurrentFocus());
                cancel();
            }
        } catch (Exception e) {
            // Any failure in lookup, invocation or the close steps falls back to Dialog's own
            // touch handling.
            e.printStackTrace();
            result = super.onTouchEvent(event);
        }

        return result;
    }
}
