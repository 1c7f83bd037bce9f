/*
 * Read-only two-column table model over a snapshot array of Interaction objects. The date column
 * shows each interaction's date converted for the clinic time zone, while the description column
 * returns the Interaction object itself. setInteractions replaces the array and notifies
 * listeners; column widths and per-column data type codes are also supplied.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.marketing.Interaction;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Defines a model that presents interactions.
 */
public class InteractionTableModel extends TypedTableModel {
	public static final int DATE_COLUMN = 0;
	public static final int DESCRIPTION_COLUMN = 1;

	/**
	 * Static and returned as-is, so all instances share one width array: 110 for the date column
	 * and 300 for the description.
	 */
	private static int[] columnWidths = {110, 300};

	private GlobalSettings settings = OMSClient.getGlobalSettings();
	private Vector columnNames = new Vector();
	private Object[] interactions;

	public InteractionTableModel(ResourceBundle w) {
		super();

		columnNames.add(w.getString("DATE_COLUMN_LABEL"));
		columnNames.add(w.getString("DESCRIPTION_COLUMN_LABEL"));

		setDataVector(null, columnNames.toArray());
		// With no interactions set yet the model reports 0 rows.
		refresh();
	}

	public void setInteractions(Collection interactionList) {
		// toArray takes a snapshot, so later changes to the collection are not shown until
		// setInteractions is called again.
		interactions = interactionList.toArray();
		refresh();
	}

	public int getRowCount() {
		return (interactions != null ? interactions.length : 0);
	}

	public Object getValueAt(int row, int column) {
		Object value = null;

		if (interactions != null) {
			Interaction interaction = (Interaction)interactions[row];

			switch (column) {
				case (DATE_COLUMN):
					value = OMSUtil.convertDateTimeToDate(interaction.getInteractionDate(), settings.getClinicTimeZone());
					break;
				case (DESCRIPTION_COLUMN):
					value = interaction;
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

	public void refresh() {
		fireTableDataChanged();
	}

	/**
	 * The date and description columns get codes 1018 and 1103; any other column gets 0.
	 */
	public int getCellDataType(int row, int column) {
		int dataType = 0;

		switch (column) {
         case (DATE_COLUMN):
				dataType = 1018;
            break;
         case (DESCRIPTION_COLUMN):
				dataType = 1103;
            break;
			default:
				break;
      }

      return (dataType);
	}

	public int[] getColumnWidths() {
		return (columnWidths);
	}

	public Object getItemAt(int row) {
		Object item = null;

		// Out-of-range rows give null.
		if ((row >= 0) && (row < interactions.length)) {
			item = interactions[row];
		}

		return (item);
	}
}
