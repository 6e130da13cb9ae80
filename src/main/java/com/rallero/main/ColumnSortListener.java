/*
 * Sorts the MainDownloadPanel message table by the clicked column, alternating between ascending
 * and descending on each click.
 */
package com.rallero.main;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class ColumnSortListener
        implements MouseListener {
    ColumnSortListener(MainDownloadPanel owner) {
        super();
        panel = owner;
    }

    public final void mouseClicked(MouseEvent event) {
        Point point = event.getPoint();
        int column = panel.messageTable.columnAtPoint(point);
        // Clicks that fall outside any column are ignored.
        if (column < 0)
            return;
        column = panel.messageTable.convertColumnIndexToModel(column);
        if (panel.messageTableModel == null)
            return;
        // Clicks on model column 3 sort by the model column behind view column 8 instead.
        if (column == 3)
            column = panel.messageTable.convertColumnIndexToModel(8);
        CopyMovePanel.sortTable(panel.messageTableModel, column, panel.sortAscending);
        panel.messageTable.revalidate();
        panel.messageTable.repaint();
        // The flag is flipped after sorting, so the next click sorts the other way.
        panel.sortAscending = !panel.sortAscending;
    }

    public final void mousePressed(MouseEvent mouseevent) {
    }

    public final void mouseEntered(MouseEvent mouseevent) {
    }

    public final void mouseExited(MouseEvent mouseevent) {
    }

    public final void mouseReleased(MouseEvent mouseevent) {
    }

    private MainDownloadPanel panel;
}
