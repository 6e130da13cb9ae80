package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BrowseDataPathListener implements ActionListener {

    private DownloadSettings settings = null;
    
    BrowseDataPathListener(DownloadSettings downloadSettings) {
        settings = downloadSettings;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        String initialPath = settings.dataPathField.getText().trim();
        String browsePath = BackupConfigHelper.browseTargetPath(settings.dialog, initialPath);
        settings.dataPathField.setText(browsePath);
    }
}
