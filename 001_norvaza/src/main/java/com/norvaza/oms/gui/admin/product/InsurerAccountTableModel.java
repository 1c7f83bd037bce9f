/*
 * Adapts the inherited manufacturer-account table to insurer accounts. The constructor replaces
 * the parent's column labels with four insurer labels. getValueAt starts from the parent's cell
 * value but substitutes the insurer name in column 1 and the insurer account number in column 2.
 * Removing rows is handed entirely to the configuration panel.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.TripVendorInsurer;
import com.norvaza.oms.common.insurer.InsurerID;

import java.util.ResourceBundle;

/**
 * Basic table model for a list of {@link TripVendorInsurer}.
 */
public class InsurerAccountTableModel extends ManufacturerAccountsTableModel {
    protected static final int INSURER_COLUMN = 1;
    protected static final int ACCOUNT_NUMBER_COLUMN2 = 2;

    public InsurerAccountTableModel(ResourceBundle bundle, ManufacturerConfigurationPanel panel,
            Boolean addRowEnabled) {
        super(bundle, panel, addRowEnabled);
        // The parent constructor has already set its own labels; clearing them and calling
        // setDataVector again rebuilds the columns from these four.
        this.columnLabels.clear();
        this.columnLabels.add(bundle.getString("LOCATION_NAME_COLUMN_LABEL"));
        this.columnLabels.add(bundle.getString("INSURER_COLUMN_LABEL"));
        // replace strips every colon from the label text, so a label ending in a colon loses it
        // before use as a header.
        this.columnLabels.add(bundle.getString("ACCOUNT_NUMBER_LABEL").replace(":",
                ""));
        this.columnLabels.add(bundle.getString("ACCOUNTS_PAYABLE_ACCOUNT_LABEL")
                .replace(":", ""));
        this.setDataVector((Object[][])null, this.columnLabels.toArray());
    }

    @Override
    public Object getValueAt(int row, int column) {
        Object value = null;
        // Past the data, only the row at index rows.length gets the add prompt, and only when
        // adding is enabled; every other such row returns null.
        if(this.vendorInformations == null || row >= this.rows.length) {
            // The extra row past the data invites the user to add an entry
            if(this.addRowEnabled && this.rows != null && row == this.rows.length) {
                value = this.bundle.getString("CLICK_TO_ADD_INSURER_ACCOUNT_NUMBERS_LABEL");
            }
        } else {
            value = super.getValueAt(row, column);
            TripVendorInsurer insurer = (TripVendorInsurer)this.rows[row];
            switch(column) {
                case INSURER_COLUMN:
                    // The insurer's description is looked up from settings by the insurer id
                    // stored on the row.
                    value = this.settings.getInsurer(new InsurerID(insurer.getInsurerId(), 1,
                            "", true)).getDescription();
                    break;
                case ACCOUNT_NUMBER_COLUMN2:
                    // A null account number shows as an empty cell.
                    value = insurer.getInsurerAccountNumber() != null ? insurer.getInsurerAccountNumber() :
                            "";
                    break;
            }
        }
        return value;
    }

    @Override
    public void removeRows(int[] rowIndices) {
        // The indices are ignored, and the panel decides what to delete.
        this.configPanel.deleteInsurerAccount();
    }
}
