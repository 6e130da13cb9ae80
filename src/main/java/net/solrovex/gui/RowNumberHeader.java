package net.solrovex.gui;

import javax.swing.AbstractListModel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/** The row numbers of a table, to be set as the row header view of its scroll pane. */
public final class RowNumberHeader extends JList
{
	private static final long serialVersionUID = 1L;

	public RowNumberHeader(JTable table)
	{
		super(new RowNumbers(table));
		setFixedCellWidth(40);
		setFixedCellHeight(table.getRowHeight());
		setBackground(table.getTableHeader().getBackground());
		setFocusable(false);
	}

	private static final class RowNumbers extends AbstractListModel implements TableModelListener
	{
		private static final long serialVersionUID = 1L;
		private final JTable table;

		RowNumbers(JTable table)
		{
			this.table = table;
			table.getModel().addTableModelListener(this);
		}

		public int getSize()
		{
			return table.getRowCount();
		}

		public Object getElementAt(int index)
		{
			return String.valueOf(index + 1);
		}

		public void tableChanged(TableModelEvent event)
		{
			fireContentsChanged(this, 0, Math.max(getSize() - 1, 0));
		}
	}
}
