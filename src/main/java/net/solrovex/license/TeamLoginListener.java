/*
 * Handles the team login button. It shows a message, marks the owner activated, records through
 * LicenseEntryPoint that team edition may continue next time, and disposes the owner so display
 * returns true.
 */
package net.solrovex.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final class TeamLoginListener implements ActionListener {

    private LicenseDialog owner;

    TeamLoginListener(LicenseDialog licensedialog) {
        owner = licensedialog;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        TeamEditionLoginHandler loginhandler = LicenseEntryPoint.getLoginToTeamEditionHandler();
        if (loginhandler == null) {
            loginhandler = new TeamEditionLoginHandler();
        }
        // The message dialog is modal, so the flag, the recorded choice and the dispose happen
        // only after the user dismisses it.
        JOptionPane.showMessageDialog(owner, "Login with Team Edition");
        owner.activated = true;
        if (owner.activated) {
            LicenseEntryPoint.canContinueWithTeamEditionNextTime(true);
            owner.dispose();
        }
    }
}
