/*
 * When the shared static proxy address field loses focus, its text is replaced with a lower-cased
 * copy. The dialog given to the constructor is not kept.
 */
package net.solrovex.license;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class FocusLowerCaseListener implements FocusListener {
	FocusLowerCaseListener(ProxySettingsDialog dialog) {
	}

	@Override
	public final void focusGained(FocusEvent focusgained) {
	}

	@Override
	public final void focusLost(FocusEvent focuslost) {
		ProxySettingsDialog.addressField
				.setText(ProxySettingsDialog.addressField.getText().toLowerCase());
	}
}
