/*
 * Disposes the shared static PreferencesDialog.dialog on any action; the DownloadSettings passed
 * to the constructor is not kept.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisposeDialogListener implements ActionListener {

    DisposeDialogListener(DownloadSettings downloadSettings) {
    }
    
    @Override
    public final void actionPerformed(ActionEvent e) {
        PreferencesDialog.dialog.dispose();
    }
}
