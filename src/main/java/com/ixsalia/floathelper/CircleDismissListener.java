/*
 * On the circle menu's dismiss callback, the floating view is closed through the application held
 * by the owner listener.
 */
package com.ixsalia.floathelper;

class CircleDismissListener implements CircleLayout.OnDismissListener{
	final FloatClickListener owner;

	CircleDismissListener(FloatClickListener float_clickListener1) {
		owner = float_clickListener1;
	}

	@Override
	public void onDismiss() {
		owner.app.closeFloatView();		
	}
	
}
