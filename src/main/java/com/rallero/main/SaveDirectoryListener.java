/*
 * When its action fires, checks that the entered data path is an existing directory and then saves
 * the download preferences from a DownloadSettings form. On success it closes the preferences
 * dialog.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JOptionPane;

import net.solrovex.log.AppLogger;

final class SaveDirectoryListener implements ActionListener {

    private DownloadSettings settings = null;

    SaveDirectoryListener(DownloadSettings downloadSettings) {
        settings = downloadSettings;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e) {
        try {
            File folder = new File(settings.dataPathField.getText().trim());
            // Trimmed text that is not an existing directory, including an empty field, clears the
            // field, refocuses it and returns before anything is saved.
            if (! folder.isDirectory()) {
                JOptionPane.showMessageDialog(settings.dialog, "Enter valid directory path.");
                settings.dataPathField.setText("");
                settings.dataPathField.requestFocus();
                return;
            }
            String showAttachment = "false";
            if (settings.showAttachmentCheckBox.isSelected())
                showAttachment = "true";
            // The checkbox state is stored as the string "true" or "false". The save helpers run
            // in turn, and an exception from any of them skips the rest and leaves the dialog
            // open.
            DownloadSettings.saveAttachmentStatus(settings, showAttachment);
            DownloadSettings.saveDataPath(settings);
            DownloadSettings.savePageSize(settings);
            DownloadSettings.saveDoNotPromptStatus(settings);
            PreferencesDialog.dialog.dispose();
        }
        catch(Exception ex) {
            AppLogger.error("Exception in saving path to download data:", ex);
        }
    }
}
