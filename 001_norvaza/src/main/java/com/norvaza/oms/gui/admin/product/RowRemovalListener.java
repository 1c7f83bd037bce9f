/*
 * Subclasses RemovableRowTable so that removing a row deletes that row index from the dialog's
 * bundleModel and then calls refreshState.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.gui.common.RemovableRowTable;

class RowRemovalListener extends RemovableRowTable {

    final BundleDialog panel;

    RowRemovalListener(BundleDialog kitBundleDialog) {
        this.panel = kitBundleDialog;
    }

    @Override
    public void removeRowAt(int rowIndex) {
        panel.bundleModel.removeClickedRow(rowIndex);
        panel.refreshState();
    }

}
