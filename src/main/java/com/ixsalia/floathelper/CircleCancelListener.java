/*
 * When the circle menu reports a cancel, the floating view is closed through the owner's
 * application object.
 */
package com.ixsalia.floathelper;

class CircleCancelListener implements CircleLayout.OnCancelListener {
	final FloatClickListener owner;
	CircleCancelListener(FloatClickListener float_clickListener1) {
		owner = float_clickListener1;
	}
	@Override
	public void onCancel() {
		owner.app.closeFloatView();
	}
}
