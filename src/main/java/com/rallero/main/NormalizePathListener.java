package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NormalizePathListener implements ActionListener {

    private DownloadSettings dialog = null;
    
    NormalizePathListener(DownloadSettings downloadSettings) {
        dialog = downloadSettings;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        String initialPath = dialog.dataPathField.getText().trim();
        String browsePath = BackupConfigHelper.browseTargetPath(dialog.dialog, initialPath);
        dialog.dataPathField.setText(browsePath);
    }
}
