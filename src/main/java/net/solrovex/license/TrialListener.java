/*
 * Routes trial button clicks by action command. The trial label, compared case-insensitively,
 * opens TrialLicensePanel's dialog; any other command disposes the owner without setting
 * activated.
 */
package net.solrovex.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TrialListener implements ActionListener {

    private LicenseDialog owner;

    TrialListener(LicenseDialog licensedialog) {
        owner = licensedialog;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        String actionCommand = actionevent.getActionCommand();
        // A JButton's action command defaults to its text, so this matches the label set in
        // LicenseDialog. Changing that label sends clicks to the dispose branch.
        if (actionCommand.equalsIgnoreCase("Get 30 days Free-Trial License")) {
            TrialLicensePanel trialpanel = new TrialLicensePanel(owner);
            trialpanel.showTrialDialog();
        } else {
            owner.dispose();
        }
    }
}
