package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.common.product.StockAidStateChange;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.OMSClient;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * A customizable table model that presents stock aid change (journal) data.
 *
 */
public class StockAidJournalTableModel extends DefaultTableModel {

    public static final int dateColumn = 0;
    public static final int descriptionColumn = 1;
    public static final int userColumn = 2;
    public static final int clientColumn = 3;

    private Vector columnNames;
    private Collection changes;
    private Object[] changeRows;
    private SimpleDateFormat dateFormat;
    private ResourceBundle bundle;
    private GlobalSettings settings;
    private StockAid aid;

    /**
     * Constructs a new StockAidJournalTableModel with a localized set of column names.
     *
     * @param bundle a ResourceBundle that must include values for the constants CLIENT_AID_STATE_DATE_FORMAT,
     *      DATE_COLUMN_LABEL, DESCRIPTION_COLUMN_LABEL, JOURNAL_USER_COLUMN_LABEL and CLIENT_COLUMN_LABEL.
     */
    public StockAidJournalTableModel(ResourceBundle bundle) {
        this.bundle = bundle;
        // The format uses the JVM default time zone.
        this.dateFormat = new SimpleDateFormat(this.bundle.getString("CLIENT_AID_STATE_DATE_FORMAT"));
        this.settings = OMSClient.getGlobalSettings();
        columnNames = new Vector();
        columnNames.add(this.bundle.getString("DATE_COLUMN_LABEL"));
        columnNames.add(this.bundle.getString("DESCRIPTION_COLUMN_LABEL"));
        columnNames.add(this.bundle.getString("JOURNAL_USER_COLUMN_LABEL"));
        columnNames.add(this.bundle.getString("CLIENT_COLUMN_LABEL"));
        setDataVector(null, columnNames.toArray());
    }

    public int getRowCount() {
        // The count depends on changes but reads changeRows. After setChanges(null), the count is
        // 0 while the old changeRows is kept.
        return changes != null ? changeRows.length : 0;
    }


    public Object getValueAt(int row, int column) {
        Object value = null;
        if (changeRows != null) {

            StockAidStateChange change = (StockAidStateChange) changeRows[row];
            // The user is looked up for every column, although only the user column uses it.
            User user = settings.getUser(new UserID(change.getBranchId(), change.getUserId()));

            switch (column) {
                case dateColumn:
                    value = dateFormat.format(change.getDate());
                    // Requires setAid to have been called first. The day of the month, month and
                    // year are compared, so the received date is appended whenever it falls on a
                    // different day.
                    if (change.getNewState() == 1 && aid.getReceivedDate() != null
                            && (change.getDate().getDate() != aid.getReceivedDate().getDate()
                            || change.getDate().getMonth() != aid.getReceivedDate().getMonth()
                            || change.getDate().getYear() != aid.getReceivedDate().getYear())) {
                        value += " (" + bundle.getString("RECEIVED_DATE_LABEL") + " " + dateFormat.format(aid.getReceivedDate()) + ")";
                    }
                    break;
                case descriptionColumn:
                    // The bundle needs a STOCK_AID_STATE_<n> key for every state value, or
                    // getString throws MissingResourceException.
                    value = bundle.getString("STOCK_AID_STATE_" + change.getNewState());
                    if (change.getNotes() != null) {
                        value += " (" + change.getNotes() + ")";
                    }
                    break;
                case userColumn:
                    value = user.getLastname() + ", " + user.getFirstname();
                    break;

                case clientColumn:
                    if (change.getClientId() != null) {
                        value = change.getSurname() + ", " + change.getGivenName();
                        // The client id is appended only when input field 4 has required status 2.
                        if (settings.getInputField(4L).getRequiredStatus() == 2L) {
                            value += " (" + change.getClientId() + ")";
                        }
                    }
                    break;

                default:
                    break;
            }
        }
        return value;
    }

    /**
     * Always returns false which makes all cells in this table non-editable.
     *
     * @param row the row number
     * @param column the column number
     * @return a boolean value indicating that the table model is
     * not currently set up to allow editing of
     * individual table cells.
     */
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    /**
     * Set the stock aid associated with all current changes in this table model.
     *
     * @param aid a StockAid instance.
     */
    public void setAid(StockAid aid) {
        this.aid = aid;
        fireTableDataChanged();
    }

    /**
     * Set the actual changes for this table model. The table is redrawn after this assignment.
     *
     * @param changes a Collection of StockAidStateChanges.
     */
    public void setChanges(Collection changes) {
        this.changes = changes;
        if (this.changes != null) {
            changeRows = this.changes.toArray();
        }
        fireTableDataChanged();
    }
}
