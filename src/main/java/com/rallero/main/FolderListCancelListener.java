package com.rallero.main;

/*
 *  Algorithm:<br>
 *  On cancell button click this panel is dispose<br>
 *  --*This will dispose parent of current panel in which it present<br>
 */
final class FolderListCancelListener implements java.awt.event.ActionListener
{

    private FolderListPanel folderList;


    FolderListCancelListener(FolderListPanel fl)
    {
        this.folderList = fl;
    }

    public final void actionPerformed(java.awt.event.ActionEvent e)
    {
        try
        {
            // The message is shown before the dialog lookup, so it appears even if closing fails.
            folderList.owner.context.showMessage("Downloading process for selected folders has been cancelled.", false, null);
            java.awt.Container con = folderList.cancelButton.getParent();
            // The cancel button must sit inside a JDialog. Any other window type throws
            // ClassCastException, which is only logged.
            javax.swing.JDialog dialog = (javax.swing.JDialog) net.solrovex.gui.EmailUtils.getParentWindow(con);
            dialog.dispose();
        }
        catch (Exception ex)
        {
            net.solrovex.log.AppLogger.error("ShowFolderList Class: Exception in initComponents() Event - btnCancel" + ex.getMessage(), ex);
        }
    }
}
