/*
 * Adapts a collection of client records into a read-only, six-column table. setClients stores the
 * collection, copies it into an array that row indexes read from, and fires a data-changed event.
 * getValueAt builds each cell's text on demand. It reads the date pattern and status labels from
 * the resource bundle, trip descriptions from the global settings, and addresses from the main
 * panel's address formatter. Every cell is non-editable and reports Object as its class.
 */
package com.norvaza.scheduling.client.ui.common;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.common.TypedTableModel;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;

import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Table model that bases its display on a collection of TargetedClientInformation objects.
 */
public class ClientTableModel2 extends TypedTableModel {
    /**
     * Column indexes follow the order in which the constructor adds the header labels, and
     * getValueAt switches on them, so the two must change together.
     */
    public static final int COLUMN_CLIENT_NAME = 0;
    public static final int COLUMN_BIRTHDATE = 1;
    public static final int COLUMN_HEALTH_CARD = 2;
    public static final int COLUMN_LOCATION = 3;
    public static final int COLUMN_STATUS = 4;
    public static final int COLUMN_ADDRESS = 5;

    /** Default widths of the table columns. */
    protected static int[] columnWidths = {300, 100, 200, 120, 90, 350};

    /**
     * A null collection means an empty table: getRowCount returns 0, and the cell getters return
     * null without touching rows.
     */
    private Collection clients;

    /**
     * Array copy of clients in the collection's iteration order, taken at the last refresh; a row
     * index is an index into this array.
     */
    private Object[] rows;

    private final Vector columnNames;
    private final String dateFormat;

    private final ResourceBundle labels;

    private final GlobalSettings settings;

    private final SchedulingMainPanel mainPanel;

    public ClientTableModel2(ResourceBundle labels, SchedulingMainPanel mainPanel) {
        // The pattern is read once here; getValueAt upper-cases it before formatting birthdates.
        dateFormat = labels.getString("AID_ORDER_DATE_FORMAT");
        this.labels = labels;
        settings = OMSUtil.getGlobalSettings();
        this.mainPanel = mainPanel;

        columnNames = new Vector();
        columnNames.add(labels.getString("CLIENT_NAME_COLUMN_LABEL"));
        columnNames.add(labels.getString("BIRTHDATE_COLUMN_LABEL"));
        columnNames.add(labels.getString("HEALTH_CARD_COLUMN_LABEL"));
        columnNames.add(labels.getString("LOCATION_COLUMN_LABEL"));
        columnNames.add(labels.getString("STATUS_LABEL"));
        columnNames.add(labels.getString("ADDRESS_COLUMN_LABEL"));
        // Installs only the column headers with no data; rows are served by the getRowCount and
        // getValueAt overrides instead.
        setDataVector((Object[][]) null, columnNames.toArray());
    }

    @Override
    public int getRowCount() {
        // Counts the live collection, while the cells come from the rows array taken at the last
        // refresh.
        return clients != null ? clients.size() : 0;
    }

    // Rebuilds the row array from the clients and notifies listeners.
    protected void refresh() {
        // A null collection leaves the previous array in place, but every reader checks clients
        // first, so that array is never read.
        if (clients != null) {
            rows = clients.toArray();
        }
        fireTableDataChanged();
    }

    public void setClients(Collection clients) {
        this.clients = clients;
        refresh();
    }

    public TargetedClientInformation getClient(int row) {
        TargetedClientInformation client = null;

        if (clients != null) {
            // No bounds check: a row outside the array throws ArrayIndexOutOfBoundsException.
            client = (TargetedClientInformation)rows[row];
        }
        return client;
    }

    @Override
    public Object getItemAt(int row) {
        return getClient(row);
    }

    @Override
    public Object getValueAt(int row, int col) {
        String s = null;

        if (clients != null) {
            TargetedClientInformation clientInfo = (TargetedClientInformation)rows[row];
            // A column outside 0 to 5 matches no case, and the cell is null.
            switch(col) {
                case COLUMN_CLIENT_NAME:
                    s = clientInfo.toString();
                    break;
                case COLUMN_BIRTHDATE:
                    // A missing birthdate yields a null cell rather than an empty string.
                    s = clientInfo.getBirthdate() != null ? clientInfo.getBirthdate().format(dateFormat.toUpperCase()) : null;
                    break;
                case COLUMN_HEALTH_CARD:
                    // With a trip id, the health card number is passed to
                    // OMSUtil.formatHealthCardNo along with the trip id as a string; without one,
                    // the raw number is shown.
                    s = clientInfo.getTripId() != null ? OMSUtil.formatHealthCardNo(clientInfo.getHealthCardNo(), clientInfo.getTripId().toString()) : clientInfo.getHealthCardNo();
                    break;
                case COLUMN_LOCATION:
                    // The location is the description of the trip looked up in the global
                    // settings, or blank when the client has no trip.
                    s = clientInfo.getTripId() != null ? settings.getTrip(clientInfo.getTripId().longValue()).getDescription() : "";
                    break;
                case COLUMN_STATUS:
                    // The key is built from the numeric status, e.g. status 2 looks up
                    // "CLIENT_STATE_2". ResourceBundle.getString throws MissingResourceException
                    // if that key is absent.
                    s = labels.getString("CLIENT_STATE_" + clientInfo.getStatus());
                    break;
                case COLUMN_ADDRESS:
                    // Province and country ids are boxed into Long for the formatter; the final
                    // argument is always true here.
                    s = mainPanel.getAddressFormatter().prettyFormatAddress(clientInfo.getUnit(), clientInfo.getStreetNo(), clientInfo.getStreet(), clientInfo.getCity(),
                            Long.valueOf(clientInfo.getProvinceId()), Long.valueOf(clientInfo.getCountryId()), clientInfo.getPostalCode(), true);
                    break;
            }
        }
        return s;
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        return false;
    }

    @Override
    public int getCellDataType(int row, int col) {
        // Every cell reports data type 0.
        return 0;
    }

    @Override
    public int[] getColumnWidths() {
        return columnWidths;
    }

    @Override
    public Class getColumnClass(int column) {
        return Object.class;
    }

}
