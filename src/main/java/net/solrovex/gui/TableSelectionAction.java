/*
 * Swing action that changes a column selection held by a ColumnSelectionHandler: depending on its
 * two flags it selects or deselects either the table's currently selected columns or every column,
 * through the handler's own methods.
 */
package net.solrovex.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class TableSelectionAction extends AbstractAction
{
  /////////////////////////////////////////////////////////////////////////////
                            //Member Data Of The Class//
  /////////////////////////////////////////////////////////////////////////////
  private ColumnSelectionHandler handler;
  /**
   * True acts on the table's selected columns only; false acts on all columns.
   */
  private boolean useSelection;
  /**
   * True selects, false deselects or clears.
   */
  private boolean add;

  /////////////////////////////////////////////////////////////////////////////
                                 //Constructor//
  /////////////////////////////////////////////////////////////////////////////

  public TableSelectionAction(ColumnSelectionHandler handler,
    boolean useSelection, boolean add)
  {
    super();
    this.handler = handler;
    this.useSelection = useSelection;
    this.add = add;
  }

  /////////////////////////////////////////////////////////////////////////////
                                   //Event Set//
  /////////////////////////////////////////////////////////////////////////////

  @Override
  public final void actionPerformed(ActionEvent event)
  {
    if(useSelection)
    {
      // For example, with columns 1 and 3 selected and add true, selectColumn(1) then
      // selectColumn(3) run; an empty selection makes no calls.
      int[] colToUpdate = handler.table.getSelectedColumns();
      for(int i = 0; i < colToUpdate.length; ++i)
      {
        if(add)
          handler.selectColumn(colToUpdate[i]);
        else
          handler.deselectColumn(colToUpdate[i]);
      }
    }
    else
    {
      if(add)
        handler.selectAll();
      else
        handler.clearSelection();
    }
  }
}
