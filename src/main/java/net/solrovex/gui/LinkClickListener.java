/*
 * Activates links in a TipTextPanel's text: a click point is mapped to a document position, and
 * that character's attributes are checked for a LinkAttribute under the key "linkact".
 */
package net.solrovex.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.text.AttributeSet;
import javax.swing.text.Element;

final class LinkClickListener extends MouseAdapter {
	private TipTextPanel pane;

	LinkClickListener(TipTextPanel pane) {
		this.pane = pane;
	}

	@Override
	public final void mouseClicked(MouseEvent me) {
		try {
			Element el = pane.document.getCharacterElement
				(pane.textPane.viewToModel(me.getPoint()));
			AttributeSet attr = el.getAttributes();
			// Text without the attribute gives null, so clicks on plain text do nothing.
			LinkAttribute link = (LinkAttribute) attr.getAttribute("linkact");
			if (link != null) { link.activate(); }
		} catch (Exception e) { e.printStackTrace(); }
	}
}
