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
	private TrialLicensePanel trialDialog;

	TrialLicenseThread(TrialLicensePanel trialDialog, boolean checkEmailDomain) {
		this.trialDialog = trialDialog;
		this.checkEmail = checkEmailDomain;
	}

	@Override
	public final void run() {
		ActivationLogger.log("Get trial license with email address-Started", TrialLicensePanel.state,
				TrialLicensePanel.debugLogger);
		String strEmail = "";
		if (this.checkEmail && !EmailUtils.isValidEmail(strEmail = this.trialDialog.emailField.getText().trim())) {
			JOptionPane.showMessageDialog(this.trialDialog.getParent(),
					"Enter valid email address, Correct your email address and try again.");
			this.trialDialog.emailField.requestFocus(true);
			return;
		}
		this.trialDialog.owner.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		this.trialDialog.owner.statusLabel.setText("Trial activation may take some time. Please wait...");
		String strVersion = LicenseEntryPoint.getCurrentVersion().trim();
		String strKey = "";
		String strMachine = URLEncoder.encode(String.valueOf(new Date()));
		String strOs = System.getProperty("os.name") + System.getProperty("os.version");
		if (strOs == null) {
			strOs = "";
		}
		ActivationLogger.log("Collecting License information with email address-Started", TrialLicensePanel.state,
				TrialLicensePanel.debugLogger);
		strOs = URLEncoder.encode(strOs);
		String fLicense = LicenseEntryPoint.productConfigHome + File.separator
				+ LicenseEntryPoint.getInstanceType() + "TrialLicense.lic";
		String proType = LicenseEntryPoint.getProductId().trim();
		String instance = LicenseEntryPoint.getInstanceType().trim();
		String subProType = LicenseEntryPoint.getSubProductId();
		try {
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
			ActivationLogger.log("Got trial license, now verifying", TrialLicensePanel.state,
					TrialLicensePanel.debugLogger);
			LicenseDialog.message = "downloaded";
			this.trialDialog.owner.activated = LicenseVerifier.verify();
			if (this.trialDialog.owner.activated) {
				String tmpDir = System.getProperty("java.io.tmpdir");
				String tmpFile = LicenseActivator
						.hashToken(LicenseEntryPoint.getInstanceType() + LicenseEntryPoint.getCurrentVersion()) + ".bin";
				File file = new File(tmpDir + "/" + tmpFile);
				if (!file.exists()) {
					FileWriter fwr = new FileWriter(file);
					fwr.write(LicenseActivator.hashToken(tmpDir + tmpFile));
					fwr.close();
				}
				ActivationLogger.log("Licensing has been verified.", TrialLicensePanel.state,
						TrialLicensePanel.debugLogger);
				this.trialDialog.owner.dispose();
			}
		} catch (Exception ex) {
			String errorMessage = LicenseActivator.getErrorMessage(ex);
			LicenseActivator.showErrorDialog(this.trialDialog.owner, errorMessage);
		} finally {
			ActivationLogger.log("Get trial license with email address-finished", TrialLicensePanel.state,
					TrialLicensePanel.debugLogger);
			this.trialDialog.owner.statusLabel.setText(" ");
			this.trialDialog.owner.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}
}
