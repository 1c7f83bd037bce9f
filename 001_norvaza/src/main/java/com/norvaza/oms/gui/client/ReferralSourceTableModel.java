/*
 * Single-column, read-only table model over a collection of GenericReferralSource objects, with an
 * empty header. setSources keeps the collection itself, and refresh copies it into sourceArray for
 * row lookups, while the row count reads the collection's size; refresh must run after the
 * collection changes so the two agree. findIndex maps a type id and source id pair to a row.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.marketing.GenericReferralSource;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Defines a model that presents referral sources.
 */
public class ReferralSourceTableModel extends TypedTableModel {
	public static final int SOURCE_COLUMN = 0;

	private static int[] columnWidths = {200};

	private Vector columnNames = new Vector();
	private Collection sources;
	private Object[] sourceArray;

	public ReferralSourceTableModel() {
		columnNames.add("");
		setDataVector(null, columnNames.toArray());
	}

	public int getRowCount() {
		return (sources != null ? sources.size() : 0);
	}

	protected void refresh() {
		if (sources != null) {
			sourceArray = sources.toArray();
		}

		fireTableDataChanged();
	}

	public Object getItemAt(int row) {
		GenericReferralSource source = null;

		if ((sources != null) && (row >= 0) && (row < sourceArray.length)) {
			source = (GenericReferralSource)sourceArray[row];
		}

		return (source);
	}

	public void setSources(Collection sourceList) {
		sources = sourceList;
		refresh();
	}

	/**
	 * Linear search: index starts at -1 and grows once for each element examined, including the
	 * match. A match on the third element goes -1, 0, 1, 2 and returns 2; no match, or no sources,
	 * gives -1.
	 */
	public int findIndex(long typeId, long sourceId) {
		int index = -1;
		boolean found = false;

		if (sources != null) {
			Iterator iter = sources.iterator();

			while (iter.hasNext() && !found) {
				GenericReferralSource source = (GenericReferralSource)iter.next();

				if ((source.getGenericReferrerTypeId() == typeId) && (source.getGenericReferralSourceId() == sourceId)) {
					found = true;
				}

				index++;
			}
		}

		return (found ? index : -1);
	}

	public Object getValueAt(int row, int column) {
		Object value = null;

		if (sources != null) {
			GenericReferralSource source = (GenericReferralSource)sourceArray[row];

			switch (column) {
				case (SOURCE_COLUMN):
					value = source;
					break;
				default:
					break;
			}
		}

		return (value);
	}

	public boolean isCellEditable(int row, int column) {
		return (false);
	}

	public int getCellDataType(int row, int column) {
		// Every cell reports the same type code, 1072.
		return (1072);
	}

	public int[] getColumnWidths() {
		return (columnWidths);
	}
}
