package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.RowTransferSource;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.awt.datatransfer.Transferable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * A customizable table model that displays summary stock aid information.
 */
public class StockAidTableModel extends TypedTableModel implements RowTransferSource {

    /**
     * Preferred widths in column order.
     */
    private static int[] columnWidths  = new int[]{100, 150, 60, 30, 90, 50, 50, 100, 50,50};
    /**
     * Column number in the table model.
     */
    public static final int manufacturerColumn = 0;
    /**
     * Column number in the table model.
     */
    public static final int modelColumn = 1;
    /**
     * Column number in the table model.
     */
    public static final int serialNumberColumn = 2;
    /**
     * Column number in the table model.
     */
    public static final int colorColumn = 3;
    /**
     * Column number in the table model.
     */
    public static final int notesColumn = 4;
    /**
     * Column number in the table model.
     */
    public static final int returnDateColumn = 5;
    /**
     * Column number in the table model.
     */
    public static final int recallDateColumn = 6;
    /**
     * Column number in the table model.
     */
    public static final int locationColumn = 7;
    /**
     * Column number in the table model.
     */
    public static final int statusColumn = 8;

    /**
     * Keys of the map returned for the notes column; InsurerStockAidTableModel builds the same
     * map.
     */
    public static final String notesKey = "notes";
    public static final String notForResaleKey = "notForResale";

    protected Vector columnNames;
    protected Collection<StockAid> aids;
    protected Object[] aidRows;
    protected GlobalSettings settings = OMSClient.getGlobalSettings();
    protected String[] stateNames;
    protected SimpleDateFormat dateFormat;
    protected Calendar calendar;
    /**
     * A value of 0 means no viewing trip, which makes the status column show both the destination
     * and the origin.
     */
    protected long tripId;
    protected ResourceBundle bundle;


    /**
     * Constructs a new StockAidTableModel with a localized set of column names.
     *
     * @param bundle a ResourceBundle that must include the date format, stock aid state names and column labels
     *               used by this table model.
     */
    public StockAidTableModel(ResourceBundle bundle) {
        this.bundle = bundle;

        dateFormat = new SimpleDateFormat(bundle.getString("CLIENT_AID_STATE_DATE_FORMAT"));
        // The clinic time zone is used when it is configured; the calendar always shares the
        // format's zone.
        if (settings.getClinicTimeZone() != null) {
            dateFormat.setTimeZone(settings.getClinicTimeZone());
        }
        calendar = new GregorianCalendar();
        calendar.setTimeZone(dateFormat.getTimeZone());

        // stateNames is indexed by position in STOCK_AID_STATES, and getValueAt indexes it by
        // aid.getState(), so every state must be a valid position.
        stateNames = new String[OMSConstants.STOCK_AID_STATES.length];
        for (int i = 0; i < OMSConstants.STOCK_AID_STATES.length; i++) {
            stateNames[i] = bundle.getString("STOCK_AID_STATE_" + OMSConstants.STOCK_AID_STATES[i]);
        }

        columnNames = new Vector();
        columnNames.add(bundle.getString("MANUFACTURER_COLUMN_LABEL"));
        columnNames.add(bundle.getString("MODEL_COLUMN_LABEL"));
        columnNames.add(bundle.getString("SERIAL_NUMBER_COLUMN_LABEL"));
        columnNames.add(bundle.getString("COLOR_COLUMN_LABEL"));
        columnNames.add(bundle.getString("NOTES_COLUMN_LABEL"));
        columnNames.add(bundle.getString("RETURN_DATE_COLUMN_LABEL"));
        columnNames.add(bundle.getString("RECALL_DATE_COLUMN_LABEL"));
        columnNames.add(bundle.getString("LOCATION_CLIENT_COLUMN_LABEL"));
        columnNames.add(bundle.getString("STATUS_COLUMN_LABEL"));
        setDataVector(null, columnNames.toArray());
    }

    public int getRowCount() {
        // After setAids(null), the count is 0 even though aidRows keeps the old array.
        return aids != null ? aidRows.length : 0;
    }


    public Object getValueAt(int rowIndex, int columnIndex) {
        Object value = null;
        if (aidRows != null) {
            StockAid aid = (StockAid) aidRows[rowIndex];
            HearingAidModel model = settings.getModel(aid.getModelID().getModelId());
            switch (columnIndex) {
                case manufacturerColumn:
                    value = model.getManufacturer().getName();
                    break;

                case modelColumn:
                    value = model.getName();
                    break;

                case serialNumberColumn:
                    value = aid.getSerialNumber();
                    break;

                case colorColumn:
                    value = aid.getColor();
                    break;

                case notesColumn:
                    Map map = new HashMap();
                    map.put(notesKey, aid.getNotes());
                    map.put(notForResaleKey, aid.isNotForResale());
                    value = map;
                    break;

                case returnDateColumn:
                    value = aid.getReturnDate();
                    break;

                case recallDateColumn:
                    value = aid.getRecallDate() != null ? aid.getRecallDate() : null;
                    break;

                case locationColumn:
                    // Shown as "Surname, Given I", with the initial only when present and the
                    // client id appended only when input field 4 has required status 2.
                    if (aid.getClientId() != null) {
                        value = aid.getSurname() + ", " + aid.getGivenName() +
                                (aid.getInitial() != null ? " " + aid.getInitial() : "");
                        if (settings.getInputField(4L).getRequiredStatus() == 2L) {
                            value += " (" + aid.getClientId() + ")";
                        }
                    }
                    // Otherwise, show the trip that holds the aid.
                    else {
                        value = settings.getTrip(aid.getTripId()).getDescription();
                    }
                    break;

                case statusColumn:
                    // When the tripId matches neither the origin nor the destination of an aid in
                    // transit, the value stays null and the cell is blank.
                    if (aid.getSentToTripId() != null) {
                        // No trip set: show both the destination and the origin.
                        if (tripId == 0) {
                            value = bundle.getString("SENT_TO_LABEL") + " " + settings.getTrip(aid.getSentToTripId()).getDescription();
                            value += "/" + bundle.getString("ARRIVING_FROM_LABEL") + " " + settings.getTrip(aid.getTripId()).getDescription();
                        }
                        // Viewed from the trip the aid is sent from.
                        else if (tripId == aid.getTripId()) {
                            value = bundle.getString("SENT_TO_LABEL") + " " + settings.getTrip(aid.getSentToTripId()).getDescription();
                        }
                        // Viewed from the trip the aid is sent to.
                        else if (tripId == aid.getSentToTripId()) {
                            value = bundle.getString("ARRIVING_FROM_LABEL") + " " + settings.getTrip(aid.getTripId()).getDescription();
                        }
                    }
                    // Otherwise display the name of the current state.
                    else {
                        value = stateNames[aid.getState()];
                    }
                    break;

                default:
                    break;
            }
        }
        return value;
    }

    public StockAid getAid(int row) {
        StockAid aid = null;
        // Returns null for negative or out-of-range rows and when no aids are set.
        if (aids != null && row >= 0 && row < aidRows.length) {
            aid = (StockAid) aidRows[row];
        }
        return aid;
    }


    /**
     * Always returns false which makes all cells in this table non-editable.
     *
     * @param row the row number
     * @param column the column number
     * @return a boolean value indicating that the table model is
     *         not currently set up to allow editing of
     *         individual table cells.
     */
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    /**
     * Set stock aids for this model. The table is automatically refreshed after this operation.
     *
     * @param aids a java.util.Collection of StockAids
     */
    public void setAids(Collection aids) {
        // aidRows is rebuilt only for a non-null collection.
        this.aids = aids;
        if (aids != null) {
            aidRows = aids.toArray();
        }
        fireTableDataChanged();
    }

    /**
     * Retrieve the StockAid instance stored in the underlying Collection at the given row index.
     *
     * @param rowIndex a row number
     * @return a StockAid instance
     */
    public Object getItemAt(int rowIndex) {
        return getAid(rowIndex);
    }

    public int getCellDataType(int row, int column) {
        int dataType = 0;

        switch (column) {
            case notesColumn:
                dataType = 1113;
                break;
            case returnDateColumn:
                dataType = 1018;
                break;
           case recallDateColumn:
                dataType = 1018;
                break;

            default:
                break;
        }
        return dataType;
    }

    public int[] getColumnWidths() {
        return columnWidths;
    }

    /**
     * Does nothing when no aids have been set.
     */
    public void removeAid(StockAid aid) {
        if (aids != null) {
            aids.remove(aid);
            aidRows = aids.toArray();
            fireTableDataChanged();
        }
    }

    public void addAid(StockAid aid) {
        if (aids == null) {
            aids = new ArrayList();
        }
        aids.add(aid);
        aidRows = aids.toArray();
        fireTableDataChanged();
    }


    public void setTripId(long tripId) {
        this.tripId = tripId;
    }

    /**
     * Required by RowTransferSource interface for tables displaying hearing aids.
     *
     * @param index a row number
     * @return the StockAid instance at <code>index</code>
     */
    public Object getRow(int index) {
        return getAid(index);
    }

    /**
     * Required by RowTransferSource interface for tables displaying hearing aids.
     *
     * @param data a StockAid instance
     */
    public void importData(Transferable data) {
        // The Transferable is cast directly, so it must itself be a StockAid, or a
        // ClassCastException is thrown.
        removeAid((StockAid) data);
    }

    /**
     * Column 4 carries the notes map and columns 5 and 6 carry dates; all other columns are
     * Strings.
     */
    public Class getColumnClass(int columnIndex) {
        Class columnClass;
        switch (columnIndex) {
               case 4:
                columnClass = (HashMap.class);
                break;
            case 5:
            case 6:
                columnClass = Date.class;
                break;
          default:
                columnClass = String.class;
                break;
        }
        return columnClass;
    }
}
