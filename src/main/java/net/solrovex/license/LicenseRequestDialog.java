/*
 * Builds a dialog that takes an email address and a license key, and starts the license request on
 * a background thread. The input fields, the owner and the licenseReceived flag are
 * package-visible. They are shared with the listener and thread classes, which are handed this
 * dialog. The constructor lays everything out in one GridBagLayout and then wires the retrieve
 * link, Get License and Cancel to their listeners.
 */
package net.solrovex.license;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.WindowConstants;

import org.jdesktop.swingx.JXHyperlink;

@SuppressWarnings("serial")
public final class LicenseRequestDialog extends JDialog {

	JTextField emailField;
	JTextField licenseKeyField;

	/**
	 * Starts false, and nothing in this class sets it, so its value depends only on the classes
	 * that are handed this dialog.
	 */
	boolean licenseReceived = false;

	LicenseDialog owner;

	private JButton getLicenseButton;
	private JButton cancelButton;

	private JPanel noticePanel = null;
	private JScrollPane noticeScroll = null;
	private JXHyperlink retrieveLink = null;

	public LicenseRequestDialog(LicenseDialog owner) {

		super(owner);
		this.owner = owner;

		JPanel content = new JPanel();
		setTitle("Request valid license");

		// The 15-pixel top inset applies only to the email row; the later rows switch to a 5-pixel
		// top.
		Insets insets = new Insets(15, 10, 5, 5);
		// The email field gets this size through the activator's sizing helper, but the explicit
		// minimum and preferred sizes set after the layout block come later and take effect.
		Dimension field = new Dimension(75, 25);
		Font subFont;

		GridBagLayout gb = new GridBagLayout();

		GridBagConstraints c = new GridBagConstraints();

		content.setLayout(gb);
		{

			retrieveLink = new JXHyperlink();
			retrieveLink.setText("Retrieve License Key");
			retrieveLink.setToolTipText("Retrieve License Key");
			retrieveLink.setFocusable(false);
			subFont = new Font(content.getFont().getFontName(), Font.BOLD, 12);
			retrieveLink.setFont(subFont);

			JLabel licenseLabel = new JLabel("License");
			Font font = new Font("Arial", Font.BOLD, 14);
			licenseLabel.setFont(font);
			licenseLabel.setForeground(Color.RED);

			// The constraint fields persist from one add to the next. Labels use gridwidth 1 and
			// weight 0. Fields use REMAINDER and weight 1, which ends the row and gives the field
			// the spare width.
			c.fill = GridBagConstraints.HORIZONTAL;
			c.anchor = GridBagConstraints.NORTH;
			c.insets = insets;
			c.weightx = 0.0;
			c.gridwidth = 1;
			content.add(new JLabel("Email"), c);

			c.gridwidth = GridBagConstraints.REMAINDER;
			emailField = new JTextField();
			LicenseActivator.setFixedSize(emailField, field);
			c.weightx = 1;
			content.add(emailField, c);

			c.gridwidth = 1;
			c.weightx = 0.0;
			c.insets = new Insets(5, 10, 5, 5);
			content.add(new JLabel("License Key"), c);
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.weightx = 1;

			licenseKeyField = new JTextField();
			content.add(licenseKeyField, c);

			// Place link to retrieve the license key
			c.fill = GridBagConstraints.NONE;
			// With fill NONE and anchor EAST, the link keeps its natural size and sits at the
			// right of its own row.
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.anchor = GridBagConstraints.EAST;
			c.weightx = 1;
			c.insets = new Insets(0, 5, 5, 5);
			content.add(retrieveLink, c);

			// Initalize buttons
			getLicenseButton = new JButton("Get License");
			cancelButton = new JButton("Cancel");

			retrieveLink.addActionListener(new RetrieveLicenseKeyListener(this));

			// Show ancillary information on the purchase in a transparent
			// text field
			noticePanel = new JPanel();
			noticeScroll = new JScrollPane();

			JTextPane noticePane = new JTextPane();
			noticePanel.setBorder(BorderFactory.createTitledBorder(""));
			noticePanel.setLayout(new GridBagLayout());
			noticeScroll.setBorder(null);
			noticePane.setBorder(null);
			noticePane.setEditable(false);
			noticePane.setFocusable(false);
			noticePane.setOpaque(false);
			// The product name goes after a line break, so the notice reads as two lines.
			String noticeText = "This license key was sent to you when you had purchased \n"
					+ LicenseEntryPoint.productName;
			noticePane.setText(noticeText);
			noticeScroll.setViewportView(noticePane);

			// c is reused in the notice panel's own GridBagLayout, where BOTH fill and full
			// weights make the scroll pane fill that panel; the REMAINDER gridwidth left over from
			// the link still applies.
			c.fill = GridBagConstraints.BOTH;
			c.anchor = GridBagConstraints.WEST;
			c.weightx = 1.0;
			c.weighty = 1.0;
			c.insets = new Insets(0, 0, 0, 0);

			noticePanel.add(noticeScroll, c);

			// A new constraints object keeps the notice settings out of the main grid. It ends the
			// row and takes all the spare width and height, so the notice grows when the dialog is
			// resized.
			GridBagConstraints c2 = new GridBagConstraints();
			c2.gridwidth = GridBagConstraints.REMAINDER;
			c2.fill = GridBagConstraints.BOTH;
			c2.weightx = 1.0;
			c2.weighty = 1.0;
			c2.insets = new Insets(5, 5, 5, 5);
			content.add(noticePanel, c2);

			// The leading glue pushes both buttons to the right, and the 5-pixel strut separates
			// them.
			Box controlBar = Box.createHorizontalBox();
			controlBar.add(Box.createHorizontalGlue());
			controlBar.add(getLicenseButton);
			controlBar.add(Box.createHorizontalStrut(5));
			controlBar.add(cancelButton);

			// c2 still has weighty 1.0 from the notice row, so the button bar shares the extra
			// height; HORIZONTAL fill keeps it from stretching vertically.
			c2.gridwidth = GridBagConstraints.REMAINDER;
			c2.weightx = 1.0;
			c2.fill = GridBagConstraints.HORIZONTAL;
			content.add(controlBar, c2);

			getContentPane().add(content, BorderLayout.CENTER);

			// Attach event listeners
			cancelButton.addActionListener(new DialogCloseListener(this));
			getLicenseButton.addActionListener(new RequestLicenseListener(this));
		}

		// These calls come after the sizing helper ran on the email field, so both text fields end
		// with a minimum and preferred size of 375 by 24, and the notice panel with 415 by 50.
		Dimension dimension1 = new Dimension(375, 24);
		Dimension dimension2 = new Dimension(415, 50);

		emailField.setMinimumSize(dimension1);
		emailField.setPreferredSize(dimension1);
		licenseKeyField.setMinimumSize(dimension1);
		licenseKeyField.setPreferredSize(dimension1);

		LicenseActivator.setFixedSize(getLicenseButton, new Dimension(130, 24));
		LicenseActivator.setFixedSize(cancelButton, new Dimension(100, 24));

		noticePanel.setMinimumSize(dimension2);
		noticePanel.setPreferredSize(dimension2);
		// Closing from the title bar disposes the dialog rather than hiding it.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	}

	// Runs the license request on a background thread
	void requestLicense() {
		// Returns at once, and each call starts a separate thread that is handed this dialog.
		new ActivationThread2(this).start();
	}
}
