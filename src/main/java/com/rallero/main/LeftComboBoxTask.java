/*
 * Background worker run for the left profile combo of the copy/move panel. It first disables and
 * clears the left side, then reconfigures the panel for the chosen item. The placeholder resets
 * the left side, the local file system entry lists the download folder, and the manage entry opens
 * the IMAP profile window. Any other entry is treated as an IMAP profile and connected. Button
 * states also depend on the right combo and the right source type, and any exception is logged and
 * swallowed.
 */
package com.rallero.main;

import java.io.File;

import net.solrovex.gui.WorkerThread;
import net.solrovex.gui.EmailUtils;
import net.solrovex.gui.XmlConfig;
import net.solrovex.log.AppLogger;

final class LeftComboBoxTask extends WorkerThread {
    private CopyMovePanel panel;

    LeftComboBoxTask(CopyMovePanel panel, net.solrovex.gui.TaskQueue taskQueue,
        String name) {
        super(taskQueue, name);

        this.panel = panel;
    }

    @Override
    public final void run() {
        try {
            panel.disableLeftComponents();

            // Failures while clearing are ignored, so a table problem does not stop the
            // reconfiguration.
            try {
                EmailUtils.clearTable(panel.leftTable);
                panel.leftTable.clearSelection();
            } catch (Exception ex) {
            }

            String item = (String) panel.leftProfileCombo.getSelectedItem();
            String rightItem = (String) panel.rightProfileCombo.getSelectedItem();

            // With no selection the left side stays disabled and cleared, and the final refresh is
            // skipped.
            if (item == null) {
                return;
            }

            if (item.equalsIgnoreCase("Select Source")) {
                panel.leftPathField.setText("");
                panel.leftSourceType = "";
                EmailUtils.clearTable(panel.leftTable);
                CopyMovePanel.resetLeftImapFolder(panel, null);
            } else if (item.equalsIgnoreCase("Local File System")) {
                panel.leftPathField.setEnabled(true);
                panel.leftPathField.setEditable(false);
                panel.leftBrowseButton.setEnabled(true);
                panel.leftSourceType = "LOCAL";
                panel.moveToLeftButton.setEnabled(false);
                panel.copyToLeftButton.setEnabled(false);
                panel.moveToRightButton.setEnabled(false);

                if (!rightItem.equalsIgnoreCase("Local File System")) {
                    panel.copyToRightButton.setToolTipText("Restore");
                    panel.copyToRightButton.setEnabled(true);
                } else {
                    panel.copyToRightButton.setEnabled(false);
                }

                // The listed folder is the configured download path with MailKeeper appended, for
                // example /data giving /data/MailKeeper. When no path is configured, it is the
                // canonical user home plus MailKeeper.
                String downloadPath = XmlConfig.getTextValue(
                        "/root/DownloadPath", XmlConfig.loadDocument(AppConfig.configFilePath));

                if ((downloadPath != null) && !downloadPath.equals("")) {
                    downloadPath = downloadPath + File.separator + "MailKeeper";
                    panel.leftPathField.setText((new File(downloadPath))
                        .getCanonicalPath());
                    panel.leftPathField.setToolTipText((new File(downloadPath))
                        .getCanonicalPath());
                } else {
                    panel.leftPathField.setText((new File(AppConfig.userHome))
                        .getCanonicalPath() + File.separator + "MailKeeper");
                    panel.leftPathField.setToolTipText((new File(
                            AppConfig.userHome)).getCanonicalPath() +
                        File.separator + "MailKeeper");
                    downloadPath = panel.leftPathField.getText();
                }

                panel.parentFrame.context.showMessage("Getting list for -" +
                    downloadPath + " on left side panel.", false, null);
                CopyMovePanel.listLocalPath(panel, downloadPath, panel.leftTableModel);
                panel.configureColumnVisibility(true);
                panel.parentFrame.context.showMessage("Getting list for -" +
                    downloadPath + " - completed on left side panel.", false,
                    null);
                // The left IMAP folder is cleared because the left side now shows local files.
                CopyMovePanel.resetLeftImapFolder(panel, null);

                if ((panel.rightSourceType != null) &&
                        panel.rightSourceType.equalsIgnoreCase("Imap")) {
                    panel.copyToRightButton.setVisible(true);
                }

                // to enable left side up button
                panel.leftUpButton.setEnabled(true);
            } else if (item.equalsIgnoreCase("Add/Manage IMAP Profile")) {
                // After the profile window returns, the combos are reloaded and the left selection
                // goes back to the placeholder.
                CopyMovePanel.openImapProfileWindow(panel);
                panel.refreshProfileCombos();
                panel.leftProfileCombo.setSelectedItem("Select Source");
            } else {
                // Any other item is an IMAP profile name and is kept as the restore destination.
                // The combo is locked and login is enabled before connecting.
                panel.restoreDestination = item;

                panel.leftProfileCombo.setEnabled(false);
                panel.leftPathField.setText("");
                panel.leftPathField.setEditable(false);
                panel.leftLogInButton.setEnabled(true);
                panel.leftSourceType = "IMAP";
                panel.configureColumnVisibility(true);

                // Against a local right side only copy to the left is offered. Against another
                // profile all four copy and move buttons are enabled.
                if (rightItem.equalsIgnoreCase("Local File System")) {
                    panel.copyToLeftButton.setEnabled(true);
                } else {
                    panel.copyToRightButton.setEnabled(true);
                    panel.moveToRightButton.setEnabled(true);
                    panel.copyToLeftButton.setEnabled(true);
                    panel.moveToLeftButton.setEnabled(true);
                }

                if ((panel.rightSourceType != null) &&
                        panel.rightSourceType.equalsIgnoreCase("LOCAL")) {
                    panel.copyToLeftButton.setVisible(true);
                }

                CopyMovePanel.connectLeftSide(panel);
            }

            panel.updateUI();
            panel.validate();
        } catch (Exception e) {
            AppLogger.error(
                "Error occurred while performing operation on left combo box :",
                e);
        }
    }
}
