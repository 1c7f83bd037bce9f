package com.norvaza.oms.gui.admin.form;

import com.norvaza.oms.common.form.FormsRequestTablet;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;

import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Single-column table listing tablets. Rows come from the collection passed to onItemsLoaded.
 */
public class FormsRequestTabletTableModel extends AbstractItemTableModel
{
	/** The column index of the tablet name. */
	public static final int TABLET_NAME_COLUMN_INDEX = 0;

	/** The default implementation of the column widths. */
	protected static int[] COLUMN_WIDTHS =
	{
		300
	};

	private Vector columnNames;

	private Collection tablets;


	public FormsRequestTabletTableModel(ResourceBundle bundle)
	{
		super(bundle);

		refresh();
	}


	@Override
	protected void initColumns(ResourceBundle bundle)
	{
		columnNames = new Vector();
		columnNames.add(bundle.getString("TABLET_NAME_COLUMN_LABEL"));

		// Rows start null. Data arrives later through onItemsLoaded.
		this.setDataVector(null, columnNames.toArray());
	}


	@Override
	public Object getValueAt(int row, int column)
	{
		// Returns null before any items are loaded, or for an unknown column.
		Object value = null;

		if (itemArray != null)
		{
			FormsRequestTablet tablet = (FormsRequestTablet) itemArray[row];

			switch (column)
			{
				case TABLET_NAME_COLUMN_INDEX:
				{
					// The cell value is the whole tablet object, not a name string.
					value = tablet;
					break;
				}
			}
		}

		return value;
	}


	/**
	 * @param row
	 *            int get the row that is selected
	 * @param column
	 *            int get the column that is selected
	 * @return int the forms request tablet data type for all columns
	 */
	@Override
	public int getCellDataType(int row, int column)
	{
		return 1008;
	}


	/**
	 * Returns the predetermined widths of all columns in the table.
	 *
	 * @return the column widths
	 */
	@Override
	public int[] getColumnWidths()
	{
		return COLUMN_WIDTHS;
	}


	@Override
	public Collection fetchItems()
	{
		return tablets;
	}


	@Override
	public void onItemsLoaded(final Collection items)
	{
		// Stored so that fetchItems returns this collection when the table is refreshed.
		tablets = items;
		refresh();
	}
}
