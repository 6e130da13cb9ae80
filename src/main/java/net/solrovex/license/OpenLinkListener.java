/*
 * Opens LicenseEntryPoint.buyPageUrl in the system browser for the info link, and does nothing
 * when that URL is null or empty.
 */
package net.solrovex.license;

import com.centerkey.utils.BareBonesBrowserLaunch;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenLinkListener implements ActionListener {
    OpenLinkListener(LicenseDialog dialog) {
    }

    public final void actionPerformed(ActionEvent actionevent) {
        try {
            String url = LicenseEntryPoint.buyPageUrl;
            if (url != null && !url.equalsIgnoreCase("")) {
                BareBonesBrowserLaunch.openURL(url);
            }
        } catch (Exception ex) {
            // ignore..
        }
    }
}
