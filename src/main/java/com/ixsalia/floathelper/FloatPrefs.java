/*
 * Stores a floating element's horizontal and vertical position, its side and a display flag in the
 * private preference file "float_prefer". Each getter opens the file again and each setter commits
 * synchronously, so a read right after a set sees the new value. The vertical default comes from
 * the screen height read once at construction.
 */
package com.ixsalia.floathelper;

import android.content.Context;
import android.content.SharedPreferences;

public class FloatPrefs {
    private Context context;
    private int screenHeight;

    public FloatPrefs(Context context) {
        this.context = context;
        // Read only here, so getFloatY's default always uses the height at the time this object
        // was built.
        this.screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    private SharedPreferences getPrefs() {
        return context.getSharedPreferences("float_prefer",
                Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor getEditor() {
        return getPrefs().edit();
    }

    public float getFloatX() {
        return getPrefs().getFloat("float_x", 0);
    }

    public void setFloatX(float floatX) {
        SharedPreferences.Editor editor = getEditor();
        editor.putFloat("float_x", floatX);
        editor.commit();
    }

    public void setRight(boolean isRight) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean("is_right", isRight);
        editor.commit();
    }

    public float getFloatY() {
        // Without a stored value the default is half the screen height in integer division, e.g.
        // 1921 pixels gives 960.
        return getPrefs().getFloat("float_y",screenHeight / 2);
    }

    public void setFloatY(float floatY) {
        SharedPreferences.Editor editor = getEditor();
        editor.putFloat("float_y", floatY);
        editor.commit();
    }

    public boolean isRight() {
        return getPrefs().getBoolean("is_right", false);
    }

    public boolean isDisplay() {
        // No method in this class writes "isdisplay", so here the result is the default true
        // unless the key is set elsewhere.
        return getPrefs().getBoolean("isdisplay", true);
    }
}
