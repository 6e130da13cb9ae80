package com.rallero.main;

/*
 *  Algorithm:                              <br>
 *  Table data checking                     <br>
 *    -- on click of checkAll button     <br> 
 *         -->  get all the row present in folder table and check them
 */
final class CheckAllListener2 implements java.awt.event.ActionListener
{

    private FolderListPanel folderList;

    CheckAllListener2(FolderListPanel flisPanel)
    {
        this.folderList = flisPanel;
    }

    public final void actionPerformed(java.awt.event.ActionEvent event)
    {
        try
        {
            // Row count is read once. Column 0 holds the check state, and each row gets Boolean
            // true.
            int rowCount = folderList.folderTable.getRowCount();
            for (int i = 0; i < rowCount; i++)
            {
                folderList.folderTable.setValueAt(true, i, 0);
            }
        }
        catch (Throwable th)
        {
            // A failure partway leaves the earlier rows checked and is only logged.
            net.solrovex.log.AppLogger.error("showFolderList Class: Exception in event of btnCheckAll" + th.getMessage(), th);
        }
    }
}
