/*
 * Shows a hand cursor while the mouse is over underlined text in a TipTextPanel and the default
 * cursor elsewhere. Underline is taken as the mark of a link, so any underlined text gets the hand
 * cursor.
 */
package net.solrovex.gui;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;

final class LinkHoverListener extends MouseInputAdapter {
	private TipTextPanel pane;

	LinkHoverListener(TipTextPanel pane) {
		this.pane = pane;
	}

	@Override
	public final void mouseMoved(MouseEvent me) {
		// The view point is converted to a model offset, and the character element at that offset
		// carries the styling.
		Element el = pane.document.getCharacterElement
			(pane.textPane.viewToModel(me.getPoint()));
		AttributeSet attr = el.getAttributes();
		if (StyleConstants.isUnderline(attr)) {
			pane.textPane.setCursor(new Cursor(Cursor.HAND_CURSOR));
		}
		else {
			pane.textPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}
}
