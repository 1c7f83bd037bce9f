/*
 * Recomputes the BundleDialog's total price on every table model change, whatever rows or columns
 * the event names.
 */
package com.norvaza.oms.gui.admin.product;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class TableChangeListener implements TableModelListener {

    final BundleDialog panel;

    TableChangeListener(BundleDialog kitBundleDialog) {
        this.panel = kitBundleDialog;
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        panel.updateTotalPrice();
    }

}
