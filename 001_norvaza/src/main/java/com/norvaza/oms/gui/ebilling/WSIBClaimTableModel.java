/*
 * Table model that lists submitted claims, one per row, as a formatted submission date, the
 * adjudicator group id and the claimant's name. setClaims keeps the list and snapshots it into the
 * rows array read by getValueAt and getClaimAt, while getRowCount uses the list's size. Every cell
 * value is a String, and the date is formatted in the clinic time zone when one is configured.
 */
package com.norvaza.oms.gui.ebilling;

import com.norvaza.ebilling.claim.wsib.WSIBClaim;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

public class WSIBClaimTableModel extends TypedTableModel {

    /**
     * Column indices in the order the headers are added.
     */
    public static final int COLUMN_SUBMITTED_DATE = 0;
    public static final int COLUMN_CLAIM_ID = 1;
    public static final int COLUMN_CLIENT_NAME = 2;
    /**
     * One width per column; the array is static and shared by all instances.
     */
    protected static int columnWidths[] = {200, 400, 400};
    private Vector columnNames;
    private List<WSIBClaim> claims;
    private Object[] rows;
    private GlobalSettings settings = OMSClient.getGlobalSettings();
    private SimpleDateFormat dateFormat;
    protected Calendar calendar;
    
    public WSIBClaimTableModel(ResourceBundle labels) {

        // The date pattern comes from the labels bundle; without a clinic time zone, the format
        // uses the JVM default zone.
        dateFormat = new SimpleDateFormat(labels.getString("AID_ORDER_DATE_FORMAT"));

        if (settings.getClinicTimeZone() != null) {

            dateFormat.setTimeZone(settings.getClinicTimeZone());
        }

        columnNames = new Vector();

        columnNames.add(labels.getString("SUBMITTED_DATE_COLUMN_LABEL"));
        columnNames.add(labels.getString("CLAIM_ID_COLUMN_LABEL"));
        columnNames.add(labels.getString("ORDER_CLIENT_COLUMN_LABEL"));

        setDataVector((Object[][]) null, columnNames.toArray());

    }

    @Override
    public int getRowCount() {

        // Zero until setClaims supplies a list.
        return (claims != null ? claims.size() : 0);
    }

    /** Force the "rows" array to refresh.
     * 
     */
    protected void refreshRows() {

        // A null list keeps the previous snapshot, but the row count drops to zero.
        if (claims != null) {

            rows = claims.toArray();
        }

        fireTableDataChanged();
    }

    @SuppressWarnings(value = "unchecked")
    public void setClaims(List<WSIBClaim> claims) {

        // Kept by reference; rows holds a copy of the element references.
        this.claims = claims;
        refreshRows();
    }

    @Override
    public Object getValueAt(int row, int column) {

        String value = null;

        if (claims != null) {

            WSIBClaim claim = (WSIBClaim) rows[row];

            switch (column) {

                case COLUMN_SUBMITTED_DATE:
                    // The submission time becomes text in the configured pattern and zone.
                    value = dateFormat.format(claim.getSubmittedTime());
                    break;

                case COLUMN_CLAIM_ID:
                    value = claim.getAdjudicatorGroupId();
                    break;

                case COLUMN_CLIENT_NAME:
                    // The claimant is shown as last name, comma and space, then first name, giving
                    // the form "Last, First".
                    value = claim.getWSIBClaimantDetails().getLastName() + ", " + 
                            claim.getWSIBClaimantDetails().getFirstName();
                    break;
            }
        }

        return value;
    }

    public WSIBClaim getClaimAt(int row) {

        WSIBClaim claim = null;

        // Checks the snapshot rather than the list, and returns null for any index outside it.
        if (rows != null) {

            if ((row >= 0) && (row < rows.length)) {

                claim = (WSIBClaim) rows[row];
            }
        }

        return claim;
    }
    
    @Override
    public int getCellDataType(int row, int column) {

        // Every column reports data type 0.
        int dataType = 0;

        return dataType;
    }

    @Override
    public int[] getColumnWidths() {

        return columnWidths;
    }

}
