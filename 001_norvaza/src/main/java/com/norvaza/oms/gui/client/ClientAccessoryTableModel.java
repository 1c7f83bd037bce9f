/*
 * Shows a client's accessory devices as a read-only table with device, serial number, warranty
 * expiry, purchase date and notes columns. setDevices takes a snapshot of the collection into a
 * sorted array, and getRowCount, getValueAt and getDeviceAt read rows from that array. The device
 * cell is built from accessory and manufacturer lookups in the global settings. Dates are
 * formatted with a pattern from the resource bundle and the clinic time zone when one is set.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.client.ClientALD;
import com.norvaza.oms.common.product.Accessory;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;
import java.util.Vector;

public class ClientAccessoryTableModel extends TypedTableModel {
    /**
     * One width per column, in the order of the column constants below; handed out by
     * getColumnWidths.
     */
    private static int[] columnWidths = {300, 150, 100, 100, 200};

    public static final int DEVICE_COLUMN = 0;
    public static final int SERIAL_NUMBER_COLUMN = 1;
    public static final int WARRANTY_EXPIRY_COLUMN = 2;
    public static final int PURCHASE_DATE_COLUMN = 3;
    public static final int NOTES_COLUMN = 4;

    private Vector columnNames;
    private Collection devices;
    private Object[] deviceArray;
    private GlobalSettings settings;
    private SimpleDateFormat dateFormat;
    private Calendar calendar;

    public ClientAccessoryTableModel(ResourceBundle at) {
        settings = OMSClient.getGlobalSettings();
        // The date pattern comes from the bundle; if the settings give no clinic time zone, the
        // formatter keeps the default zone.
        dateFormat = new SimpleDateFormat(at.getString("CLIENT_AID_STATE_DATE_FORMAT"));
        if (settings.getClinicTimeZone() != null) {
            dateFormat.setTimeZone(settings.getClinicTimeZone());
        }
        // The calendar is given the same zone as the formatter.
        calendar = new GregorianCalendar();
        calendar.setTimeZone(dateFormat.getTimeZone());
        columnNames = new Vector();
        columnNames.add(at.getString("DEVICE_COLUMN_LABEL"));
        columnNames.add(at.getString("SERIAL_NUMBER_COLUMN_LABEL"));
        columnNames.add(at.getString("WARRANTY_EXPIRY_DATE_COLUMN_LABEL"));
        columnNames.add(at.getString("PURCHASE_DATE_COLUMN_LABEL"));
        columnNames.add(at.getString("NOTES_COLUMN_LABEL"));

        // Passing null rows registers only the column headers; row count and cell values come from
        // the overrides below, not from the parent's data vector.
        setDataVector((Object[][]) null, columnNames.toArray());
    }

    @Override
    public int getRowCount() {
        // Zero rows while no collection has been set; otherwise the size of the sorted snapshot.
        return devices != null ? deviceArray.length : 0;
    }

    @Override
    public Object getValueAt(int row, int column) {
        String value = null;
        if (deviceArray != null) {
            ClientALD device = (ClientALD) deviceArray[row];

            switch (column) {
                case DEVICE_COLUMN:
                    // An unknown accessory id leaves the cell null. A manufacturer named "unknown"
                    // in any case is left out, so "Acme" with "X200" shows "Acme X200" but
                    // "Unknown" with "X200" shows just "X200".
                    Accessory accessory = settings.getAccessory(device.getAccessoryId());
                    if (accessory != null) {
                        String manufacturerName = settings.getManufacturer(accessory.getManufacturerId()).getName();
                        if (manufacturerName.equalsIgnoreCase("unknown")) {
                            value = accessory.getDescription();
                        } else {
                            value = manufacturerName + " " + accessory.getDescription();
                        }
                    }
                    break;
                case SERIAL_NUMBER_COLUMN:
                    value = device.getSerialNumber();
                    break;
                case WARRANTY_EXPIRY_COLUMN:
                    if (device.getWarrantyExpiryDate() != null) {
                        value = dateFormat.format(device.getWarrantyExpiryDate());
                    }
                    break;
                case PURCHASE_DATE_COLUMN:
                    if (device.getPurchaseDate() != null) {
                        value = dateFormat.format(device.getPurchaseDate());
                    }
                    break;
                case NOTES_COLUMN:
                    value = device.getNotes();
                    break;
            }
        }

        return value;
    }

    public ClientALD getDeviceAt(int index) {
        ClientALD device = null;
        // An index out of range, or no devices set, gives null instead of an exception.
        if (devices != null && index >= 0 && index < deviceArray.length) {
            device = (ClientALD) deviceArray[index];
        }

        return device;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    public Collection getDevices() {
        return devices;
    }

    public void setDevices(Collection devices) {
        this.devices = devices;
        if (devices != null) {
            // The snapshot is sorted by natural ordering, so the elements must be mutually
            // Comparable or Arrays.sort throws ClassCastException. Later changes to the passed
            // collection are not seen until setDevices is called again.
            deviceArray = devices.toArray();
            Arrays.sort(deviceArray);
        }
        // Fired even for null so that attached tables redraw with zero rows.
        fireTableDataChanged();
    }

    @Override
    public Object getItemAt(int row) {
        return getDeviceAt(row);
    }

    @Override
    public int getCellDataType(int row, int column) {
        // Every cell reports data type 0, whatever the row or column.
        return 0;
    }

    @Override
    public int[] getColumnWidths() {
        return columnWidths;
    }
}
