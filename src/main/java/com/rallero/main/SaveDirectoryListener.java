package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JOptionPane;

import net.solrovex.log.AppLogger;

final class SaveDirectoryListener implements ActionListener {

    private DownloadSettings dialog = null;

    SaveDirectoryListener(DownloadSettings downloadSettings) {
        dialog = downloadSettings;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e) {
        try {
            File folder = new File(dialog.dataPathField.getText().trim());
            if (! folder.isDirectory()) {
                JOptionPane.showMessageDialog(dialog.dialog, "Enter valid directory path.");
                dialog.dataPathField.setText("");
                dialog.dataPathField.requestFocus();
                return;
            }
            String save = "false";
            if (dialog.showAttachmentCheckBox.isSelected())
                save = "true";
            DownloadSettings.saveAttachmentStatus(dialog, save);
            DownloadSettings.saveDataPath(dialog);
            DownloadSettings.savePageSize(dialog);
            DownloadSettings.saveDoNotPromptStatus(dialog);
            PreferencesDialog.dialog.dispose();
        }
        catch(Exception ex) {
            AppLogger.error("Exception in saving path to download data:", ex);
        }
    }
}
