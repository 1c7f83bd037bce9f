/*
 * Table model over a client's insurances for choosing which go on a claim. The constructor keeps
 * only active insurances whose insurer, looked up in global settings, is one of three third-party
 * payer kinds, and wraps each in a SelectableItem. The list lives in rows; refreshRows snapshots
 * it into visibleRows, which every per-cell accessor reads, then fires a data-changed event, so
 * any change to rows must be followed by refreshRows. Toggling caps the selection at two rows, and
 * sortRows reorders and reselects rows from a position map.
 */
package com.norvaza.oms.gui.us.billing;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.common.us.insurer.Insurer_US;
import com.norvaza.oms.gui.common.ObjectListModel;
import com.norvaza.oms.gui.common.SelectableItem;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.Vector;

/**
 * A table model for selecting the client insurances to use on a claim.
 */
public class InsurerTableModel extends ObjectListModel
{
	/**
	 * Widths in column order: insurer, payer ID, authorization number, insured.
	 */
	protected static int[] COLUMN_WIDTHS = {200, 10, 60, 300}; // Initial column widths

	public InsurerTableModel(final ResourceBundle messages, final List<ClientInsuranceInformation> insurances,
							 final PropertyChangeListener listener)
	{
		this.messages = messages;
		this.insurances = insurances;
		this.listener = listener;

		rows = new ArrayList<SelectableItem>();

		columnNames = new Vector<String>();
		columnNames.add(messages.getString("INSURER_COLUMN_LABEL"));
		columnNames.add(messages.getString("PAYER_ID_COLUMN_LABEL"));
		columnNames.add(messages.getString("AUTHORIZATION_NO_COLUMN_LABEL"));
		columnNames.add(messages.getString("INSURED_COLUMN_LABEL"));

		// Installs only the column identifiers; cell values come from the overridden getValueAt
		// over visibleRows.
		setDataVector(null, columnNames.toArray());
		loadRows();
	}

	private void loadRows()
	{
		final List<SelectableItem> newRows = new ArrayList<SelectableItem>();

		// index counts every source insurance, including skipped ones; if insurance 0 is inactive,
		// only insurance 1 can start selected.
		int index = 0;
		for (ClientInsuranceInformation insurance : insurances)
		{
			if (insurance.isActive())
			{
				// The cast requires the settings lookup to return the US insurer subtype.
				final Insurer_US insurer =
						(Insurer_US) OMSUtil.getGlobalSettings().getInsurer(
								new InsurerID(insurance.getInsuredInsurerId(), 1, null, true));

				if (insurer.isInsurerThirdPartyPayer() || insurer.isVeteransAffairsThirdPartyPayer() || insurer
						.isIndustrialTestingThirdPartyPayer())
				{
					SelectableItem item = new SelectableItem(insurance);
					if (index < 2)
					{
						item.setSelected(true);
					}
					else
					{
						item.setSelected(false);
					}

					newRows.add(item);
				}
			}
			index++;
		}

		rows = newRows;

		refreshRows();
	}

	/**
	 * Sort the rows to select preferred and default insurances
	 *
	 * @param insurers The sorted set of insurers
	 */
	public void sortRows(Map<Long, ClientInsuranceInformation> insurers)
	{
		// With null or empty rows nothing happens, not even a refresh.
		if (rows != null && !rows.isEmpty())
		{
			final List<SelectableItem> rows;

			// Copy the current table and the insurers
				rows = new ArrayList<SelectableItem>(this.rows);
			// TreeMap visits keys in ascending order; each key is the target index for its
			// insurance.
			final Map<Long, ClientInsuranceInformation> sortedInsurers = new TreeMap<Long, ClientInsuranceInformation>(insurers);

			// Iterates the original list while moving items in the copy, so the loop never changes
			// the list it walks. Example: rows [A,B,C] with map {0:C} gives [B,C,A], then [C,A,B],
			// then C is moved to index 0, leaving [C,A,B] with only C selected.
			for (SelectableItem row : this.rows)
			{
				// Loop through all sorted insurances and check the table to see if the insurance is listed
					ClientInsuranceInformation clientInsuranceInformation = (ClientInsuranceInformation) row.getValue();
					if (sortedInsurers.containsValue(clientInsuranceInformation))
					{
						// Reposition the insurance to the top of the list if required
						for (Map.Entry<Long, ClientInsuranceInformation> entry : sortedInsurers.entrySet())
						{
							final Long pos = entry.getKey();
							if (entry.getValue().equals(clientInsuranceInformation))
							{
								row.setSelected(true);
								rows.remove(row);
								// A key larger than the copy's size after removal makes add throw
								// IndexOutOfBoundsException.
								rows.add(pos.intValue(), row); // Add the row in the corrected position
							}
						}
					}
					else
					{
						// Unmatched rows are deselected and appended, keeping their relative
						// order.
						row.setSelected(false);
						rows.remove(row);
						rows.add(row);
					}
			}

			this.rows = rows;
			refreshRows();
		}
	}

	protected void refreshRows()
	{
		if (this.rows != null)
		{
			// visibleRows is a separate array, so changes to rows stay invisible to cell accessors
			// until the next refresh.
			final Object[] rowsArray = Arrays.asList(this.rows.toArray()).toArray();
			visibleRows =	rowsArray;
		}

		// Fires even when rows is null, so listeners always re-query.
		fireTableDataChanged();
	}

	public List<SelectableItem> getRows()
	{
		return this.rows;
	}

	@Override
	public List getItems()
	{
		return (this.rows);
	}

	public void toggleRow(int row)
	{
		if (this.rows != null)
		{
			if (row >= 0 && row < visibleRows.length)
			{
				((SelectableItem) visibleRows[row]).setSelected(!((SelectableItem) visibleRows[row]).getSelected());
				// Flip first, then enforce the limit: with two rows selected, toggling a third on
				// makes three, so toggleRowIfUnderLimit calls toggleRow to flip it back, and that
				// nested check sees two and stops.
				toggleRowIfUnderLimit(row);
			}
		}
		refreshRows();
	}

	@Override
	public Object getItemAt(int index)
	{
		Object result = null;

		if (this.rows != null)
		{
			if (index >= 0 && index < visibleRows.length)
			{
				result = visibleRows[index];
			}
		}

		return result;
	}

	@Override
	public Object getValueAt(int row, int column)
	{
		Object result = null;
		SelectableItem clientRow;
		ClientInsuranceInformation clientInsuranceInformation;
		if (this.rows != null)
		{
			// No bounds check here; row must lie within visibleRows.
			clientRow = (SelectableItem) (visibleRows[row]);
			clientInsuranceInformation = (ClientInsuranceInformation) clientRow.getValue();

			switch (column)
			{
				// Insurer, payer ID and insured columns return the SelectableItem itself; only the
				// authorization column yields a plain value.
				case INSURER_COLUMN:
				{
					result = clientRow;
					break;
				}
				case PAYER_ID_COLUMN:
				{
					result = clientRow;
					break;
				}
				case AUTHORIZATION_NO_COLUMN:
				{
					result = clientInsuranceInformation.getClaimAuthNumber();
					break;
				}
				case INSURED_COLUMN:
				{
					result = clientRow;
					break;
				}
			}
		}

		return result;
	}

	@Override
	public void setValueAt(Object aValue, int row, int column)
	{
		SelectableItem clientRow;
		ClientInsuranceInformation clientInsuranceInformation;
		if (this.rows != null)
		{
			clientRow = (SelectableItem) (visibleRows[row]);
			clientInsuranceInformation = (ClientInsuranceInformation) clientRow.getValue();

			switch (column)
			{
				// Only the authorization number is written back, directly onto the row's insurance
				// object.
				case AUTHORIZATION_NO_COLUMN:
				{
					clientInsuranceInformation.setClaimAuthNumber((String) aValue);
					break;
				}
			}
		}
	}

	@Override
	public boolean isCellEditable(int row, int column)
	{
		// The insured column is always editable, which lets hover start its editor; the
		// authorization number is editable only on selected rows.
		return column == INSURED_COLUMN || (column == AUTHORIZATION_NO_COLUMN && ((SelectableItem) getItemAt(row)).getSelected());
	}

	@Override
	public int getCellDataType(int row, int column)
	{
		// Cell data type codes
		int result = 0;

		// Returns 0 for the authorization column.
		switch (column)
		{
			case INSURER_COLUMN:
			{
				result = 1123;
				break;
			}

			case PAYER_ID_COLUMN:
			{
				result = 1142;
				break;
			}

			case INSURED_COLUMN:
			{
				result = 1143;
				break;
			}
		}

		return result;
	}

	@Override
	public int getRowCount()
	{
		int rowCount = 0;
		// Zero until the first refreshRows builds visibleRows.
		if (this.visibleRows != null)
		{
			rowCount = this.visibleRows.length;
		}

		return rowCount;
	}

	@Override
	public int[] getColumnWidths()
	{
		return COLUMN_WIDTHS;
	}

	@Override
	public int getClickCountToEdit()
	{
		return 1;
	}

	@Override
	public void setItem(final Integer index, final Object item)
	{
		if (rows == null)
		{
			rows = new ArrayList<SelectableItem>();
		}

		if (index != null)
		{
			// A null index appends; otherwise List.add inserts and throws when index exceeds the
			// size.
			rows
					.add(index, (SelectableItem) item);
		}
		else
		{
			rows.add((SelectableItem) item);
		}

		refreshRows();
	}

	@Override
	public void addItem(final Object item)
	{
		if (rows != null)
		{
			rows.remove((SelectableItem) item);
			refreshRows();
		}
	}

	@Override
	public int indexOf(Object item)
	{
		int result = -1;

		if (rows != null)
		{
			// Keeps the last matching index, and -1 when none matches.
			for (int i = 0; i < rows.size(); i++)
			{
				if (rows.get(i).equals(item))
				{
					result = i;
				}
			}
		}

		return result;
	}

	@Override
	public Object getItem(int i)
	{
		// Column 0 yields the row's SelectableItem.
		return (getValueAt(i, 0));
	}

	@Override
	public String getValidChars(int row, int column)
	{
		String result = null;

		if (column == AUTHORIZATION_NO_COLUMN)
		{
			// Allowed characters come from the resource bundle; other columns get null.
			result = messages.getString("AUTHORIZATION_NO_VALID_CHARS");
		}
		return result;
	}

	@Override
	public int getDataLength(int row, int column)
	{
		int result = 0;

		if (column == AUTHORIZATION_NO_COLUMN)
		{
			// Authorization numbers are limited to 40 characters; other columns report 0.
			result = 40;
		}
		return result;
	}

	/**
	 * Check if the insurance table has any checked rows
	 *
	 * @return True if the table has any checked rows
	 */
	public boolean hasCheckedRows()
	{
		boolean checked = false;
		final Iterator<SelectableItem> iter = getRows().iterator();
		// Stops at the first selected row; reads rows, not visibleRows.
		while (iter.hasNext() && !checked)
		{
			checked = iter.next().getSelected();
		}
		return checked;
	}

	public void toggleRowIfUnderLimit(int row)
	{
		// Counts selections across all rows, not only visible ones.
		final List<SelectableItem> selectedRows = new ArrayList<SelectableItem>();
		final Iterator<SelectableItem> iter = getRows().iterator();
		while (iter.hasNext())
		{
			SelectableItem item = iter.next();
			if (item.getSelected())
			{
				selectedRows.add(item);
			}
		}

		// Undo the toggle when more than two rows are selected
		if (selectedRows.size() > 2)
		{
			toggleRow(row);
		}
	}

	protected Vector columnNames;
	protected List<ClientInsuranceInformation> insurances;
	protected List<SelectableItem> rows;
	protected ResourceBundle messages;
	protected PropertyChangeListener listener;
	/**
	 * Null until the first refreshRows.
	 */
	protected Object[] visibleRows;
	public static final int INSURER_COLUMN = 0;
	public static final int PAYER_ID_COLUMN = 1;
	public static final int AUTHORIZATION_NO_COLUMN = 2;
	public static final int INSURED_COLUMN = 3;

	public PropertyChangeListener getListener()
	{
		return (listener);
	}
}
