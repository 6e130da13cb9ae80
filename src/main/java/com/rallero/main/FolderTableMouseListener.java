package com.rallero.main;

/*
 * Algorithm:
 *  handles the folder click from the specified folder table 
 */
final class FolderTableMouseListener implements java.awt.event.MouseListener
{
    private FolderListPanel folderList;

    FolderTableMouseListener(FolderListPanel fl)
    {
        this.folderList = fl;
    }

    ////TABLE MOUSECLICKED HANDLER:-if contents of row col is true/false changed from true to false and vice versa
    public final void mouseClicked(java.awt.event.MouseEvent e)
    {
        String valueAt = null;
        // Convert the screen coordinates to table coordinates
        java.awt.Point p = e.getPoint();
        int row = folderList.folderTable.rowAtPoint(p);
        int column = folderList.folderTable.columnAtPoint(p);
        // if the click isn't on an actual row/col, ignore it
        if (row >= 0 && column >= 0)
        {
            // Cells are compared as text, so Boolean and String "true"/"false" are both
            // recognised.
            valueAt = folderList.folderTable.getValueAt(row, column).toString();
        }
        else
        {
            return;
        } //if

        // Only column 0 toggles, and it writes String values. Any text other than true/false is
        // left unchanged.
        if (column == 0)
        {
            // Both tests use the value read before the write, so a cell flips exactly once per
            // click.
            if (valueAt.equalsIgnoreCase("false"))
            {
                folderList.folderTable.setValueAt("true", row, column);
            }
            if (valueAt.equalsIgnoreCase("true"))
            {
                folderList.folderTable.setValueAt("false", row, column);
            }
        }
        // The repaint runs for clicks in any column.
        folderList.folderTable.updateUI();
    }

    public final void mouseEntered(java.awt.event.MouseEvent e)
    {
    }

    public final void mouseExited(java.awt.event.MouseEvent e)
    {
    }

    public final void mousePressed(java.awt.event.MouseEvent e)
    {
    }

    public final void mouseReleased(java.awt.event.MouseEvent e)
    {
    }
}
