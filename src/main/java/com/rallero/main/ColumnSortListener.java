package com.rallero.main;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class ColumnSortListener
        implements MouseListener {
    ColumnSortListener(MainDownloadPanel bkRecord) {
        super();
        panel = bkRecord;
    }

    public final void mouseClicked(MouseEvent event) {
        Point point = event.getPoint();
        int columnTableModel = panel.messageTable.columnAtPoint(point);
        if (columnTableModel < 0)
            return;
        columnTableModel = panel.messageTable.convertColumnIndexToModel(columnTableModel);
        if (panel.messageTableModel == null)
            return;
        if (columnTableModel == 3)
            columnTableModel = panel.messageTable.convertColumnIndexToModel(8);
        CopyMovePanel.sortTable(panel.messageTableModel, columnTableModel, panel.sortAscending);
        panel.messageTable.revalidate();
        panel.messageTable.repaint();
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
