/*
 * Table model showing appointments as rows of date, type and provider. setAppointments keeps the
 * collection and copies it into the rows array, then fires a data-changed event so attached tables
 * redraw. All reads go through that array, so later changes to the collection appear only after
 * the next setAppointments or updateRows call. The date and type cells return the whole
 * appointment record, with a numeric data type for the renderer, and no cell is editable.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;
import com.norvaza.scheduling.common.EventInformation;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

public class AppointmentTableModel extends TypedTableModel {

    public static final int dateColumn = 0;
    public static final int typeColumn = 1;
    public static final int providerColumn = 2;

    private Vector columnNames;
    private Collection appointments;
    /**
     * Array copy of the appointments made by updateRows; stays null until a non-null collection is
     * first set.
     */
    private Object[] rows;
    private GlobalSettings settings = OMSClient.getGlobalSettings();
    private SimpleDateFormat dateFormat;
    private ResourceBundle labels;

    private static int[] columnWidths = {20, 10, 10};

    public AppointmentTableModel(ResourceBundle labels) {
        super();
        // The pattern comes from the AID_ORDER_DATE_FORMAT label, so ResourceBundle.getString
        // throws if the bundle lacks that key.
        dateFormat = new SimpleDateFormat(labels.getString("AID_ORDER_DATE_FORMAT"));
        this.labels = labels;
        // Without settings or a clinic time zone, the format keeps the JVM default zone.
        if (settings != null && settings.getClinicTimeZone() != null) {
            dateFormat.setTimeZone(settings.getClinicTimeZone());
        }

        columnNames = new Vector();
        columnNames.add(labels.getString("APPOINTMENT_DATE_COLUMN_LABEL"));
        columnNames.add(labels.getString("APPOINTMENT_TYPE_COLUMN_LABEL"));
        columnNames.add(labels.getString("PROVIDER_COLUMN_LABEL"));

        // Starts with no data rows; row count and cell values come from the overrides below rather
        // than the data vector.
        setDataVector((Object[][]) null, columnNames.toArray());
    }

    public int getRowCount() {
        // Zero whenever the collection is null, even if rows still holds an earlier copy.
        return appointments != null ? rows.length : 0;
    }

    protected void updateRows() {
        if (appointments != null) {
            rows = appointments.toArray();
        }
        fireTableDataChanged();
    }

    public void setAppointments(Collection appointments) {
        this.appointments = appointments;
        updateRows();
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        Object value = null;

        if (appointments != null) {
            // rowIndex must lie within the copied array; an out-of-range index throws
            // ArrayIndexOutOfBoundsException.
            EventInformation record = (EventInformation) rows[rowIndex];
            switch (columnIndex) {
                // the date and type columns hand the whole record to the renderer for their data type
                case dateColumn:
                    value = record;
                    break;
                case typeColumn:
                    value = record;
                    break;
                case providerColumn:
                    value = record.getCalendarDisplayName();
                    break;
            }
        }

        return value;
    }

    /**
     * The appointment shown in the given model row, or null when the row is out of range.
     */
    public EventInformation getEventAt(int rowIndex) {
        return (rowIndex >= 0 && rowIndex < getRowCount()) ? (EventInformation) rows[rowIndex] : null;
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }


    public int getCellDataType(int rowIndex, int columnIndex) {
        int dataType = 0;

        // The date column reports 1020 and the type column 1017; the provider column and any other
        // index report 0.
        switch (columnIndex) {
            case dateColumn:
                dataType = 1020;
                break;
            case typeColumn:
                dataType = 1017;
                break;
        }

        return dataType;
    }

    protected String formatDate(Date date) {
        return null;
    }

    public int[] getColumnWidths() {
        return columnWidths;
    }

    public EventInformation getAppointment(int row) {
        EventInformation appointment = null;
        // Bounds are checked against the rows array, not getRowCount, so after a null collection
        // is set this can still return an entry from the last copy.
        if (rows!=null && row >= 0 && row < rows.length) {
            appointment = (EventInformation)(rows[row]);
        }
        return appointment;
    }

}
