package net.solrovex.gui;

import javax.swing.JTable;

/** The column selection of a table, as TableSelectionAction selects and deselects it. */
abstract class ColumnSelectionHandler
{
  JTable table;

  abstract void selectColumn(int column);

  abstract void deselectColumn(int column);

  abstract void selectAll();

  abstract void clearSelection();
}
