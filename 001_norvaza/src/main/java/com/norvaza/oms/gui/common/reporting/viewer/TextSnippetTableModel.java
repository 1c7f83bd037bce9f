/*
 * Read-only one-column table model whose cells are the TextSnippet objects themselves. setSnippets
 * snapshots a collection into an array and fires a data change. Row counts and cell lookups then
 * read that array, so later changes to the collection show only after another setSnippets.
 */
package com.norvaza.oms.gui.common.reporting.viewer;

import com.norvaza.oms.common.document.medicalreporting.TextSnippet;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.util.Collection;
import java.util.Vector;

public class TextSnippetTableModel extends TypedTableModel
{
	private static final int DEFAULT_INDEX = 0;
	private static final int[] columnWidths =
	{ 100 };

	/**
	 * The single column's name is a placeholder; only its count of one matters.
	 */
	private Vector columnNames = new Vector();
	private Object[] snippetRows;

	private Collection snippets;

	public TextSnippetTableModel()
	{
		columnNames.add("not_used");
		setDataVector((Object[][]) null, columnNames.toArray());
	}

	@Override
	public Object getValueAt(int row, int col)
	{
		TextSnippet snippet = null;

		if (this.snippetRows != null)
		{
			// The column is ignored and the row is not bounds-checked; getSnippetAt returns null
			// for out-of-range rows instead.
			snippet = (TextSnippet) this.snippetRows[row];
		}
		return snippet;
	}

	@Override
	public int getRowCount()
	{
		// A null collection gives zero rows, even though the previous array is still held.
		return this.snippets != null ? this.snippetRows.length : 0;
	}

	@Override
	public int[] getColumnWidths()
	{
		return columnWidths;
	}

	@Override
	public int getCellDataType(int rowIndex, int columnIndex)
	{
		// the snippet with its auto-text badge (TextSnippetRenderer); 1064 draws event type flags
		return 1074;
	}

	public Object getSnippetAt(int row)
	{
		Object snippet = null;
		if ((snippetRows != null) && (row >= 0) && (row < snippetRows.length))
		{
			snippet = snippetRows[row];
		}
		return snippet;
	}

	@Override
	public boolean isCellEditable(int row, int column)
	{
		return false;
	}

	public void setSnippets(Collection snippets)
	{
		this.snippets = snippets;
		if (snippets != null)
		{
			// With null, the previous array is kept but getRowCount reports 0 rows.
			snippetRows = snippets.toArray();
		}
		fireTableDataChanged();
	}

	@Override
	public Object getItemAt(int row)
	{
		return getSnippetAt(row);
	}
}
