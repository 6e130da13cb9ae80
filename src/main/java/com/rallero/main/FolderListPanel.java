/*
 * Lists folder names in a two-column table of check flag and name, and hands the checked ones to a
 * download panel. makeFolderList must run before initPanel, because initPanel builds its rows from
 * the folders it collected. initPanel also stores the MainDownloadPanel that download later uses.
 * download reads the table, asks for confirmation, closes the enclosing dialog and passes on the
 * chosen names. Exceptions in each method are logged and not rethrown, so callers see no failure.
 */
package com.rallero.main;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

public final class FolderListPanel extends JPanel {
    private JButton downloadButton = null;
    JButton cancelButton = null;
    private JButton checkAllButton = null;
    private JButton uncheckAllButton = null;
    /**
     * Column 0 holds the check flag, set as "true" or "false" by initPanel, and column 1 the
     * folder name; download reads both by index.
     */
    JTable folderTable = null;
    /**
     * Folder names gathered by makeFolderList; the list grows on every call and initPanel reads it
     * to build rows.
     */
    private Vector folders = null;
    private DefaultTableModel tableModel = null;
    private MainDownloadPanel downloadPanel = null;
    net.solrovex.gui.TaskQueue taskQueue = null;
    /**
     * Used as the confirm dialog's parent and for showing messages, so it must be set through
     * setOwner before download runs.
     */
    net.solrovex.gui.AppContext owner = null;

    public final void setOwner(net.solrovex.gui.AppContext owner) {
        this.owner = owner;
    }

    public FolderListPanel(net.solrovex.gui.TaskQueue taskQueue) {
        this.folders = new Vector();
        this.taskQueue = taskQueue;
    }

    /**
     * Collects the names whose check column reads true, ignoring case, so a Boolean TRUE and the
     * string "true" both count; a null cell becomes "null" and is skipped.
     */
    public final void download() {
        try {
            Vector selectedFolders = new Vector();
            int rowCount = this.folderTable.getRowCount();
            for (int i = 0; i < rowCount; ++i) {
                String folderName = String.valueOf(this.folderTable.getValueAt(i, 1));
                final String checked = String.valueOf(this.folderTable.getValueAt(i, 0));
                if (checked.equalsIgnoreCase("true")) {
                    selectedFolders.add(folderName);
                }
            }
            // With nothing checked it shows an error and returns before any dialog appears.
            if (selectedFolders.size() == 0) {
                owner.context.showMessage("No folder selected to download.", true, owner);
                return;
            }
            int answer;
            // Only YES goes on; NO or closing the dialog cancels with a plain message.
            if ((answer = JOptionPane.showConfirmDialog(this.owner, "Are you sure, you want to download the selected folders.", "Download Folder(s)", JOptionPane.YES_NO_OPTION)) == JOptionPane.NO_OPTION || answer == JOptionPane.CLOSED_OPTION) {
                this.owner.context.showMessage("Download operation for selected folder has been cancelled.", false, null);
                return;
            }
            // Closes the window that holds the buttons before the download starts; if that window
            // is not a JDialog, the cast throws, the exception is logged and no download begins.
            final JDialog dialogBoxRef = (JDialog) net.solrovex.gui.EmailUtils.getParentWindow(this.downloadButton.getParent());
            dialogBoxRef.dispose();
            downloadPanel.downloadSelectedFolders(selectedFolders);
        } catch (RuntimeException ex) {
            net.solrovex.log.AppLogger.error("Exception while creating list of selected folders :" + ex.getMessage(), ex);
        }
    }

    /**
     * Appends every key of the table to folders and ignores the values. A null table does nothing,
     * and repeated calls add the keys again. Row order follows the hashtable's key enumeration,
     * not insertion order.
     */
    public final void makeFolderList(final Hashtable hashtable) {
        try {
            net.solrovex.log.AppLogger.logDebugWithLevel("AllFolderPanel: makeFolderList() is invoked", net.solrovex.gui.LogTags.DEBUG);
            if (hashtable == null) {
                return;
            }
            final Enumeration<Object> keys = hashtable.keys();
            while (keys.hasMoreElements()) {
                folders.add(keys.nextElement());
            }
            net.solrovex.log.AppLogger.logDebugWithLevel("AllFolderPanel: return from makeFolderList()", net.solrovex.gui.LogTags.DEBUG);
        } catch (RuntimeException ex) {
            final String trace = net.solrovex.gui.EmailUtils.getStackTrace(ex);
            net.solrovex.log.AppLogger.error("AllFolderPanel Class: Exception in makeFolderList() " + ex.getMessage() + "Stacktrace " + trace, ex);
        }
    }

    /**
     * Builds a new JPanel, not this one, holding the folder table and the buttons, and returns it
     * even when a step fails part way, after logging the error.
     */
    public final JPanel initPanel(final MainDownloadPanel downloadPanel, final String selectedFolder) {

        this.downloadPanel = downloadPanel;
        final JPanel folderPanel = new JPanel();
        try {
            net.solrovex.log.AppLogger.logDebugWithLevel("AllFolderPanel: initPanel() is invoked", net.solrovex.gui.LogTags.DEBUG);

            // Button setup errors are caught here so the table is still built.
            try {
                net.solrovex.log.AppLogger.logDebugWithLevel("AllFolderPanel: initComponents() is invoked.", net.solrovex.gui.LogTags.DEBUG);
                this.downloadButton = new JButton();
                this.downloadButton.setText(" Download ");
                this.checkAllButton = new JButton();
                this.checkAllButton.setText(" Check All ");
                this.uncheckAllButton = new JButton();
                this.uncheckAllButton.setText(" Uncheck All ");
                this.downloadButton.addActionListener(new DownloadStartListener(this));
                this.cancelButton = new JButton();
                this.cancelButton.setText("Cancel");
                this.cancelButton.addActionListener(new FolderListCancelListener(this));
                this.checkAllButton.addActionListener(new CheckAllListener2(this));
                this.uncheckAllButton.addActionListener(new UncheckAllListener2(this));
                net.solrovex.log.AppLogger.logDebugWithLevel("AllFolderPanel: return from initComponents()", net.solrovex.gui.LogTags.DEBUG);
            } catch (RuntimeException ex) {
                final String trace = net.solrovex.gui.EmailUtils.getStackTrace(ex);
                net.solrovex.log.AppLogger.error("AllFolderPanel Class: Exception in initComponents() " + ex.getMessage() + "Stacktrace " + trace, ex);
            }
            folderPanel.setLayout(new BorderLayout());
            folderPanel.setBorder(BorderFactory.createTitledBorder(""));
            final String[] columnNames = {"Select", "Folder Name"};
            final NonEditableTableModel5 tableModel = new NonEditableTableModel5(this, null, columnNames);
            this.folderTable = new JTable(this.tableModel = tableModel);
            this.folderTable.setModel(this.tableModel);
            this.folderTable.getColumn("Select").setCellRenderer(new CheckBoxRenderer());
            final int size = this.folders.size();
            for (int i = 0; i < size; ++i) {
                final String path = this.folders.elementAt(i).toString();
                final Vector<String> vector = new Vector<String>();
                // Only the row equal to selectedFolder, ignoring case, starts checked; for
                // example, selectedFolder "inbox" checks the row "Inbox". A null selectedFolder
                // leaves every row unchecked.
                if (selectedFolder != null && selectedFolder.equalsIgnoreCase(path)) {
                    vector.add("true");
                } else {
                    vector.add("false");
                }
                vector.add(path);
                tableModel.addRow(vector);
            }
            this.folderTable.addMouseListener(new FolderTableMouseListener(this));
            final TableColumnModel columnModel = this.folderTable.getColumnModel();
            // Setting width, min and max to the same 50 pixels keeps the check column at a fixed
            // width.
            columnModel.getColumn(0).setWidth(50);
            columnModel.getColumn(0).setMinWidth(50);
            columnModel.getColumn(0).setMaxWidth(50);
            final JScrollPane scrollPane = new JScrollPane(this.folderTable);
            scrollPane.setPreferredSize(new Dimension(300, 50));
            folderPanel.add(scrollPane, BorderLayout.CENTER);
            final Box buttonBox = Box.createHorizontalBox();
            buttonBox.add(this.checkAllButton);
            buttonBox.add(this.uncheckAllButton);
            Box.createGlue();
            buttonBox.add(Box.createGlue());
            buttonBox.add(this.downloadButton);
            buttonBox.add(this.cancelButton);
            Box.createGlue();
            folderPanel.add(buttonBox, BorderLayout.SOUTH);
            net.solrovex.log.AppLogger.logDebugWithLevel("AllFolderPanel: return from initPanel()", net.solrovex.gui.LogTags.DEBUG);
        } catch (Exception throwable) {
            final String trace = net.solrovex.gui.EmailUtils.getStackTrace(throwable);
            net.solrovex.log.AppLogger.error("AllFolderPanel Class: Exception while initializing the folder list panel : " + throwable.getMessage() + "Stacktrace " + trace, throwable);
        }
        return folderPanel;
    }
}
