/*
 * Keeps the panel's selectedBundle in step with the table selection. The first selected view row
 * is converted through the panel's sorter to a model row, and the bundle in that row is read from
 * the table model.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.product.Bundle;
import com.norvaza.oms.gui.common.TypedTableModel;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class BundlePricingRowSelectionListener implements ListSelectionListener {
    final BundlePricingPanel adaptee;

    BundlePricingRowSelectionListener(BundlePricingPanel adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
    	ListSelectionModel lsm = (ListSelectionModel) e.getSource();
    	int viewRow = lsm.getMinSelectionIndex();
    	// getMinSelectionIndex returns -1 when nothing is selected. That case, and a row at or
    	// beyond the sorter's model row count, both set selectedBundle to null.
    	if(viewRow != -1 && viewRow < adaptee.bundleSorter.getModelRowCount()){
    		int modelRow = adaptee.bundleSorter.convertRowIndexToModel(viewRow);
    		TypedTableModel model = (TypedTableModel)adaptee.bundleTable.getModel();
    		adaptee.selectedBundle = (Bundle) model.getItemAt(modelRow);
    	}else{
    		adaptee.selectedBundle = null;
    	}
    }
}
