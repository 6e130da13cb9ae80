/*
 * Builds and shows a modal dialog for proxy address, port and authentication settings. The check
 * boxes and text fields for these settings are static and created once in the static block. Their
 * values and enabled states therefore carry over from one dialog to the next and are shared by
 * every instance. Each showSettingsDialog call lays out new panels around those same components
 * and attaches listeners that receive this instance. It then sets the initial enabled states from
 * the current check boxes and blocks while the dialog is open.
 */
package net.solrovex.license;

import java.awt.BorderLayout;
import java.awt.Dimension;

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

import net.solrovex.log.ActivationLogger;

public final class ProxySettingsDialog {

	JDialog proxyDialog;
	static JCheckBox useProxyCheck;
	static JCheckBox autoDetectCheck;
	static JCheckBox proxyAuthCheck;
	static JTextField addressField;
	static JTextField portField;
	static JTextField userNameField;
	static JTextField domainField;
	static JPasswordField passwordField;
	private JTextField pageSizeField;

	private JCheckBox showAclCheck;
	static {
		autoDetectCheck = new JCheckBox("Automatically detect settings");
		useProxyCheck = new JCheckBox("Use a Proxy server       ");
		proxyAuthCheck = new JCheckBox("Proxy Authentication");
		// Auto-detect starts selected, so the first dialog opens in automatic mode; the other two
		// check boxes start cleared.
		autoDetectCheck.setSelected(true);
		addressField = new JTextField(20);
		portField = new JTextField(10);
		userNameField = new JTextField();
		passwordField = new JPasswordField();
		domainField = new JTextField();
	}

	/**
	 * To Enable or Disable the Proxy Auth Checkbox and the Proxy Auth
	 * Settings.
	 */
	public final void setProxyEnabled(boolean authCheckEnabled, boolean authFieldsEnabled) {

		// The auth check box and the three credential fields take separate flags, so a caller can
		// enable the box while its fields stay disabled.
		proxyAuthCheck.setEnabled(authCheckEnabled);
		userNameField.setEnabled(authFieldsEnabled);

		passwordField.setEnabled(authFieldsEnabled);
		domainField.setEnabled(authFieldsEnabled);
	}

	/**
	 * To show the Proxy Settings Dialog.
	 */
	public final void showSettingsDialog(final JDialog owner) {

		JPanel settingsPanel;
		Box proxyBox;
		Box buttonBox;
		TitledBorder generalSettingsBorder;
		TitledBorder proxySettingsBorder;
		TitledBorder proxyAuthBorder;
		settingsPanel = new JPanel();
		settingsPanel.setLayout(new BorderLayout());
		proxyBox = Box.createHorizontalBox();
		buttonBox = Box.createHorizontalBox();
		generalSettingsBorder = BorderFactory.createTitledBorder("General Settings");
		proxySettingsBorder = BorderFactory.createTitledBorder("Proxy Settings");
		proxyAuthBorder = BorderFactory.createTitledBorder("Proxy Authentication");
		// Logs the owner through the activator's logging state and debug logger before the dialog
		// is parented to it.
		ActivationLogger.log("Setting parent for proxy dialog " + owner, LicenseActivator.loggingState,
				LicenseActivator.debugLogger);
		proxyDialog = new JDialog(owner);
		proxyDialog.setTitle("Preference");
		JPanel generalSettingsPanel = new JPanel();
		JPanel proxySettingsPanel = new JPanel();
		JPanel proxyAuthPanel = new JPanel();
		generalSettingsPanel.setBorder(generalSettingsBorder);
		proxySettingsPanel.setBorder(proxySettingsBorder);
		proxyAuthPanel.setBorder(proxyAuthBorder);
		proxyAuthPanel.setLayout(new BorderLayout());
		JLabel pageSizeLabel = new JLabel("Page Size");
		pageSizeField = new JTextField(15);
		generalSettingsPanel.setLayout(new BorderLayout());
		showAclCheck = new JCheckBox("Show ACL");
		Box pageSizeBox = Box.createHorizontalBox();
		pageSizeBox.add(pageSizeLabel);
		pageSizeBox.add(pageSizeField);
		JLabel pageSizeRangeLabel = new JLabel("(How many objects you want to show in listing one time)");
		pageSizeBox.add(pageSizeRangeLabel);
		generalSettingsPanel.add(pageSizeBox, BorderLayout.NORTH);
		generalSettingsPanel.add(showAclCheck, BorderLayout.CENTER);
		proxySettingsPanel.setLayout(new BorderLayout());
		// All six glue pieces sit before the buttons, so they take up the spare width and push Ok
		// and Cancel to the right.
		buttonBox.add(Box.createGlue());
		buttonBox.add(Box.createGlue());
		buttonBox.add(Box.createGlue());
		buttonBox.add(Box.createGlue());
		buttonBox.add(Box.createGlue());
		buttonBox.add(Box.createGlue());
		JButton okButton = new JButton("Ok");
		JButton cancelButton = new JButton("Cancel");
		buttonBox.add(okButton);
		buttonBox.add(cancelButton);
		proxySettingsPanel.add(autoDetectCheck, BorderLayout.NORTH);
		JLabel addressLabel = new JLabel(" Address ");
		JLabel portLabel = new JLabel("      Port  ");
		JLabel userNameLabel = new JLabel("User Name    ");
		JLabel passwordLabel = new JLabel("Password      ");
		JLabel domainLabel = new JLabel("Domain          ");
		// Through the activator's sizing helper, the port is fixed at 50 pixels wide, the
		// credential fields at 100 and the address at 140, all 24 high.
		Dimension portFieldSize = new Dimension(50, 24);
		LicenseActivator.setFixedSize(portField, portFieldSize);
		Dimension authFieldSize = new Dimension(100, 24);
		LicenseActivator.setFixedSize(userNameField, authFieldSize);
		LicenseActivator.setFixedSize(passwordField, authFieldSize);
		LicenseActivator.setFixedSize(domainField, authFieldSize);
		LicenseActivator.setFixedSize(addressField, new Dimension(140, 24));
		Box proxyAuthMainBox = Box.createVerticalBox();
		Box proxyAuthBox = Box.createHorizontalBox();
		proxyAuthBox.add(proxyAuthCheck);
		proxyAuthBox.add(Box.createGlue());
		proxyAuthBox.add(Box.createGlue());
		Box proxyAuthInputBox = Box.createVerticalBox();
		Box proxyUNameBox = Box.createHorizontalBox();
		proxyUNameBox.add(userNameLabel);
		proxyUNameBox.add(userNameField);
		proxyUNameBox.add(Box.createGlue());
		Box proxyPwdBox = Box.createHorizontalBox();
		proxyPwdBox.add(passwordLabel);
		proxyPwdBox.add(passwordField);
		proxyPwdBox.add(Box.createGlue());
		Box proxyDomainBox = Box.createHorizontalBox();
		proxyDomainBox.add(domainLabel);
		proxyDomainBox.add(domainField);
		proxyDomainBox.add(Box.createGlue());
		proxyAuthInputBox.add(proxyUNameBox);
		proxyAuthInputBox.add(Box.createVerticalStrut(5));
		proxyAuthInputBox.add(proxyPwdBox);
		proxyAuthInputBox.add(Box.createVerticalStrut(5));
		proxyAuthInputBox.add(proxyDomainBox);
		proxyAuthMainBox.add(proxyAuthBox);
		proxyAuthMainBox.add(proxyAuthInputBox);
		// The use-proxy box, the address and the port share one row in the centre of the proxy
		// panel, with the authentication block below it.
		proxyBox.add(useProxyCheck);
		proxyBox.add(addressLabel);
		proxyBox.add(addressField);
		proxyBox.add(portLabel);
		proxyBox.add(portField);
		proxyAuthPanel.add(proxyAuthMainBox, BorderLayout.CENTER);
		proxySettingsPanel.add(proxyBox, BorderLayout.CENTER);
		proxySettingsPanel.add(proxyAuthPanel, BorderLayout.SOUTH);
		settingsPanel.add(proxySettingsPanel, BorderLayout.CENTER);
		settingsPanel.add(buttonBox, BorderLayout.SOUTH);
		// The listeners are attached before the initial state is applied below, so the doClick
		// calls there run the use-proxy listener.
		useProxyCheck.addActionListener(new UseProxyListener(this));
		autoDetectCheck.addActionListener(new ProxyModeListener(this));
		proxyAuthCheck.addActionListener(new ProxyToggleListener(this));
		addressField.addFocusListener(new FocusLowerCaseListener(this));
		okButton.addActionListener(new ProxySaveListener(this));
		cancelButton.addActionListener(new DialogCloseListener2(this));

		try {
			// doClick flips the selection and then fires the listeners. With auto-detect on,
			// use-proxy is set and then clicked, so it ends cleared and its listener sees it off.
			// With auto-detect off, use-proxy is cleared and then clicked, so it ends selected.
			// Setting it first makes the outcome independent of its previous value.
			if (autoDetectCheck.isSelected()) {
				autoDetectCheck.setSelected(true);
				useProxyCheck.setSelected(true);
				useProxyCheck.doClick();
			} else {
				autoDetectCheck.setSelected(false);
				useProxyCheck.setSelected(false);
				useProxyCheck.doClick();
			}

			// The credential fields follow the auth box, so a reopened dialog enables them only if
			// authentication was left ticked.
			if (proxyAuthCheck.isSelected()) {
				userNameField.setEnabled(true);
				passwordField.setEnabled(true);
				domainField.setEnabled(true);
			} else {
				userNameField.setEnabled(false);
				passwordField.setEnabled(false);
				domainField.setEnabled(false);
			}

		} catch (RuntimeException runtimeexception) {
			// If a runtime failure occurs while applying the state, it is logged and the dialog is
			// still shown.
			LicenseActivator.errorLogger.error("Exception while reading Proxy Setting: "
					+ runtimeexception.toString());
		}
		proxyDialog.setSize(600, 300);
		proxyDialog.add(settingsPanel, BorderLayout.CENTER);
		proxyDialog.pack();
		// pack has just sized the dialog to its content, and the centre point is computed from
		// that packed size, so this must follow pack.
		java.awt.Point point1 = LicenseActivator.getCenteredLocation(proxyDialog.getWidth(), proxyDialog.getHeight());
		proxyDialog.setLocation(point1);
		proxyDialog.setResizable(false);
		proxyDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// Modal is set before setVisible, so this call blocks until the dialog is closed or
		// hidden.
		proxyDialog.setModal(true);
		proxyDialog.setVisible(true);
	}

}
