/*
 * Table model showing a client's insurance policies in three read-only columns: insurer name,
 * group ID and policy number. setPolicies stores the full collection but keeps only active
 * policies in activePolicies. Row indexes in getRowCount, getValueAt and getPolicyAt therefore
 * refer to that active subset. Insurer names are looked up in the global settings by insurer ID
 * each time a cell is read.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.client.InsurancePolicy;
import com.norvaza.oms.gui.OMSClient;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Table model for a client's insurance policies.
 */
public class InsurancePolicyTableModel extends DefaultTableModel {

    // Column indices
    public static final int INSURER_COLUMN = 0;
    public static final int GROUP_ID_COLUMN = 1;
    public static final int POLICY_NUMBER_COLUMN = 2;
    // Column name collection
    private Vector columnNames;
    /**
     * Every policy passed to setPolicies, including inactive ones. Only its nullness is checked
     * afterwards.
     */
    private Collection policies;
    /**
     * Active policies in the collection's iteration order. Row n of the table is element n of this
     * array.
     */
    private Object[] activePolicies;
    /**
     * Read once when the model is constructed.
     */
    private GlobalSettings settings = OMSClient.getGlobalSettings();

    public InsurancePolicyTableModel(ResourceBundle labels) {
        // Initialize column names
        columnNames = new Vector();
        columnNames.add(labels.getString("INSURER_COLUMN_LABEL"));
        columnNames.add(labels.getString("GROUP_ID_COLUMN_LABEL"));
        columnNames.add(labels.getString("POLICY_NUMBER_COLUMN_LABEL"));
        setDataVector(null, columnNames.toArray());
    }

    public int getRowCount() {
        // Returns 0 until setPolicies has been given a non-null collection. Example: five policies
        // with two inactive give three rows.
        return (policies != null) ? this.activePolicies.length : 0;
    }

    public Object getValueAt(int row, int col) {
        String retVal = null;
        if (activePolicies != null) {
            InsurancePolicy policy = (InsurancePolicy)activePolicies[row];
            switch (col) {
                case INSURER_COLUMN:
                    // The insurer ID is resolved to a display name through the global settings,
                    // not stored on the policy.
                    retVal = this.settings.getInsurer(
                            policy.getInsurerID()).getName();
                    break;
                case GROUP_ID_COLUMN:
                    retVal = policy.getIdNumber();
                    break;
                case POLICY_NUMBER_COLUMN:
                    retVal = policy.getPolicyNumber();
                    break;
            }
        }
        return retVal;
    }

    public InsurancePolicy getPolicyAt(int rowIndex) {
        InsurancePolicy policy = null;

        // An index outside the active rows returns null rather than throwing.
        if (policies != null && rowIndex >= 0 && rowIndex < activePolicies.length) {
            policy = (InsurancePolicy)activePolicies[rowIndex];
        }

        return policy;
    }

    public boolean isCellEditable(int row, int col) {
        return false;
    }

    // Methods for managing contents of this TableModel
    // ================================================

    /**
     * Resets the contents of this table
     *
     * @param policies policies to display
     */
    public void setPolicies(Collection policies) {
        this.policies = policies;
        if (this.policies != null) {
            //cache active policies
            Collection alist = new ArrayList();
            InsurancePolicy policy;
            Iterator itor = policies.iterator();
            while (itor.hasNext()) {
                policy = (InsurancePolicy)itor.next();
                if (policy.isActive()) {
                    alist.add(policy);
                }
            }

            this.activePolicies = alist.toArray();
        }
        // Fired even when the collection passed in is null.
        fireTableDataChanged();
    }
}
