/*
 * Disposes the dialog given at construction each time its action fires, which releases the window
 * instead of only hiding it.
 */
package net.solrovex.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class CloseDialogListener implements ActionListener {

	private JDialog dialog;

	CloseDialogListener(JDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent actionevent) {
		dialog.dispose();
	}
}
