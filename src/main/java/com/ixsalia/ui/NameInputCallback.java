/*
 * Receives the trimmed name confirmed in TemplateNameDialog, possibly empty.
 */
package com.ixsalia.ui;

public interface NameInputCallback {
	void onNameInput(String s);
}
