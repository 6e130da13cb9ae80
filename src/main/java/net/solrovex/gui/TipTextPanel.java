package net.solrovex.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

/**
 * This class is used to display text of desired color of tip of day
 */
public final class TipTextPanel extends JPanel {

	JTextPane		textPane;
	StyledDocument	document;

	/**
	 * Default Constructor for tip of day text panel
	 * 
	 */
	public TipTextPanel() {
		try {

			setLayout(new GridBagLayout());
			GridBagConstraints gridbag = new GridBagConstraints();
			textPane = new JTextPane();

			textPane.addMouseListener(new LinkClickListener(this));
			textPane.addMouseMotionListener(new LinkHoverListener(this));
			textPane.setEditable(false);
			JScrollPane scrollPane = new JScrollPane();
			scrollPane.setViewportView(textPane);
			textPane.setText("");
			textPane.setFont(new Font("Verdana", Font.PLAIN, 12));

			// Get a handle to the document
			document = textPane.getStyledDocument();

			gridbag.fill = GridBagConstraints.BOTH;
			gridbag.weightx = 1;
			gridbag.weighty = 1;
			add(scrollPane, gridbag);
		} catch (Exception e) {
			return;
		}
	}

	/** Tip string */
	private String	tipText	= null;
	/** Link of document to be opened in browser */
	private String	linkUrl	= null;

	/**
	 * Appends the tip, a space and the link to the end of the document. Callers clear the pane
	 * first so content is not duplicated.
	 */
	private void applyStyles() {
		try {
			Style defaultStyle = StyleContext.getDefaultStyleContext().getStyle(
					StyleContext.DEFAULT_STYLE);

			// Creating style for blue color
			Style blueStyle = document.addStyle("regularBlue", defaultStyle);
			StyleConstants.setForeground(blueStyle, Color.BLUE);
			StyleConstants.setUnderline(blueStyle, true);

			// The link attribute stores the URL current at styling time. setLinkUrl re-renders, so
			// it always matches the shown link.
			blueStyle.addAttribute("linkact", new LinkAttribute(this, linkUrl));

			// Creating style for black color
			Style blackStyle = document.addStyle("regularBlack", defaultStyle);

			StyleConstants.setForeground(blackStyle, Color.BLACK);

			// creating style for bolded gray color text
			Style boldGrayStyle = document.addStyle("bold", defaultStyle);
			StyleConstants.setBold(boldGrayStyle, true);
			StyleConstants.setForeground(boldGrayStyle, Color.GRAY);

			// insertString ignores null or empty text. Before setLinkUrl runs, only the tip and
			// the space appear.
			document.insertString(document.getLength(), tipText, blackStyle);
			document.insertString(document.getLength(), " ", boldGrayStyle);
			document.insertString(document.getLength(), linkUrl, blueStyle);

			// Scrolls back to the start after the text is filled in.
			textPane.setCaretPosition(0);

		} catch (Exception e) {
			return;
		}
	}

	/**
	 * Set size of text area for tip of day
	 * 
	 * @param dim
	 *            dimension
	 * */
	public final void setPreferredSize(Dimension dim) {
		// Sizes the text pane rather than the panel. The panel's size then follows from its
		// layout.
		textPane.setPreferredSize(dim);
	}

	/**
	 * set text to be displayed as tip text
	 * 
	 * @param tip
	 */
	public final void setTip(String tip) {
		textPane.setText("");
		// tip must not be null. trim throws after the pane was cleared, leaving it empty.
		tipText = tip.trim();
		applyStyles();
	}

	/**
	 * set URL for linked text
	 * 
	 * @param urlText
	 *            URL String
	 */
	public final void setLinkUrl(String urlText) {
		// Re-renders using the stored tip text, so calling setTip then setLinkUrl leaves one copy
		// of each.
		textPane.setText("");
		this.linkUrl = urlText;
		applyStyles();
	}
}
