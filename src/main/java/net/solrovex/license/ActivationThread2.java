/*
 * Checks the email and activation key typed into the license dialog, then sends them to
 * LicenseActivator with product, version, OS, instance and subproduct data, together with the path
 * of a .lic file under the product config home. If the request succeeds, the license is verified
 * and the dialog is closed. Any exception is shown in an error dialog instead. The wait cursor and
 * status text are set before the request and reset afterwards.
 */
package net.solrovex.license;

import java.awt.Cursor;
import java.io.File;
import java.net.URLEncoder;
import java.util.Hashtable;

import javax.swing.JOptionPane;

final class ActivationThread2 extends Thread {

	private LicenseRequestDialog frame;

	ActivationThread2(LicenseRequestDialog frame) {
		this.frame = frame;
	}

	@Override
	public final void run() {
		String email = frame.emailField.getText().trim();
		String key = frame.licenseKeyField.getText().trim();
		// The email must be non-empty and contain both '@' and '.'. If not, a message is shown and
		// the method returns before the cursor or status label changes.
		if (email.equalsIgnoreCase("") || email.indexOf("@") == -1
				|| email.indexOf(".") == -1) {
			JOptionPane.showMessageDialog(frame, "Please enter your email id");
			return;
		}
		if (key.equalsIgnoreCase("")) {
			JOptionPane.showMessageDialog(frame,
					"Please enter activation key");
			return;
		}
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		LicenseEntryPoint.infoLogger.info("Email " + email);
		// the activation key is a secret and is not written to the log
		LicenseEntryPoint.infoLogger.info("Key ****");
		LicenseEntryPoint.infoLogger.info("Encoded email " + email);
		LicenseEntryPoint.infoLogger.info("Encoded key ****");
		LicenseEntryPoint.infoLogger.info("Encoding " + System.getProperty("file.encoding"));
		String filename = null;
		try {
			String email_filename = null;
			if (email != null && !email.equalsIgnoreCase("")) {
				email_filename = email.replaceAll("[^a-zA-Z0-9@.]", "");
			}
			filename = LicenseEntryPoint.getInstanceType()+ email_filename.substring(0, email_filename.indexOf("@"))+ ".lic";
		} catch (Exception e) {
			// If building the sanitized name throws, the unsanitized email is used instead.
			filename = LicenseEntryPoint.getInstanceType() + email + ".lic";
		}
		filename = LicenseEntryPoint.productConfigHome + File.separator + filename;
		String instance = LicenseEntryPoint.getInstanceType().trim();
		try {
			frame.owner.statusLabel
					.setText("Activation may take some time. Please wait...");
			String cversion = LicenseEntryPoint.getCurrentVersion().trim();
			String productid = LicenseEntryPoint.getProductId().trim();
			String os = System.getProperty("os.name")
					+ System.getProperty("os.version");
			if (os == null)
				os = "";
			os = URLEncoder.encode(os);
			Hashtable params = new Hashtable();
			params.put("email", email);
			params.put("key", key);
			params.put("machine", "");
			params.put("productid", productid);
			params.put("version", cversion);
			params.put("os", os);
			params.put("instance", instance);
			// submit subproductid
			params.put("subproductid",LicenseEntryPoint.getSubProductId());
			// call method in LicenseActivator
			LicenseActivator.requestLicense(params, filename);
			// mark success so the dialog is closed below
			frame.licenseReceived = true;
			LicenseVerifier.verify();
		} catch (Exception e) {
			String erro_msg = LicenseActivator.getErrorMessage(e);
			LicenseActivator.showErrorDialog(frame, erro_msg);
		} finally {
			// The status text is cleared whether the request succeeded or failed.
			frame.owner.statusLabel.setText(" ");
		}
		// The dialog is closed only when the success flag was set; the cursor is reset in every
		// case.
		if (frame.licenseReceived)
			frame.dispose();
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
}
