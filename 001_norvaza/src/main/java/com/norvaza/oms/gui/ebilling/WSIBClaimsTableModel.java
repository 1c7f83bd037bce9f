/*
 * Table model that shows a list of WSIB claims, one row per claim, in seven fixed columns whose
 * header labels and date pattern come from the resource bundle. setClaims stores the list, copies
 * it into an array that getValueAt and getClaimAt read, and then notifies listeners. The row
 * count, however, comes from the live list, so call setClaims again after changing that list to
 * keep the two in step. Cells are read-only, and getColumnClass and getCellDataType give typed
 * columns for the date, claim id and amount.
 */
package com.norvaza.oms.gui.ebilling;

import com.norvaza.ebilling.claim.wsib.WSIBClaim;
import com.norvaza.ebilling.claim.wsib.WSIBClaimLineItem;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * <p>Description: Data model used in the WSIB claims table.</p>
 */
public class WSIBClaimsTableModel extends TypedTableModel {
    /**
     * Column indexes: getValueAt, getColumnClass and getCellDataType switch on these, and the
     * constructor adds the header labels in the same order.
     */
    public static final int submittedDateColumn      = 0;
    public static final int claimIdColumn            = 1;
    public static final int adjudicatorClaimIdColumn = 2;
    public static final int clientColumn             = 3;
    public static final int locationColumn           = 4;
    public static final int itemsColumn              = 5;
    public static final int amountColumn             = 6;

    /**
     * Preferred widths in column order, e.g. 550 for the items column at index 5; the shared
     * static array is returned as is, so an edit affects every instance.
     */
    protected static int[] columnWidths = {150, 100, 250, 350, 200, 550, 200};

    private Vector  columnNames;
    private List<WSIBClaim> claims;

    /**
     * Array copy of the claims taken by refreshClaimRows; cell values and getClaimAt read from
     * here, not from the list.
     */
    private Object[] claimRows;
    /**
     * Settings are fetched once per instance, before the constructor body runs, and supply the
     * clinic time zone.
     */
    private GlobalSettings settings = OMSClient.getGlobalSettings();
    private SimpleDateFormat dateFormat;
    protected  Calendar calendar;

    public WSIBClaimsTableModel(ResourceBundle bundle) {
        // A missing bundle key makes getString throw MissingResourceException, so construction
        // fails.
        dateFormat = new SimpleDateFormat(bundle.getString("AID_ORDER_DATE_FORMAT"));
        // Without a clinic time zone the formatter keeps the JVM default zone.
        if(settings.getClinicTimeZone() != null)
            dateFormat.setTimeZone(settings.getClinicTimeZone());

        columnNames = new Vector();
        columnNames.add(bundle.getString("SUBMITTED_DATE_COLUMN_LABEL"));
        columnNames.add(bundle.getString("CLAIM_ID_COLUMN_LABEL"));
        columnNames.add(bundle.getString("ADJUDICATOR_CLAIM_ID_COLUMN_LABEL"));
        columnNames.add(bundle.getString("ORDER_CLIENT_COLUMN_LABEL"));
        columnNames.add(bundle.getString("LOCATION_COLUMN_LABEL"));
        columnNames.add(bundle.getString("ITEMS_COLUMN_LABEL"));
        columnNames.add(bundle.getString("AMOUNT_COLUMN_LABEL"));
        // Registers the seven headers with no data rows; the real rows come from the claims list
        // through the overrides below.
        setDataVector(null, columnNames.toArray());
    }

    @Override
    public int getRowCount() {
        // A null list, e.g. before the first setClaims, counts as zero rows.
        return claims != null ? claims.size() : 0;
    }

    protected void refreshClaimRows() {
        // With a null list the old array stays in place, but getRowCount and getValueAt both treat
        // the model as empty.
        if(claims != null)
            claimRows = claims.toArray();
        // Fired even for a null list, so attached tables drop their rows.
        fireTableDataChanged();
    }

    public void setClaims(List<WSIBClaim> claims) {
        this.claims = claims;
        refreshClaimRows();
    }

    @Override
    public Object getValueAt(int row, int column) {
        Object value = null;
        // The length check guards an empty list, but row itself is not range-checked and must be
        // below the array length.
        if(claims != null && claimRows.length > 0) {
            WSIBClaim claim = (WSIBClaim) claimRows[row];
            switch(column) {
                case submittedDateColumn:
                    value = claim.getSubmittedTime();
                    break;
                case claimIdColumn:
                    // The long id is narrowed to int to match the Integer column class; ids above
                    // Integer.MAX_VALUE wrap, e.g. 2147483648 becomes -2147483648.
                    value = Long.valueOf(claim.getClaimId()).intValue();
                    break;
                case adjudicatorClaimIdColumn:
                    value = claim.getAdjudicatorGroupId();
                    break;
                case clientColumn:
                    // Shown as last name, comma, first name, e.g. Doe and Jane give "Doe, Jane".
                    value = claim.getWSIBClaimantDetails().getLastName()+", "+claim.getWSIBClaimantDetails().getFirstName();
                    break;
                case locationColumn:
                    value = claim.getLocation();
                    break;
                case itemsColumn:
                    String itemsStr = new String("");
                    // Descriptions are joined with a comma and space and no trailing separator:
                    // items A, B and C give "A, B, C", and no items give an empty string.
                    for (Iterator<WSIBClaimLineItem> it = claim.getWSIBClaimLineItemAsReference().iterator(); it.hasNext(); ) {
                        WSIBClaimLineItem item = it.next();
                        itemsStr += item.getDescription();
                        if(it.hasNext()) itemsStr+=", ";
                    }
                    value = itemsStr;
                    break;
                case amountColumn:
                    // The whole claim, not a number, is the cell value, matching the WSIBClaim
                    // column class.
                    value = claim;
                    break;
            }
        }
        return value;
    }

    public WSIBClaim getClaimAt(int index) {
        WSIBClaim claim = null;
        // A negative or out-of-range index, or no copy yet, returns null instead of throwing; the
        // selection listeners pass model indexes here.
        if(claimRows != null && index >= 0 && index < claimRows.length)
            claim = (WSIBClaim)claimRows[index];
        return claim;
    }

    public boolean isCellEditable(int row, int column) {
        return false;
    }

    public int getCellDataType(int row, int column) {
        // type codes for the date, claim id and amount columns; 0 for the rest
        int cellDataType = 0;
        switch(column) {
            case submittedDateColumn:
                cellDataType = 1018;
                break;
            case claimIdColumn:
                cellDataType = 1003;
                break;            
            case amountColumn:
                cellDataType = 1015;
                break;            
        }
        return cellDataType;
    }

    public int[] getColumnWidths() {
        return columnWidths;
    }

    @Override
    public Class getColumnClass(int column) {
        // Unlisted columns report Object; the claim id column reports Integer to match the
        // narrowed value in getValueAt.
        Class cls = Object.class;
        switch(column) {
            case submittedDateColumn:
                cls = Date.class;
                break;
            case claimIdColumn:
                cls = Integer.class;
                break;
            case amountColumn:
                cls = WSIBClaim.class;
                break;
        }
        return cls;
    }
}
