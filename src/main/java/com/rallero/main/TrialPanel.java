package com.rallero.main;

import com.centerkey.utils.BareBonesBrowserLaunch;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.solrovex.gui.LogTags;
import net.solrovex.log.AppLogger;

/**
* Trial Panel contains image and ok/buy button.
* It registers listeners for ok and buy button
*/
public final class TrialPanel extends JPanel
{
	/**
	 * Main Panel of trial version
	 */
	private JPanel imagePanel;

	/**
	 * Image label
	 */
	private JLabel iconLabel;

	/**
	 * Message Panel which will have OK/Buy button
	 */
	private JPanel messagePanel;

	/**
	 * Label for email processing trail message
	 */
	private JLabel messageLabel;

	/**
	 * Button having buy functionality, it will link to beyond inbox purchase page
	 */
	private JButton buyButton;

	/**
	 * Button which closes the dialog holding this panel
	 */
	private JButton okButton;

	/**
	 * Dialog holding this panel
	 */
	JDialog dialog = null;
	/**
	 * Default constructor
	 */
	public TrialPanel()
	{
		//build panel
		imagePanel = new JPanel();
		iconLabel = new JLabel();
		messagePanel = new JPanel();
		messageLabel  = new JLabel();
		buyButton = new JButton();
		okButton = new JButton();

		// set main layout for panel
		setLayout(new GridBagLayout());

		// building image panel
		imagePanel.setOpaque(false);

		// using grid bag layout here so that image icon
		// can be shown with a margin on left side
		imagePanel.setLayout(new GridBagLayout());
		iconLabel.addMouseListener(new IgnoringMouseAdapter(this));
		GridBagConstraints iconConstraints = new GridBagConstraints();
		// The 48-pixel left inset, added to the image panel's own 15, puts the image 63 pixels
		// from the left edge.
		iconConstraints.insets = new Insets(5, 48, 5, 15);
		imagePanel.add(iconLabel, iconConstraints);

		// parent layout for trial panel will be caontining two childs,
		// first for image and second for trial message sections.
		GridBagConstraints imagePanelConstraints = new GridBagConstraints();
		imagePanelConstraints.gridx = 0;
		imagePanelConstraints.gridy = 0;
		imagePanelConstraints.fill = GridBagConstraints.HORIZONTAL;
		imagePanelConstraints.insets = new Insets(0, 15, 0, 0);
		this.add(imagePanel, imagePanelConstraints);

		// message panel for trial message
		messagePanel.setRequestFocusEnabled(false);
		messagePanel.setLayout(new GridBagLayout());

		// trail message label having html inside it
		messageLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
		// A JLabel only draws the link in this HTML and does not follow it; clicks are handled by
		// the mouse listener added next. Keep its page the same as in the two handlers below.
		messageLabel.setText("<html><p>This trial version allows you to process 100 email.</p><p>Click<a href=\"http://www.shop.example/purchase.html\"> Buy</a> to get the full version for unlimited email processing.</p></html>");

		//add mouse click event for buy hyperlink in label
		messageLabel.addMouseListener(new TrialPanelClickAdapter(this));
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.gridwidth = 2;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		// ipady 20 makes the label at least 20 pixels taller than its minimum height.
		gridBagConstraints1.ipady = 20;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.insets = new Insets(5, 15, 10, 5);
		messagePanel.add(messageLabel, gridBagConstraints1);

		// buy button, it will lunch a page where users can buy full version
		buyButton.setText("Buy");
		buyButton.addActionListener(new TrialPanelActionListener(this));
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.ipady = 4;
		gridBagConstraints2.anchor  = GridBagConstraints.EAST;
		// Buy shares cell (1,1) with OK. The 68-pixel right inset keeps Buy to the left of OK,
		// which is anchored east with a 10-pixel inset, so changing either button's width or inset
		// can make them overlap.
		gridBagConstraints2.insets = new Insets(10, 15, 10, 68);
		messagePanel.add(buyButton, gridBagConstraints2);

		// ok button
		okButton.setText("OK");
		okButton.addActionListener(new TrialPanelSecondActionListener(this));
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 1;
		gridBagConstraints3.gridy = 1;
		gridBagConstraints3.ipady = 2;
		gridBagConstraints3.anchor  = GridBagConstraints.EAST;
		gridBagConstraints3.insets = new Insets(10, 0, 10, 10);
		messagePanel.add(okButton, gridBagConstraints3);

		GridBagConstraints messagePanelConstraints = new GridBagConstraints();
		messagePanelConstraints.gridx = 1;
		messagePanelConstraints.gridy = 0;
		messagePanelConstraints.fill = GridBagConstraints.HORIZONTAL;
		messagePanelConstraints.weightx = 1.0;
		this.add(messagePanel, messagePanelConstraints);

		// Errors while loading the image are logged, and the panel is still built without it.
		try
		{
			AppLogger.logDebugWithLevel("Setting BI image at startup.", LogTags.DEBUG);

			URL url = MainFrame.class.getResource("/images/rallero_big.png");
			ImageIcon image = new ImageIcon(url, "Beyond Inbox");
			iconLabel.setIcon(image);

			// The fixed 200x300 preferred size sets the image column's size whatever the image is.
			imagePanel.setPreferredSize(new Dimension(200, 300));
			imagePanel.add(iconLabel);
			AppLogger.logDebugWithLevel("BI image at startup have been shown.", LogTags.DEBUG);
		}
		catch (RuntimeException e)
		{
			AppLogger.error("Unable to set Beyond Inbox images at " +
					"Max message Process for trial version.", e);
		}
	}

	/**
	 * Opens the purchase page when the buy hyperlink is clicked
	 */
	static void onBuyLinkClicked(TrialPanel panel, MouseEvent event)
	{
		// Both arguments are ignored, so the page opens whatever part of the label raised the
		// event.
		BareBonesBrowserLaunch.openURL("http://www.shop.example/purchase.html");
	}

	/**
	 * Opens the purchase page when the buy button is pressed
	 */
	static void onBuyButtonClicked(TrialPanel panel, ActionEvent event)
	{
		BareBonesBrowserLaunch.openURL("http://www.shop.example/purchase.html");
	}

	/**
	 * Closes the dialog holding this panel
	 */
	static void onOkButtonClicked(TrialPanel panel, ActionEvent event)
	{
		// dialog must be set by the holder before OK is pressed, because the constructor leaves it
		// null.
		panel.dialog.dispose();
	}
}
