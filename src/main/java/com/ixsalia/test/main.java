/*
 * Shows one fixed layout when the activity is created and defines no other behaviour.
 */
package com.ixsalia.test;

import android.app.Activity;
import android.os.Bundle;

import com.ixsalia.autoprint.R;

public class main extends Activity{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_shift_dialog_2014084);
    }
}
