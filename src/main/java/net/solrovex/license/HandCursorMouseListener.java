/*
 * Sets the owning license dialog's cursor to a hand when the mouse enters the listened-to
 * component, and back to the default cursor when it leaves. Clicks, presses and releases do
 * nothing.
 */
package net.solrovex.license;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class HandCursorMouseListener implements MouseListener {

	private LicenseDialog owner;

	HandCursorMouseListener(LicenseDialog owner) {
		this.owner = owner;
	}

	public final void mouseClicked(MouseEvent mouseevent) {
	}

	public final void mouseEntered(MouseEvent mouseevent) {
		owner.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	public final void mouseExited(MouseEvent mouseevent) {
		owner.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	public final void mousePressed(MouseEvent mouseevent) {
	}

	public final void mouseReleased(MouseEvent mouseevent) {
	}
}
