/*
 * Opens the IMAP profile dialog in response to a matching action command and rebuilds the main
 * panel's quick connect menu afterwards.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

class ImapProfileCommandHandler implements ActionListener {

    private MainDownloadPanel frame;

    ImapProfileCommandHandler(MainDownloadPanel ownerFrame) {
        this.frame = ownerFrame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {

        final String commandName = event.getActionCommand();
        final String upperCaseCommand = commandName.toUpperCase(Locale.getDefault());

        // Only the command text "Add/Manage IMAP Profile" is acted on, compared without regard to
        // case; any other command is ignored.
        if (upperCaseCommand.equalsIgnoreCase("Add/Manage IMAP Profile")) {

            final ImapProfilePanel dialog = new ImapProfilePanel();

            this.frame.appContext.context
                    .showMessage("Imap Profile panel has been selected.", false, null);

            dialog.initialize(this.frame.appContext,
                this.frame.appContext);

            this.frame.appContext.context
                    .showMessage("Imap Profile panel has been closed.", false, null);

            // Rebuilt only after initialize returns and the closing message has been shown.
            this.frame.buildQuickConnectMenu();
        }

    }

}
