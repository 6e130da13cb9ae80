package net.solrovex.gui;

import org.jdesktop.swingx.JXTable;

/** Fits the columns of a report table to their contents. */
public final class ReportTableLoader
{
	private final JXTable table;

	public ReportTableLoader(JXTable table)
	{
		this.table = table;
	}

	public void load()
	{
		table.packAll();
	}
}
