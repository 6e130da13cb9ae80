package com.rallero.main;

/*
 *  Algorithm:                              <br>
 *  Table data unchecking                   <br>
 *    -- on click of unCheck All button     <br> 
 *         -->  get all the row present in folder table and uncheck them
 */
final class UncheckAllListener2 implements java.awt.event.ActionListener
{

    private FolderListPanel folderList;

    UncheckAllListener2(FolderListPanel fl)
    {
        this.folderList = fl;
    }

    public final void actionPerformed(java.awt.event.ActionEvent e)
    {
        try
        {
            // Writes Boolean false into column 0 of every row. FolderTableMouseListener compares
            // via toString, so it reads these as "false".
            int rowCount = folderList.folderTable.getRowCount();
            for (int i = 0; i < rowCount; i++)
            {
                folderList.folderTable.setValueAt(false, i, 0);
            }
        }
        catch (Throwable th)
        {
            // A failure partway leaves the earlier rows unchecked and is only logged.
            net.solrovex.log.AppLogger.error("showFolderList Class: Exception in event of btnUnCheckAll" + th.getMessage(), th);
        }
    }
}
