/*
 * Builds the proxy preference panel. The constructor creates the check boxes and text fields, the
 * setters supply the status sink, the parent dialog and the settings path, and buildPanel lays the
 * controls out, attaches listeners that each receive this object, and fills the controls from the
 * saved XML settings. setSettingsFile has to be called before buildPanel, because the path is read
 * there. User name, password and domain are enabled only while the authentication box is both
 * enabled and ticked. On a fresh instance buildPanel disables host, port and the authentication
 * box before loading.
 */
package net.solrovex.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import net.solrovex.log.AppLogger;

/**
 * Class provides Preference form for Proxy Settings
 * 
 */
public final class ProxySettings2 {
	/** status sink of the main frame **/
	AppContext2 context;

	/** Dialog created */
	JDialog dialog = null;

	/** Domain field to store domain */
	JTextField domainField = null;

	/** use proxy check box ref */
	JCheckBox useProxyBox = null;

	/** auto detect check box ref */
	JCheckBox autoDetectBox = null;

	/** flag to check for proxy authentication enabled or not */
	JCheckBox authBox = null;

	/** host text field to enter / set new host setting */
	JTextField hostField = null;

	/** port text field to enter / set new port number */
	JTextField portField = null;

	/** Text box to show / save user name */
	JTextField userNameField = null;

	/** Password text field to show / fill password */
	JPasswordField passwordField = null;

	/** Settings file path */
	String settingsFile = null;

	/**
	 * constructor
	 */
	public ProxySettings2() {
		// Starts cleared, so on a fresh instance buildPanel begins with host, port and
		// authentication disabled. The trailing spaces widen the label within its row.
		useProxyBox = new JCheckBox("Use a Proxy server       ");
		useProxyBox.setSelected(false);
		// Auto-detect starts ticked. The saved AutoDetect value read in buildPanel may change it.
		autoDetectBox = new JCheckBox("Automatically detect settings");
		autoDetectBox.setSelected(true);

		authBox = new JCheckBox("Proxy Authentication");
		domainField = new JTextField();
		// The column counts give only an initial preferred width; buildPanel replaces it with
		// fixed pixel sizes.
		hostField = new JTextField(20);
		portField = new JTextField(10);
		userNameField = new JTextField();
		passwordField = new JPasswordField();

	}

	/**
	 * Method to set the main frame's status sink
	 * 
	 * @param context
	 *            status sink of the main frame
	 */
	public final void setContext(AppContext2 context) {
		this.context = context;
	}

	/**
	 * Method to set dialog box ref
	 * 
	 * @param dialog
	 *            ref
	 */
	public final void setDialog(JDialog dialog) {
		// This dialog is the one passed to AppLogger.logError when buildPanel fails, so set it
		// before building.
		this.dialog = dialog;
	}

	/**
	 * Method to set settings file here before calling buildPanel.
	 * 
	 * @param settingsFile
	 *            path of settings files
	 */
	public final void setSettingsFile(String settingsFile) {
		// Must be set before buildPanel. A null path makes new File throw NullPointerException,
		// which buildPanel's inner catch logs, and the controls keep their defaults.
		this.settingsFile = settingsFile;
	}

	/**
	 * This method is used to set user name, pass and domain fields as enabled
	 * or disabled.
	 * 
	 * @param enabled
	 *            true enables fileds of proxy authentication.
	 */
	public final void updateAuthFields(boolean enabled) {
		// The box's enabled state is set first and then read back, so the fields follow both
		// flags. With enabled false they are disabled whatever the tick, and with enabled true
		// they follow the tick.
		authBox.setEnabled(enabled);
		boolean check = authBox.isEnabled() & authBox.isSelected();
		userNameField.setEnabled(check);
		passwordField.setEnabled(check);
		domainField.setEnabled(check);
	}

	/**
	 * This method creates the content part in the dialog.
	 * 
	 * @return Panel
	 */
	public final JPanel buildPanel() {
		// Any RuntimeException while building is logged against the dialog and null is returned,
		// so callers must cope with a null panel.
		try {
			AppLogger.debugIfEnabled(
					"Initialzing components for proxy settings.", LogTags.DEBUG);

			JPanel mainPanel = new JPanel();

			mainPanel.setLayout(new BorderLayout());
			Box buttonHorizontalBox = Box.createHorizontalBox();
			Box horizontalBox = Box.createHorizontalBox();

			TitledBorder proxyBorder = BorderFactory
					.createTitledBorder("Proxy Settings (It works for sending error report only.)");
			TitledBorder authBorder = BorderFactory
					.createTitledBorder("Proxy Authentication");

			JPanel proxyPanel = new JPanel();
			JPanel authPanel = new JPanel();
			proxyPanel.setBorder(proxyBorder);
			authPanel.setBorder(authBorder);

			authPanel.setLayout(new BorderLayout());
			proxyPanel.setLayout(new BorderLayout());

			buttonHorizontalBox.add(Box.createGlue());

			// Shared size for OK and Cancel. The variable is reassigned further down, each time
			// before its next use.
			Dimension preferredDimension = new Dimension(75, 25);

			JButton okButton = new JButton("OK");
			JButton cancelButton = new JButton("Cancel");

			okButton.setPreferredSize(preferredDimension);
			cancelButton.setPreferredSize(preferredDimension);
			buttonHorizontalBox.add(okButton);
			buttonHorizontalBox.add(Box.createHorizontalStrut(5));
			buttonHorizontalBox.add(cancelButton);
			buttonHorizontalBox.add(Box.createHorizontalStrut(5));

			// Adding Checkbox
			proxyPanel.add(autoDetectBox, BorderLayout.NORTH);

			// label port and host
			JLabel addressLabel = new JLabel("Address");
			JLabel portLabel = new JLabel("Port");

			hostField.setEnabled(false);
			portField.setEnabled(false);

			// Equal preferred, minimum and maximum sizes hold the field at a fixed width inside
			// the horizontal Box, which otherwise stretches a text field to fill the row.
			hostField.setPreferredSize(new Dimension(100, 25));
			hostField.setMaximumSize(new Dimension(100, 25));
			hostField.setMinimumSize(new Dimension(100, 25));

			portField.setPreferredSize(new Dimension(60, 25));
			portField.setMaximumSize(new Dimension(60, 25));
			portField.setMinimumSize(new Dimension(60, 25));

			// Labels user name passwword, domain
			JLabel userNameLabel = new JLabel("User Name");

			JLabel passwordLabel = new JLabel("Password");

			JLabel domainLabel = new JLabel("Domain");

			preferredDimension = new Dimension(75, 25);
			domainLabel.setPreferredSize(preferredDimension);
			portLabel.setPreferredSize(new Dimension(60, 25));
			passwordLabel.setPreferredSize(preferredDimension);
			userNameLabel.setPreferredSize(preferredDimension);

			addressLabel.setPreferredSize(new Dimension(70, 25));

			// disabling fields
			userNameField.setEnabled(false);
			passwordField.setEnabled(false);
			domainField.setEnabled(false);
			preferredDimension = new Dimension(100, 25);

			userNameField.setPreferredSize(preferredDimension);
			userNameField.setMinimumSize(preferredDimension);
			userNameField.setMaximumSize(preferredDimension);

			passwordField.setPreferredSize(preferredDimension);
			passwordField.setMinimumSize(preferredDimension);
			passwordField.setMaximumSize(preferredDimension);

			domainField.setPreferredSize(preferredDimension);
			domainField.setMinimumSize(preferredDimension);
			domainField.setMaximumSize(preferredDimension);

			// Stacks the authentication check box row above the user name, password and domain
			// rows; the stack then goes into authPanel at the bottom of the proxy panel.
			Box verticalBox = Box.createVerticalBox();

			Box horizontalBox3 = Box.createHorizontalBox();
			horizontalBox3.add(authBox);
			// Glue takes the spare width, keeping the check box at the left edge.
			horizontalBox3.add(Box.createGlue());

			Box verticalBox1 = Box.createVerticalBox();

			Box horizontalBox4 = Box.createHorizontalBox();
			horizontalBox4.add(Box.createHorizontalStrut(5));
			horizontalBox4.add(userNameLabel);
			horizontalBox4.add(Box.createHorizontalStrut(5));
			horizontalBox4.add(userNameField);
			horizontalBox4.add(Box.createGlue());

			Box horizontalBox5 = Box.createHorizontalBox();
			horizontalBox5.add(Box.createHorizontalStrut(5));
			horizontalBox5.add(passwordLabel);
			horizontalBox5.add(Box.createHorizontalStrut(5));
			horizontalBox5.add(passwordField);
			horizontalBox5.add(Box.createGlue());

			Box horizontalBox6 = Box.createHorizontalBox();
			horizontalBox6.add(Box.createHorizontalStrut(5));
			horizontalBox6.add(domainLabel);
			horizontalBox6.add(Box.createHorizontalStrut(5));
			horizontalBox6.add(domainField);
			horizontalBox6.add(Box.createGlue());

			verticalBox1.add(horizontalBox4);
			verticalBox1.add(Box.createVerticalStrut(5));
			verticalBox1.add(horizontalBox5);
			verticalBox1.add(Box.createVerticalStrut(5));
			verticalBox1.add(horizontalBox6);
			verticalBox1.add(Box.createVerticalStrut(5));

			verticalBox.add(horizontalBox3);
			verticalBox.add(verticalBox1);

			// The row reads: use-proxy box, Address label, host field, Port label, port field,
			// separated by fixed struts.
			horizontalBox.add(useProxyBox);
			horizontalBox.add(Box.createHorizontalStrut(5));
			horizontalBox.add(addressLabel);
			horizontalBox.add(Box.createHorizontalStrut(3));
			horizontalBox.add(hostField);
			horizontalBox.add(Box.createHorizontalStrut(10));
			horizontalBox.add(portLabel);
			horizontalBox.add(Box.createHorizontalStrut(3));
			horizontalBox.add(portField);
			horizontalBox.add(Box.createHorizontalStrut(5));

			authPanel.add(verticalBox, BorderLayout.CENTER);

			proxyPanel.add(horizontalBox, BorderLayout.CENTER);
			// proxyPanel ends with auto-detect at the top, the host and port row in the centre and
			// authentication at the bottom. mainPanel then puts the OK and Cancel row beneath it.
			proxyPanel.add(authPanel, BorderLayout.SOUTH);

			mainPanel.add(proxyPanel, BorderLayout.CENTER);
			mainPanel.add(buttonHorizontalBox, BorderLayout.SOUTH);

			// set disabled by default
			if (!useProxyBox.isSelected()) {
				hostField.setEnabled(false);
				portField.setEnabled(false);
				authBox.setEnabled(false);
				updateAuthFields(false);
			}

			// Listeners are attached before the saved settings are loaded, so the doClick calls
			// below fire them just as a user click would.
			useProxyBox.addActionListener(new UseProxyListener(this));
			autoDetectBox.addActionListener(new AutoDetectListener(this));
			authBox.addActionListener(new AuthBoxListener(this));
			hostField.addFocusListener(new HostFocusListener(this));

			// add action listener to buttons
			okButton.addActionListener(new ProxySaveListener(this));
			// Each listener is given this object, which gives it access to the controls and the
			// dialog declared here.
			cancelButton.addActionListener(new ProxyCancelListener(this));

			// now loading previous settings
			AppLogger.debugIfEnabled("Reading saved proxy setting.", LogTags.DEBUG);

			try {
				File f = new File(settingsFile);
				// Keys looked up by XmlConfig.readValues. Each value found is copied into its
				// control, and an absent key leaves that control as it was.
				String[] fields = { "AutoDetect", "Host", "Port", "UserName",
						"Password", "Domain", "Authentication" };

				Hashtable<String, String> values = XmlConfig.readValues(f, fields);
				// A null table means nothing was read, and every control keeps its default.
				if (values != null) {
					String value = values.get("Host");
					if (value != null) {
						hostField.setText(value);
					}

					value = values.get("Port");
					if (value != null) {
						portField.setText(value);

					}

					value = values.get("UserName");
					if (value != null) {
						userNameField.setText(value);
					}

					value = values.get("Password");
					if (value != null) {
						try {
							// The key is read from the system property whose name
							// PropertyKeys.cryptoKeyProperty returns.
							Crypto crypto = new Crypto(
									System.getProperty(PropertyKeys.cryptoKeyProperty()));
							value = crypto.decrypt(value);
						} catch (Exception e1) {
							// If decryption throws, only a debug message is logged. value still
							// holds the stored text, which is then put into the password field.
							AppLogger
									.debugIfEnabled(
											"Unable to decrypt password for proxy. ",
											LogTags.DEBUG);
						}

						passwordField.setText(value);
					}

					value = values.get("Domain");
					if (value != null) {
						domainField.setText(value);
					}

					value = values.get("AutoDetect");
					if (value != null) {
						// doClick toggles the box and fires its listeners. For "true" the box is
						// first forced on so that the click turns it off, leaving auto-detect
						// ticked and use-proxy cleared. For any other value the click toggles
						// use-proxy from its current state; on a fresh build that is cleared, so
						// it ends ticked with auto-detect cleared.
						if (value.equalsIgnoreCase("true")) {
							autoDetectBox.setSelected(true);
							useProxyBox.setSelected(true);
							useProxyBox.doClick();

						} else {
							autoDetectBox.setSelected(false);
							useProxyBox.doClick();
						}

					}

					value = values.get("Authentication");
					if (value != null) {
						// parseBoolean yields true only for "true" in any case; any other text
						// clears the box.
						boolean withauth = Boolean.parseBoolean(value);
						authBox.setSelected(withauth);
						// Applies the same rule as updateAuthFields but leaves the box's enabled
						// state as the steps and listeners above set it.
						userNameField.setEnabled(authBox.isEnabled()
								&& authBox.isSelected());
						passwordField.setEnabled(authBox.isEnabled()
								&& authBox.isSelected());
						domainField.setEnabled(authBox.isEnabled()
								&& authBox.isSelected());
					}

					AppLogger.debugIfEnabled(
							"Saved proxy settings have been read.", LogTags.DEBUG);

				}

			} catch (RuntimeException runTimeExp) {
				// A load failure is logged against the dialog, but the panel is still returned
				// with whatever controls were filled before the error.
				AppLogger.logError("Exception caught while reading saved proxy settings: ",
						runTimeExp, dialog);
			}

			AppLogger.debugIfEnabled("Components for proxy settings have been initialized.",
					LogTags.DEBUG);

			return mainPanel;
		} catch (RuntimeException runExp) {
			AppLogger.logError("Exception caught while showing preference box. ",
					runExp, dialog);
			return null;

		}

	}

}
