package net.solrovex.gui;

import java.util.Comparator;
import java.util.List;

/** Orders table rows (the row lists of DefaultTableModel.getDataVector()) by the values of one column. */
public final class ColumnComparator implements Comparator<Object>
{
	private final int column;
	private final boolean ascending;

	public ColumnComparator(int column, boolean ascending)
	{
		this.column = column;
		this.ascending = ascending;
	}

	public int compare(Object row1, Object row2)
	{
		Object value1 = ((List) row1).get(column);
		Object value2 = ((List) row2).get(column);
		int result;
		if (value1 == null || value2 == null)
		{
			result = (value1 == null ? 0 : 1) - (value2 == null ? 0 : 1);
		}
		else if (value1 instanceof String && value2 instanceof String)
		{
			result = ((String) value1).compareToIgnoreCase((String) value2);
		}
		else if (value1 instanceof Comparable && value1.getClass() == value2.getClass())
		{
			result = ((Comparable) value1).compareTo(value2);
		}
		else
		{
			result = value1.toString().compareToIgnoreCase(value2.toString());
		}
		return ascending ? result : -result;
	}
}
