/*
 * Opens a fixed team edition documentation page in the default browser on any action event. The
 * dialog argument is ignored.
 */
package net.solrovex.license;

import com.centerkey.utils.BareBonesBrowserLaunch;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TeamEditionHelpListener implements ActionListener {

    TeamEditionHelpListener(LicenseDialog licensedialog) {
    }

    public final void actionPerformed(ActionEvent actionevent) {
        String url = "http://www.product-one.example/documentation/team-edition-20.html";
        BareBonesBrowserLaunch.openURL(url);
    }
}
