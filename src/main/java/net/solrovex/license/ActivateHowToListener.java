/*
 * Opens the activation help page in the system browser when its action fires. A page URL set on
 * the entry point takes priority. Otherwise the product id, compared ignoring case, picks one of
 * three fixed pages, and any other id opens nothing.
 */
package net.solrovex.license;

import com.centerkey.utils.BareBonesBrowserLaunch;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActivateHowToListener implements ActionListener {

	ActivateHowToListener(LicenseDialog dialog) {
	}

	public final void actionPerformed(ActionEvent actionevent) {
		String helpLnk = null;
		// Any exception from the lookup or the browser launch is caught and dropped here.
		try {
			helpLnk = LicenseEntryPoint.helpPageUrl;
			if (helpLnk == null) {
				if (LicenseEntryPoint.getProductId().equalsIgnoreCase("4")) {
					helpLnk = "http://www.storage-browser.example/documentation/howtoactivate.html";
					BareBonesBrowserLaunch.openURL(helpLnk);				
				} else if (LicenseEntryPoint.getProductId().equalsIgnoreCase("1")) {
					helpLnk = "http://www.site-analyzer.example/documentation/howtoactivate.html";
					BareBonesBrowserLaunch.openURL(helpLnk);				
				} 
				else if (LicenseEntryPoint.getProductId().equalsIgnoreCase("6")) {
					helpLnk = "http://www.db-browser.example/documentation/howtoactivate.html";
					BareBonesBrowserLaunch.openURL(helpLnk);				
				} 	
			} else
				BareBonesBrowserLaunch.openURL(helpLnk);

		} catch (Exception exception) {
		}
	}
}
