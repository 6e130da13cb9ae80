/*
 * Requests a trial license on a background thread, then verifies it and closes the owning dialog
 * on success. It optionally validates the email, shows a wait cursor and status text, and gathers
 * version, product, instance and OS details into request fields. LicenseActivator.requestLicense
 * writes the result to the instance's TrialLicense.lic in the config folder. After
 * LicenseVerifier.verify accepts the file, a temp-folder marker is written if none exists. The
 * finally block restores the cursor and status text.
 */
package net.solrovex.license;

import java.awt.Cursor;
import java.io.File;
import java.io.FileWriter;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.JOptionPane;

import net.solrovex.gui.EmailUtils;
import net.solrovex.log.ActivationLogger;

final class TrialLicenseThread extends Thread {
	private boolean checkEmail;
	private TrialLicensePanel trialPanel;

	TrialLicenseThread(TrialLicensePanel trialPanel, boolean checkEmailDomain) {
		this.trialPanel = trialPanel;
		this.checkEmail = checkEmailDomain;
	}

	@Override
	public final void run() {
		ActivationLogger.log("Get trial license with email address-Started", TrialLicensePanel.logState,
				TrialLicensePanel.debugLogger);
		String strEmail = "";
		// With checking off, strEmail stays empty and is sent that way. An invalid address returns
		// before the wait cursor is set, so no cleanup is needed.
		if (this.checkEmail && !EmailUtils.isValidEmail(strEmail = this.trialPanel.emailField.getText().trim())) {
			JOptionPane.showMessageDialog(this.trialPanel.getParent(),
					"Enter valid email address, Correct your email address and try again.");
			this.trialPanel.emailField.requestFocus(true);
			return;
		}
		this.trialPanel.owner.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		this.trialPanel.owner.statusLabel.setText("Trial activation may take some time. Please wait...");
		String strVersion = LicenseEntryPoint.getCurrentVersion().trim();
		String strKey = "";
		// The machine field carries the URL-encoded text of the current date.
		String strMachine = URLEncoder.encode(String.valueOf(new Date()));
		String strOs = System.getProperty("os.name") + System.getProperty("os.version");
		if (strOs == null) {
			strOs = "";
		}
		ActivationLogger.log("Collecting License information with email address-Started", TrialLicensePanel.logState,
				TrialLicensePanel.debugLogger);
		strOs = URLEncoder.encode(strOs);
		// The TrialLicense.lic suffix makes LicenseVerifier.findLicenseFile prefer any other valid
		// license over this file.
		String fLicense = LicenseEntryPoint.productConfigHome + File.separator
				+ LicenseEntryPoint.getInstanceType() + "TrialLicense.lic";
		String proType = LicenseEntryPoint.getProductId().trim();
		String instance = LicenseEntryPoint.getInstanceType().trim();
		String subProType = LicenseEntryPoint.getSubProductId();
		try {
			String activationUrl = "http://activation.licensor.example/LicenseActivation.aspx?e=&k=&m=" + strMachine
					+ "&p=" + proType + "&v=" + strVersion + "&o=" + strOs + "&iv=" + instance;
			// Hashtable rejects null values, so a null sub-product id throws NullPointerException,
			// which the catch below reports.
			Hashtable fields = new Hashtable();
			fields.put("email", strEmail);
			fields.put("key", strKey);
			fields.put("machine", strMachine);
			fields.put("productid", proType);
			fields.put("version", strVersion);
			fields.put("os", strOs);
			fields.put("instance", instance);
			fields.put("subproductid", subProType);
			LicenseActivator.requestLicense(fields, fLicense);
			ActivationLogger.log("Got trial license, now verifying", TrialLicensePanel.logState,
					TrialLicensePanel.debugLogger);
			LicenseDialog.message = "downloaded";
			// verify throws instead of returning false, so on failure activated keeps its old
			// value and control goes to the catch.
			this.trialPanel.owner.activated = LicenseVerifier.verify();
			if (this.trialPanel.owner.activated) {
				String tmpDir = System.getProperty("java.io.tmpdir");
				String tmpFile = LicenseActivator
						.hashToken(LicenseEntryPoint.getInstanceType() + LicenseEntryPoint.getCurrentVersion()) + ".bin";
				File file = new File(tmpDir + "/" + tmpFile);
				// An existing marker is left alone so its modification time, which LicenseVerifier
				// reads as the trial start, does not move.
				if (!file.exists()) {
					FileWriter fwr = new FileWriter(file);
					// The content is a hash of the marker path. LicenseVerifier reads only the
					// file's modification time.
					fwr.write(LicenseActivator.hashToken(tmpDir + tmpFile));
					fwr.close();
				}
				ActivationLogger.log("Licensing has been verified.", TrialLicensePanel.logState,
						TrialLicensePanel.debugLogger);
				this.trialPanel.owner.dispose();
			}
		} catch (Exception ex) {
			// Every failure, including license exceptions rethrown unchecked, becomes a message
			// shown over the owner dialog.
			String errorMessage = LicenseActivator.getErrorMessage(ex);
			LicenseActivator.showErrorDialog(this.trialPanel.owner, errorMessage);
		} finally {
			ActivationLogger.log("Get trial license with email address-finished", TrialLicensePanel.logState,
					TrialLicensePanel.debugLogger);
			this.trialPanel.owner.statusLabel.setText(" ");
			this.trialPanel.owner.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}
}
