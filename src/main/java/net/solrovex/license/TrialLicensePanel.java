/*
 * Builds the content of a modal trial-license dialog. The dialog asks for an optional email
 * address and offers two ways on: Continue with the address, or a link that continues without it.
 * Both listeners are handed this panel. requestTrial passes the panel and a register flag to a new
 * background thread. The static block attaches fresh appenders to the three class loggers once per
 * class load and registers two of them with the activation logger. showTrialDialog wraps this
 * panel in a dialog owned by the license dialog and blocks until it closes.
 */
package net.solrovex.license;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import net.solrovex.log.ActivationLogger;
import net.solrovex.log.DebugAppender;
import net.solrovex.log.ErrorAppender;
import net.solrovex.log.InfoAppender;

import org.apache.log4j.Logger;
import org.jdesktop.swingx.JXHyperlink;

/**
 * Panel shown in the "Get Trial License" dialog. The user is prompted for an
 * email address.
 */
public class TrialLicensePanel extends JPanel {

	/**
	 * The three loggers are named after this class with Info, Debug and Error suffixes, so each
	 * one carries its own appender.
	 */
	private static Logger infoLogger = Logger
			.getLogger(TrialLicensePanel.class.getName() + "Info");

	static Logger debugLogger = Logger.getLogger(TrialLicensePanel.class
			.getName() + "Debug");

	private static Logger errorLogger = Logger.getLogger(TrialLicensePanel.class
			.getName() + "Error");

	private static ErrorAppender errorAppender;

	LicenseDialog owner = null;

	private JDialog trialDialog = null;

	private JButton continueButton;

	private JXHyperlink noThanksLink;

	private JDialog placeholderDialog;

	private JDialog unusedDialog;

	private JFrame frame;

	private JLabel emailLabel;

	private JLabel iconLabel;

	private JScrollPane messageScroll;

	private JSeparator separator;

	/**
	 * Package-visible, so the listener classes handed this panel can read the entered address.
	 */
	JTextField emailField;

	private JTextArea messageArea;

	/**
	 * Set to on in the static block; nothing in this class changes it afterwards.
	 */
	static String logState;

	static {
		// The debug and info appenders are also registered with the activation logger; the error
		// appender is not.
		InfoAppender infoAppender = new InfoAppender();
		infoLogger.addAppender(infoAppender);
		errorAppender = new ErrorAppender();
		errorLogger.addAppender(errorAppender);

		DebugAppender debugAppender = new DebugAppender();
		debugLogger.addAppender(debugAppender);
		ActivationLogger.register(debugAppender);
		ActivationLogger.register(infoAppender);
		logState = "on";
	}

	public TrialLicensePanel(LicenseDialog owner) {

		placeholderDialog = new JDialog();
		frame = new JFrame();
		unusedDialog = new JDialog();
		noThanksLink = new JXHyperlink();
		messageScroll = new JScrollPane();
		messageArea = new JTextArea();
		emailField = new JTextField();
		emailLabel = new JLabel();
		continueButton = new JButton();
		separator = new JSeparator();
		iconLabel = new JLabel();

		GroupLayout jDialog1Layout = new GroupLayout(
				placeholderDialog.getContentPane());
		placeholderDialog.getContentPane().setLayout(jDialog1Layout);
		jDialog1Layout.setHorizontalGroup(jDialog1Layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE));
		jDialog1Layout.setVerticalGroup(jDialog1Layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE));

		GroupLayout jFrame1Layout = new GroupLayout(frame.getContentPane());
		frame.getContentPane().setLayout(jFrame1Layout);
		jFrame1Layout.setHorizontalGroup(jFrame1Layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGap(0, 400, Short.MAX_VALUE));
		jFrame1Layout.setVerticalGroup(jFrame1Layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGap(0, 300, Short.MAX_VALUE));

		GroupLayout jDialog2Layout = new GroupLayout(
				unusedDialog.getContentPane());
		unusedDialog.getContentPane().setLayout(jDialog2Layout);
		jDialog2Layout.setHorizontalGroup(jDialog2Layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGap(0, 400, Short.MAX_VALUE));
		jDialog2Layout.setVerticalGroup(jDialog2Layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGap(0, 300, Short.MAX_VALUE));

		setBorder(BorderFactory.createTitledBorder(""));
		// The grid uses five columns. Row 0 holds the icon in column 0 and the message across
		// columns 1 to 4. Row 1 holds the email label and field, row 2 a separator, and row 3
		// Continue at the right. Row 4 holds the no-thanks link across all five columns.
		setLayout(new GridBagLayout());

		noThanksLink.setText(">> No thanks, just activate it for today.");
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 4;
		gridBagConstraints1.gridwidth = 5;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints1.insets = new Insets(0, 4, 4, 0);
		add(noThanksLink, gridBagConstraints1);

		messageScroll.setBorder(null);
		messageScroll.setAutoscrolls(true);
		messageScroll.setMaximumSize(new Dimension(Short.MAX_VALUE, 60));
		messageScroll.setMinimumSize(new Dimension(23, 60));
		messageScroll.setOpaque(false);

		// With opaque turned off, the area's background is not filled, so the text sits directly
		// on the panel.
		messageArea.setBackground(Color.lightGray);
		messageArea.setColumns(20);
		messageArea.setEditable(false);
		messageArea.setFont(new Font("Tahoma", Font.PLAIN, 11));
		messageArea.setLineWrap(true);
		messageArea.setRows(4);
		// The constructor replaces this text below with one built from the instance type.
		messageArea
				.setText("Please enter your email address if you would like to be notified for Bucket Explorer updates and new releases.");
		messageArea.setWrapStyleWord(true);
		messageArea.setAutoscrolls(false);
		messageArea.setMaximumSize(new Dimension(Integer.MAX_VALUE, 88));
		messageArea.setOpaque(false);
		messageScroll.setViewportView(messageArea);

		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.gridwidth = 4;
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.anchor = GridBagConstraints.FIRST_LINE_START;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.insets = new Insets(4, 8, 4, 8);
		add(messageScroll, gridBagConstraints2);

		emailField.setMaximumSize(new Dimension(280, 23));
		emailField.setPreferredSize(new Dimension(280, 23));
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 2;
		gridBagConstraints4.gridy = 1;
		gridBagConstraints4.gridwidth = 3;
		gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints4.anchor = GridBagConstraints.FIRST_LINE_START;
		gridBagConstraints4.weightx = 0.1;
		gridBagConstraints4.insets = new Insets(4, 4, 4, 8);
		add(emailField, gridBagConstraints4);

		emailLabel.setText("Email Address");
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 1;
		gridBagConstraints5.gridy = 1;
		gridBagConstraints5.insets = new Insets(4, 8, 4, 4);
		add(emailLabel, gridBagConstraints5);

		continueButton.setText("Continue...");
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 3;
		gridBagConstraints6.gridy = 3;
		gridBagConstraints6.gridwidth = 2;
		gridBagConstraints6.anchor = GridBagConstraints.LINE_END;
		gridBagConstraints6.weightx = 1.0;
		gridBagConstraints6.insets = new Insets(4, 4, 4, 8);
		add(continueButton, gridBagConstraints6);

		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.gridx = 1;
		gridBagConstraints7.gridy = 2;
		gridBagConstraints7.gridwidth = 4;
		gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints7.insets = new Insets(8, 8, 8, 8);
		add(separator, gridBagConstraints7);

		iconLabel
				.setIcon(new ImageIcon(
						"C:\\Workarea\\Vendor\\Projects\\BucketExplorer2012.04\\build\\classes\\images\\alert.png")); // NOI18N
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.gridx = 0;
		gridBagConstraints8.gridy = 0;
		gridBagConstraints8.fill = GridBagConstraints.BOTH;
		gridBagConstraints8.insets = new Insets(4, 4, 4, 4);
		add(iconLabel, gridBagConstraints8);

		// owner is set after the layout; showTrialDialog later uses it as both parent and centring
		// anchor.
		this.owner = owner;

		// The message names the instance type; a type T produces the text "notified for T updates
		// and new releases".
		String type = LicenseEntryPoint.getInstanceType();
		String text = "Please enter your email address if you would like to be notified for "
				+ type + " updates and new releases.";
		messageArea.setText(text);

		// The icon loaded from the classpath replaces the one set from a file path above. If the
		// resource is missing, getResource returns null, which ImageIcon's URL constructor does
		// not accept, so construction fails.
		URL icon = TrialLicensePanel.class.getResource("/images/alert.png");
		ImageIcon imageIcon = new ImageIcon(icon);
		iconLabel.setIcon(imageIcon);

		// Both listeners are handed this panel, which gives them emailField, owner and
		// requestTrial.
		continueButton.addActionListener(new TrialWithEmailListener(this));

		noThanksLink.addActionListener(new TrialWithoutEmailListener(this));
	}

	/**
	 * Wraps this panel in a new modal dialog titled Get Trial License, owned by and centred on the
	 * license dialog, and returns only when that dialog closes.
	 */
	public final void showTrialDialog() {

		try {

			trialDialog = new JDialog(owner, "Get Trial License");
			// A component has one parent, so adding the panel removes it from any dialog built by
			// an earlier call.
			trialDialog.add(this);
			// pack uses this 450 by 200 preferred size rather than one computed from the panel.
			trialDialog.setPreferredSize(new Dimension(450, 200));
			trialDialog.pack();
			// Modal is set before setVisible so that the call blocks; setLocationRelativeTo comes
			// after pack because it centres using the packed size.
			trialDialog.setModal(true);

			trialDialog.setLocationRelativeTo(owner);
			trialDialog.setVisible(true);
		} catch (Exception exception) {
			// Any exception raised while building or showing the dialog is logged with its message
			// and not rethrown.
			errorLogger
					.error("Exception while showing trial license window "
							+ exception.getMessage());
		}
	}

	// Runs the trial license request on a background thread
	void requestTrial(boolean register) {
		// Returns immediately; each call starts a separate thread that gets this panel and the
		// register flag.
		new TrialLicenseThread(this, register).start();
	}

}
