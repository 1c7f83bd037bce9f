/*
 * Supplies a two-column table of insurance claim statuses. Column 0 returns the status object
 * itself and column 1 returns a localized label. onItemsLoaded stores the collection and calls the
 * inherited refresh, and fetchItems hands that same collection back, so the table shows whatever
 * was last loaded.
 */
package com.norvaza.oms.gui.admin.us.billing;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.us.claim.InsuranceClaimStatus;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;

import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

public class ClaimStatusTableModel extends AbstractItemTableModel {

	/** Constants used to reference the columns */
    public static final int OBJECT_COLUMN = 0;
    public static final int STATUS_LABEL_COLUMN = 1;

    /** Names used for the columns */
    private Vector columnNames;

    /** The width to assign to each column */
    protected static int[] columnWidths = { 100, 50 };

    private Collection claimStatuses;

	public ClaimStatusTableModel(ResourceBundle b) {
		super(b);
	}

	@Override
	protected void initColumns(ResourceBundle b) {
		columnNames = new Vector();
        columnNames.add(b.getString("NAME_COLUMN_LABEL"));
        columnNames.add(b.getString("CLAIM_STATUS_TYPE_LABEL"));
        // Passing null data leaves zero rows, so only the header names are installed here.
        setDataVector((Object[][]) null, columnNames.toArray());
	}

	@Override
	public Object getValueAt(int row, int col) {
        Object result = null;

        // Until items are loaded, itemArray is null and every cell reads as null.
        if (itemArray != null) {
            InsuranceClaimStatus claimStatus =
                (InsuranceClaimStatus)itemArray[row];

            switch (col) {
                case OBJECT_COLUMN:
                    result = claimStatus;
                    break;
                case STATUS_LABEL_COLUMN:
                    // Only the PENDING type gets the pending label; any other type is shown with
                    // the submitted label.
                    result = bundle.getString(claimStatus.getClaimStatusType()
                            .equals(OMSConstants.InsuranceClaimStatusType.PENDING)
                            ? "PENDING_CLAIM_STATUS_LABEL" : "SUBMITTED_CLAIM_STATUS_LABEL");
                    break;
            }
        }
        return result;
    }

	@Override
	public int getCellDataType(int row, int visibleColumn) {
        // Any column other than the object column reports data type 0.
        int result = 0;

        switch (visibleColumn) {
            case OBJECT_COLUMN:
                result = 1168;
                break;
        }
        return result;
    }

	@Override
	public int[] getColumnWidths() {
		return columnWidths;
	}

	@Override
	public Collection fetchItems() {
		return claimStatuses;
	}

	@Override
	public void onItemsLoaded(Collection collection) {
		this.claimStatuses = collection;

		refresh();
	}

}
