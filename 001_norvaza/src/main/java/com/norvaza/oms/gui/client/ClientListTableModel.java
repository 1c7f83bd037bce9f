/*
 * Read-only table model that lists clients, one row per element of the collection given to
 * setClients, in six columns: name, birthdate, health card, location, status and address.
 * setClients keeps the collection, copies it to an array for indexed access and fires a full data
 * change. Cells are computed on each getValueAt call from that array, using the resource bundle
 * for labels and global settings for trips. With no collection set, the table has zero rows and
 * both row lookups return null.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.AddressFormatter;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

public class ClientListTableModel extends TypedTableModel
{
	public static final int CLIENT_NAME_COLUMN = 0;
	public static final int BIRTHDATE_COLUMN = 1;
	public static final int HEALTH_CARD_COLUMN = 2;
	public static final int LOCATION_COLUMN = 3;
	public static final int STATUS_COLUMN = 4;
	public static final int ADDRESS_COLUMN = 5;

	/**
	 * Preferred pixel widths, one per column in the order of the column constants; getColumnWidths
	 * returns this static array itself, so it is shared by every instance.
	 */
	protected static int[] columnWidths = new int[] { 300, 100, 200, 120, 90, 350 };

	private Vector columnHeaders;
	private Collection clients;
	/**
	 * Snapshot of clients taken in updateRows; getValueAt and getClient index into it, so a
	 * changed collection has to go through setClients again before its cells reflect the change.
	 */
	private Object[] clientArray;
	private String dateFormat;
	private ResourceBundle resourceBundle;
	private GlobalSettings settings;

	public ClientListTableModel(ResourceBundle resourceBundle)
	{
		this.dateFormat = resourceBundle.getString("AID_ORDER_DATE_FORMAT");
		this.resourceBundle = resourceBundle;
		this.settings = OMSClient.getGlobalSettings();

		columnHeaders = new Vector();
		columnHeaders.add(resourceBundle.getString("CLIENT_NAME_COLUMN_LABEL"));
		columnHeaders.add(resourceBundle.getString("BIRTHDATE_COLUMN_LABEL"));
		columnHeaders.add(resourceBundle.getString("HEALTH_CARD_COLUMN_LABEL"));
		columnHeaders.add(resourceBundle.getString("LOCATION_COLUMN_LABEL"));
		columnHeaders.add(resourceBundle.getString("STATUS_LABEL"));
		columnHeaders.add(resourceBundle.getString("ADDRESS_COLUMN_LABEL"));

		// Only the six headers are given; rows come from the overridden getRowCount and getValueAt
		// rather than from stored data.
		setDataVector((Object[][]) null, columnHeaders.toArray());
	}

	public int getRowCount()
	{
		return this.clients != null ? this.clients.size() : 0;
	}

	protected void updateRows()
	{
		// A null collection leaves the previous array in place, but getRowCount then reports zero
		// rows and the lookups check clients first, so the old array is not read.
		if (clients != null)
			this.clientArray = clients.toArray();

		fireTableDataChanged();
	}

	public void setClients(Collection clients)
	{
		this.clients = clients;

		updateRows();
	}

	public TargetedClientInformation getClient(int rowIndex)
	{
		TargetedClientInformation client = null;

		if (clients != null)
			client = (TargetedClientInformation) clientArray[rowIndex];

		return client;
	}

	public Object getItemAt(int row)
	{
		return getClient(row);
	}

	public Object getValueAt(int rowIndex, int columnIndex)
	{
		Object value = null;

		if (clients != null)
		{
			TargetedClientInformation client = (TargetedClientInformation) clientArray[rowIndex];

			switch (columnIndex)
			{
			case CLIENT_NAME_COLUMN:
				value = client;
				break;
			case BIRTHDATE_COLUMN:
				// A null birthdate gives an empty cell; otherwise the bundle's date pattern is
				// upper-cased before formatting.
				value = client.getBirthdate() != null ? client.getBirthdate().format(dateFormat.toUpperCase()) : null;
				break;
			case HEALTH_CARD_COLUMN:
				// With a trip id, the health card number is formatted together with it; without
				// one, the raw number is shown.
				value = client.getTripId() != null ? OMSUtil
					.formatHealthCardNo(client.getHealthCardNo(), client.getTripId().toString()) : client.getHealthCardNo();
				break;
			case LOCATION_COLUMN:
				// Resolves the trip through global settings; clients without a trip show an empty
				// string rather than null.
				value = client.getTripId() != null ? settings.getTrip(client.getTripId().longValue())
					: "";
				break;
			case STATUS_COLUMN:
				// The status value is appended to a bundle key, so status 3 reads CLIENT_STATE_3;
				// a missing key makes ResourceBundle throw MissingResourceException.
				value = resourceBundle.getString("CLIENT_STATE_" + client.getStatus());
				break;
			case ADDRESS_COLUMN:
				// Quick-add clients get no address, leaving the cell null; for the others the
				// formatter bean is fetched from the Spring context on every call.
				if (!client.isQuickAdd())
				{
					AddressFormatter formatter = (AddressFormatter) OMSClient.getSpringContext()
						.getBean("addressFormatter");
					value = formatter.prettyFormatAddress(client.getUnit(), client.getStreetNo(), client
						.getStreet(), client.getCity(), Long.valueOf(client.getProvinceId()), Long
						.valueOf(client.getCountryId()), client.getPostalCode(), true);
				}
				break;
			}
		}

		return value;
	}

	public boolean isCellEditable(int row, int column)
	{
		return false;
	}

	public int getCellDataType(int row, int column)
	{
		// The client-name column gets its own type code; every other column reports 0.
		int type = 0;

		switch (column)
		{
		case CLIENT_NAME_COLUMN:
			type = 1016;
			break;
		}

		return type;
	}

	public int[] getColumnWidths()
	{
		return columnWidths;
	}

	public Class getColumnClass(int column)
	{
		Class clazz;

		switch (column)
		{
		// Declaring Trip lets the table pick a renderer registered for Trip; cells with no trip
		// still hold an empty string.
		case LOCATION_COLUMN:
			clazz = Trip.class;
			break;
		default:
			clazz = Object.class;
		}

		return clazz;
	}

}
