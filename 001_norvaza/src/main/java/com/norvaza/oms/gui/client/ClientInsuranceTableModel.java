/*
 * Table model that shows and edits a list of InsuranceValidationModel rows in five columns:
 * select, client, insurer, group id and policy number. The rows list holds the order; refreshRows
 * copies it into the rowData array, numbers each row's ClientInsuranceInformation sort order, and
 * fires a data-changed event, and every mutator ends by calling it. Cell reads prefer the row's
 * InsurancePolicy and fall back to its ClientInsuranceInformation. The clientMode flag picks the
 * party labels, which cells are editable and which data-type codes apply. setRows must run before
 * the methods that walk rows or rowData.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.InsurancePolicy;
import com.norvaza.oms.common.client.InsuranceValidationModel;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

public class ClientInsuranceTableModel extends TypedTableModel
    implements PropertyChangeListener {

    /**
     * Column indices; they match the order of the headers added in the constructor.
     */
    public static final int COL_SELECT                 = 0;
    public static final int COL_CLIENT                 = 1;
    public static final int COL_INSURER                = 2;
    public static final int COL_GROUP_ID               = 3;
    public static final int COL_POLICY_NUMBER          = 4;

    /**
     * One width per column index, select column first.
     */
    protected static final int[] COLUMN_WIDTHS = {
        5, 50, 50, 50, 50
    };

    private boolean clientMode;
    /**
     * The list in display order; moveRow and setRows change it.
     */
    private List<InsuranceValidationModel> rows;
    /**
     * Snapshot of rows taken by refreshRows; cell reads and getRowCount use it.
     */
    private Object[] rowData;
    private PropertyChangeSupport changeSupport = new
            PropertyChangeSupport(this);

    private ResourceBundle bundle;
    private Vector columnNames;

    public ClientInsuranceTableModel(ResourceBundle bundle,
                                     boolean clientMode) {
        this.bundle = bundle;
        this.clientMode = clientMode;

        columnNames = new Vector();
        // The select column has an empty header.
        columnNames.add("");
        columnNames.add(bundle.getString("CLIENT_COLUMN_LABEL"));
        columnNames.add(bundle.getString("INSURER_COLUMN_LABEL"));
        columnNames.add(bundle.getString("GROUP_ID_COLUMN_LABEL"));
        columnNames.add(bundle.getString("POLICY_NUMBER_COLUMN_LABEL"));
        // Only the headers are given to the base model; the row data lives in rows and rowData.
        setDataVector(null, columnNames.toArray());
    }

    public void addChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removeChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public int getRowCount() {
        // Returns 0 until setRows has been called, then the size of the last snapshot.
        return (rows != null) ? rowData.length : 0;
    }
    @Override
    public Object getValueAt(int row, int column) {
        Object value = null;
        if (rowData != null) {
            // Every column reads from the snapshot, so changes to rows show up only after
            // refreshRows.
            InsuranceValidationModel rowValues = (InsuranceValidationModel)
                                                 rowData[row];
            InsurancePolicy ip = rowValues.getPolicy();
            ClientInsuranceInformation cii = rowValues.getClientInsurance();
            switch (column) {
                case COL_CLIENT:
                    value = rowValues.getLabel();
                    break;
                case COL_SELECT:
                    value = Boolean.valueOf(rowValues.isActive());
                    break;
                case COL_INSURER:
                    // With no policy, the insurer column returns the ClientInsuranceInformation
                    // object itself rather than a description string.
                    value = (ip != null) ? ip.getInsurerID()
                            .getDescription() : cii;
                    break;
                case COL_GROUP_ID:
                    value = (ip != null) ? ip.getIdNumber() : cii
                            .getInsuredIdNumber();
                    break;
                case COL_POLICY_NUMBER:
                    value = (ip != null) ? ip.getPolicyNumber() : cii
                            .getInsuredPolicyGroupNumber();
                    break;
                default:
                    break;
            }
        }
        return value;
    }


    /**
     * How many mouse clicks are needed to enter cell edit mode.
     */
    public int getClickCountToEdit() {
        return 1;
    }

    public void setValueAt(Object value, int row, int column) {
        // A null value skips the write, but refreshRows still runs and fires a table change.
        if (value != null) {
            InsuranceValidationModel rowValues = getRow(row);
            switch (column) {
                case COL_SELECT:
                    rowValues.setActive(((Boolean)value).booleanValue());
                    break;
                case COL_INSURER:
                    rowValues.setInsurer((Insurer)value);
                    break;
                case COL_GROUP_ID:
                    // Group id and policy number are stored as String.valueOf of the edited value.
                    rowValues.setIdNumber(String.valueOf(value));
                    break;
                case COL_POLICY_NUMBER:
                    rowValues.setPolicyNumber(String.valueOf(value));
                    break;
                default:
                    break;
            }
        }
        refreshRows();
    }

    public InsuranceValidationModel getRow(int index) {
        InsuranceValidationModel ivm = null;
        // Returns null for an empty model or any index outside 0 to rowData.length - 1.
        if (rows != null && ! rows.isEmpty() && index >= 0 && index <
            rowData.length) {
            ivm = (InsuranceValidationModel)rowData[index];
        }
        return ivm;
    }

    public boolean isCellEditable(int row, int column) {
        boolean editable = false;
        // The select column is always editable; columns 2 to 4 are editable only outside client
        // mode, and the client column never is. For example, clientMode true with column 3 gives
        // false.
        if (column == 0 || ((! clientMode) && column > 1)) {
            editable = true;
        }
        return editable;
    }

    public void setRows(List<InsuranceValidationModel> values) {
        // The list is copied into a new ArrayList, so later changes to the caller's list do not
        // affect the model.
        rows =  new ArrayList<InsuranceValidationModel>(values);
        refreshRows();
    }

    public void selectByParty(boolean clientOne) {
        for (Object o : rowData) {
            InsuranceValidationModel ivm = (InsuranceValidationModel) o;
            // In client mode the parties are labelled CLIENT_1 and CLIENT_2; otherwise they are
            // EXISTING and SUBMITTED.
            String client1Label = clientMode ? bundle.getString(
                                          "CLIENT_1_LABEL") : bundle.
                              getString("EXISTING_LABEL");
            String client2Label = clientMode ? bundle.getString(
                                          "CLIENT_2_LABEL") : bundle.
                              getString("SUBMITTED_LABEL");
            // Rows whose label matches the chosen party become active, and every other row is made
            // inactive.
            if (ivm.getLabel().equals(clientOne ? client1Label : client2Label)) {
                ivm.setActive(true);
            } else {
                ivm.setActive(false);
            }
        }
        refreshRows();
    }

    /**
     * Same result as selectByParty(false).
     */
    public void selectSecondParty() {
        for (Object o : rowData) {
            InsuranceValidationModel ivm = (InsuranceValidationModel) o;
            String client2Label = clientMode ? bundle.getString(
                                          "CLIENT_2_LABEL") : bundle.
                              getString("SUBMITTED_LABEL");

            if (ivm.getLabel().equals(client2Label)) {
                ivm.setActive(true);
            } else {
                ivm.setActive(false);
            }
        }
        refreshRows();
    }

    public void refreshRows() {
        // It needs setRows to have run, since it walks rows directly.
        ListIterator listIterator = rows.listIterator();
        while (listIterator.hasNext()) {
            ClientInsuranceInformation cii = ((InsuranceValidationModel)
                                              listIterator.
                                              next()).getClientInsurance();
            if (cii != null) {
                // previousIndex right after next() is the position of the element just read, so
                // the third row gets sort order 2.
                cii.setSortOrder(listIterator.previousIndex());
            }
        }
        rowData = rows.toArray();
        fireTableDataChanged();
    }

    public int getCellDataType(int row, int column) {
        // data type codes as understood by the base table model
        int returnType = 0;
        switch (column) {
            case COL_SELECT:
                returnType = 1006;
                break;
            case COL_INSURER:
                // ===== ===== Fall Through ====== ====
            case COL_GROUP_ID:
                // ===== ===== Fall Through ====== ====
            case COL_POLICY_NUMBER:
                // Each insurer-related column gets code 0 in client mode and 1122 otherwise; any
                // other column keeps 0.
                returnType = clientMode ? 0
                                        : 1122;
            default:
                break;
        }
        return returnType;
    }

    public int[] getColumnWidths() {
        return COLUMN_WIDTHS;
    }

    public void moveRow(InsuranceValidationModel ivm,int newIndex) {
        // Removal matches by equals, and newIndex counts positions after the removal: moving A in
        // [A, B, C] to 2 gives [B, C, A].
        rows.remove(ivm);
        rows.add(newIndex,ivm);
        refreshRows();
    }
    public void propertyChange(PropertyChangeEvent pce) {
        // Any property change rebuilds the snapshot and repaints, whatever the event.
        refreshRows();
    }

    public List<InsuranceValidationModel> getRows(){
        // Returns the live list, not a copy; changes made through it show in the table only after
        // refreshRows.
        return rows;
    }

    public boolean isValidated() {
        ListIterator insureLI = rows.listIterator();
        boolean isValid = true;
        // The loop stops at the first active row that is invalid; inactive rows are never checked,
        // so an empty list or all-inactive rows returns true.
        while (insureLI.hasNext() && isValid) {
            InsuranceValidationModel currentRow = (InsuranceValidationModel)insureLI.next();
            if(currentRow.isActive()){
                isValid = currentRow.isValid();
            }
        }
        return isValid;
    }
    
    /**
	 * @return the insurers of the selected rows that have no id yet.
	 */
	public Set<Insurer> getNewInsurers() {
		Set<Insurer> newInsurers = new HashSet<Insurer>();
		if (rows != null && !rows.isEmpty()) {
			for (InsuranceValidationModel ivm : rows) {
				// An insurer id of 0 marks it as new; the HashSet drops duplicates by the
				// Insurer's equals and hashCode.
				if (ivm.isActive() && ivm.getInsurer().getId() == 0) {
					newInsurers.add(ivm.getInsurer());
				}
			}
		}
		return newInsurers;
	}


}
