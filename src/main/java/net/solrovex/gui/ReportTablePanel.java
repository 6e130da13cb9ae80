package net.solrovex.gui;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

/** The read-only table of a backup report. */
public final class ReportTablePanel
{
	public JXTable table;
	public DefaultTableModel rows;

	private ReportTablePanel(String[] columns)
	{
		rows = new DefaultTableModel(columns, 0)
		{
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int row, int column)
			{
				return false;
			}
		};
		table = new JXTable(rows);
		table.setHorizontalScrollEnabled(true);
	}

	public static ReportTablePanel create(String[] columns)
	{
		return new ReportTablePanel(columns);
	}

	public Component getView()
	{
		return new JScrollPane(table);
	}

	public void addRow(Vector row)
	{
		rows.addRow(row);
	}
}
