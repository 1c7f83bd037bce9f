/*
 * Table model that shows one insurance claim per row, sorted by order date and then invoice
 * number, and maps each column to a value from the claim, its client order or the US global
 * settings. setClaims replaces or extends the claim collection and calls refresh, which removes
 * duplicates through claimSet, sorts them with ClaimOrderComparator into the rows array and
 * notifies the table. getCellDataType tells TypedTableModel how each column is shown.
 */
package com.norvaza.oms.gui.us.billing;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.RepairOrder;
import com.norvaza.oms.common.order.SaleableSale;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.claim.InsuranceClaim;
import com.norvaza.oms.common.us.order.ClientOrder_US;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

public class InsuranceClaimTableModel2 extends TypedTableModel {

    /**
     * Column indexes follow the header order added in the constructor and the cases in getValueAt
     * and getCellDataType.
     */
    public final static int COLUMN_ORDER_DATE = 0;
    public final static int COLUMN_INVOICE_NUMBER = 1;
    public final static int COLUMN_STATUS = 2;
    public final static int COLUMN_CLIENT = 3; // ClientOrder_US.getClientName
    public final static int COLUMN_LOCATION = 4;
    public final static int COLUMN_PAYERS = 5;
    public final static int COLUMN_ITEMS = 6;
    public final static int COLUMN_AMOUNT = 7;

    /**
     * Preferred width per column, in column index order; the array is static and so shared by
     * every instance.
     */
    protected static int[] columnWidths = { 50, 50, 100, 100, 100, 100, 200, 50 };

    // this is the "list" of insurance claims
    protected Collection claims;

    // this is the "set" of insurance claims
    protected Set claimSet;

    // the global settings
    protected GlobalSettings_US settings;

    protected long claimIdLow;
    protected long claimIdHigh;

    // special insurance id for all insurers
    protected InsurerID allInsurers;

    // the sorted insurance claims that represent our rows
    protected Object[] rows;

    // these are the column headers
    protected Vector headers;

    protected PropertyChangeListener changeListener;
    
    protected ResourceBundle bundle;

    public InsuranceClaimTableModel2(ResourceBundle labels, PropertyChangeListener listener) {
        bundle = labels;
        changeListener = listener;
        settings = (GlobalSettings_US) OMSUtil.getGlobalSettings();

        claimIdLow = 0;
        claimIdHigh = 0;

        allInsurers = new InsurerID(0, 1, labels.getString("INCLUDE_ALL_LABEL"), true);

        claimSet = new HashSet();

        // headers
        headers = new Vector();
        headers.add(labels.getString("ORDER_DATE_COLUMN_LABEL"));
        headers.add(labels.getString("INVOICE_NUMBER_COLUMN_LABEL"));
        headers.add(labels.getString("STATUS_COLUMN_LABEL"));
        headers.add(labels.getString("CLIENT_COLUMN_LABEL"));
        headers.add(labels.getString("LOCATION_COLUMN_LABEL"));
        headers.add(labels.getString("PATIENT_3P_PAYERS_LABEL"));
        headers.add(labels.getString("ITEMS_COLUMN_LABEL"));
        headers.add(labels.getString("INVOICE_AMOUNT_COLUMN_LABEL"));

        // Starts with headers only; cell data comes from rows through the overridden getters, not
        // from the default data vector.
        setDataVector(null, headers.toArray());
    }

    /**
     * Duplicates are dropped by InsuranceClaim's equals and hashCode, and sorting happens on a
     * list view of a fresh array, so claimSet itself stays unordered. If no claims were ever set,
     * claimSet is emptied but rows keeps its previous contents, which is null and zero rows at
     * first.
     */
    public void refresh() {
        Collection c = getClaims();

        claimSet.clear();

        if (c != null) {
            Iterator iter = c.iterator();

            while (iter.hasNext()) {
                InsuranceClaim claim = (InsuranceClaim) iter.next();
                claimSet.add(claim);
            }

            List sortedList = Arrays.asList(claimSet.toArray());

            // now sort
            Collections.sort(sortedList, new ClaimOrderComparator(this));

            // now convert it to an array
            rows = sortedList.toArray();
        }

        fireTableDataChanged();
    }

    /**
     * Appending needs an earlier replacing call, because claims starts as null. The passed
     * collection is stored by reference, so later appends also change the caller's collection.
     */
    public void setClaims(Collection c, boolean appendData) {
        if (appendData) {
            claims.addAll(c);
        } else {
            claims = c;
        }

        refresh();
    }

    public Collection getClaims() {
        return claims;
    }

    public Set getClaimSet() {
        return claimSet;
    }

    /**
     * Columns 1 and 7 return the claim and the order objects themselves for the renderer chosen by
     * getCellDataType. No bounds check is made, so row must be within rows.
     */
    public Object getValueAt(int row, int col) {
        Object ret = null;

        if (rows != null) {
            InsuranceClaim claim = (InsuranceClaim) rows[row];

            ClientOrder_US o = claim.getClientOrder();

            switch (col) {
                case 0:
                    ret = o.getOrderDate();
                    break;

                case 1:
                    ret = claim;
                    break;

                case 2:
                    ret = settings.getInsuranceClaimStatusById(claim.getStatusId());
                    break;

                case 3:
                    ret = o.getClientName();
                    break;

                case 4:
                    ret = settings.getTrip(o.getTripId()).getDescription();
                    break;

                case 5:
                    ret = insurerNames(claim.getClientPublicInsurerIDs());
                    break;

                case 6:
                    ret = itemNames(o);
                    break;

                case 7:
                    ret = o;
                    break;

                default:
                    ret = claim;
                    break;
            }
        }

        return ret;
    }

    public void setValueAt(Object value, int row, int col) {
        // no settable values
    }

    /**
     * Joins insurer display names with commas: two insurers give "A, B", and an empty list gives
     * an empty string.
     */
    protected String insurerNames(List<InsurerID> insurers) {
        StringBuilder ret = new StringBuilder();
        Iterator iter = insurers.iterator();

        while (iter.hasNext()) {
            InsurerID id = (InsurerID) iter.next();
            ret.append(settings.getInsurer(id).toString());

            if (iter.hasNext()) {
                ret.append(", ");
            }
        }

        return ret.toString();
    }

    /**
     * Lists the order's items separated by commas and skips any whose saleable or name is null. An
     * aid's description replaces its name when present, and a repair shows as the upper-cased
     * repair label, a colon and the item text.
     */
    protected String itemNames(ClientOrder_US o) {
        StringBuilder ret = new StringBuilder();
        Iterator iter = o.allOrderItems().iterator();

        while (iter.hasNext()) {
            SaleableSale s = (SaleableSale) iter.next();

            if ((s.getSaleable() != null) && (s.getSaleable().getName() != null)) {
                String itemString = s.getSaleable().getName();

                if (ret.length() > 0) {
                    ret.append(", ");
                }

                if ((s instanceof AidOrder) && (((AidOrder) s).getAidDescription() != null)) {
                    itemString = ((AidOrder) s).getAidDescription();
                }

                if (s instanceof RepairOrder) {
                    // prefix repair items with the repair label
                    ret.append(bundle.getString("REPAIR_LABEL").toUpperCase());
                    ret.append(": ");
                    ret.append(itemString);
                } else {
                    ret.append(itemString);
                }
            }
        }

        return ret.toString();
    }

    public int getRowCount() {
        return (rows != null) ? rows.length : 0;
    }

    public int[] getColumnWidths() {
        return columnWidths;
    }

    /**
     * Unlike getValueAt, returns null for an out-of-range row or before any data is set.
     */
    public Object getItemAt(int row) {
        Object ret = null;

        if ((rows != null) && (row >= 0) && (row < rows.length)) {
            ret = rows[row];
        }

        return ret;
    }

    public boolean isCellEditable(int row, int col) {
        // only the invoice number column is editable
        return (col == 1);
    }

    /**
     * Columns with no case here, the client and location columns, get type 0.
     */
    public int getCellDataType(int row, int col) {
        int ret = 0;

        // cell data type ids used by the typed table model
        switch (col) {
            case 0:
                ret = 1018;
                break;

            case 1:
                ret = 1170;
                break;

            case 2:
                ret = 1171;
                break;

            case 5:
            case 6:
                ret = 1147;
                break;

            case 7:
                ret = 1175;
                break;

            default:
                ret = 0;
                break;
        }

        return ret;
    }

    public void setChangeListener(PropertyChangeListener l) {
        changeListener = l;
    }

    public PropertyChangeListener getChangeListener() {
        return changeListener;
    }

}
