/*
 * Table model listing outbound faxes, one per row. setFaxes stores or extends the list, then
 * snapshots it into a row array and notifies attached tables. getValueAt derives each cell from
 * that snapshot, formatting the recipient number and looking up the sending user in the global
 * settings. Cells are read-only, and getCellDataType and getColumnWidths give per-column hints to
 * the TypedTableModel base.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.document.fax.OutboundFax;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

public class FaxTableModel extends TypedTableModel {

    /**
     * Column indexes; they must match the order in which the constructor adds header labels and
     * the order of COLUMN_WIDTHS.
     */
    public static final int COLUMN_FAX = 0;
    public static final int COLUMN_RECIPIENT_NAME = 1;
    public static final int COLUMN_RECIPIENT_NUMBER = 2;
    public static final int COLUMN_SUBJECT = 3;
    public static final int COLUMN_PATIENT_NAME = 4;
    public static final int COLUMN_SENDER = 5;
    public static final int COLUMN_PAGES = 6;

    // Column width of the Fax table
    private static int[] COLUMN_WIDTHS = new int[]{
        160, 120, 40, 80, 120, 120, 20
    };

    private SimpleDateFormat dateFormat;
    private Vector<CharSequence> columnNames;

    /**
     * The list passed to setFaxes, held by reference rather than copied, so an append adds into
     * that same caller-owned list.
     */
    private Collection faxes;
    /**
     * Snapshot taken by rebuildRows that getValueAt and getFax index into. Changes made directly
     * to the collection from getFaxes stay invisible until rebuildRows runs again.
     */
    private Object[] rows;

    private GlobalSettings settings;

    public FaxTableModel(ResourceBundle clientLabels) {
        settings = OMSClient.getGlobalSettings();
        dateFormat = new SimpleDateFormat(clientLabels.getString("AID_ORDER_DATE_FORMAT"));

        // Without a clinic time zone the formatter keeps the JVM default zone.
        if (settings.getClinicTimeZone() != null) {
            dateFormat.setTimeZone(settings.getClinicTimeZone());
        }

        columnNames = new Vector<CharSequence>();
        columnNames.add(clientLabels.getString("FAX_TIME_SENT_COLUMN_LABEL"));
        columnNames.add(clientLabels.getString("FAX_RECIPIENT_NAME_COLUMN_LABEL"));
        columnNames.add(clientLabels.getString("FAX_NUMBER_COLUMN_LABEL"));
        columnNames.add(clientLabels.getString("FAX_SUBJECT_COLUMN_LABEL"));
        columnNames.add(clientLabels.getString("ORDER_CLIENT_COLUMN_LABEL"));
        columnNames.add(clientLabels.getString("FAX_SENDER_COLUMN_LABEL"));
        columnNames.add(clientLabels.getString("FAX_NUMBER_OF_PAGES_COLUMN_LABEL"));

        // Registers the header labels with no rows; cell values come from the getValueAt override
        // rather than from stored data.
        setDataVector((Object[][]) null, columnNames.toArray());
    }

    @Override
    public int getRowCount() {
        // Counts the live collection rather than the rows snapshot; the two agree as long as
        // changes go through setFaxes.
        return faxes != null ? faxes.size() : 0;
    }

    protected void rebuildRows() {
        if (faxes != null) {
            rows = faxes.toArray();
        }
        // Fired even when faxes is null, so attached tables refresh and show zero rows.
        fireTableDataChanged();
    }

    public void setFaxes(List<OutboundFax> newFaxes, boolean append) {
        if (append) {
            // Appending needs a collection from an earlier non-append call, because faxes starts
            // out null.
            this.faxes.addAll(newFaxes);
        } else {
            faxes = newFaxes;
        }

        rebuildRows();
    }

    public Collection getFaxes() {
        return this.faxes;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Object value = null;
        if (faxes != null) {
            // rowIndex is not range-checked here, unlike in getFax.
            OutboundFax fax = (OutboundFax) rows[rowIndex];
            switch (columnIndex) {
                // Returns the fax object itself, leaving its display to whatever renderer handles
                // this column's data type.
                case COLUMN_FAX:
                    value = fax;
                    break;
                case COLUMN_RECIPIENT_NAME:
                    value = fax.getRecipientName();
                    break;
                case COLUMN_RECIPIENT_NUMBER:
                    value = OMSUtil.formatTelephoneNumberByCountryId(
                            fax.getRecipientDestination(), null);
                    break;
                case COLUMN_SUBJECT:
                    value = fax.getTitle();
                    break;
                case COLUMN_PATIENT_NAME:
                    value = fax.getPatientName();
                    break;
                case COLUMN_SENDER:
                    // Builds the sender's UserID from the first branch's item ID plus the fax's
                    // sending user ID, so at least one branch and a matching user must exist.
                    value = settings.getUser(new UserID(settings.getBranches().get(0).getItemId(),
                            fax.getSendingUserId())).toString();
                    break;
                case COLUMN_PAGES:
                    value = fax.getNumberOfPages();
                    break;
            }
        }
        return value;
    }

    public OutboundFax getFax(int rowIndex) {
        OutboundFax fax = null;

        // Returns null for a negative or too-large index, or when no faxes are set; with three
        // rows, index 3 gives null.
        if (faxes != null && rowIndex >= 0 && rowIndex < rows.length) {
            fax = (OutboundFax) rows[rowIndex];
        }

        return fax;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    @Override
    public int getCellDataType(int rowIndex, int columnIndex) {
        // Every column except the fax and page-count columns reports type 0.
        int dataType = 0;

        switch (columnIndex) {
            case COLUMN_FAX:
                dataType = 1051;
                break;
            case COLUMN_PAGES:
                dataType = 1027;
                break;
        }

        return dataType;
    }

    @Override
    public int[] getColumnWidths() {
        return COLUMN_WIDTHS;
    }
}
