/*
 * Re-checks whether OK may be enabled each time the table selection changes.
 */
package com.norvaza.oms.gui.common;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionChangeListener implements ListSelectionListener {
	final SelectionDialog2 dialog;
	
	SelectionChangeListener(SelectionDialog2 selectiondialog2){
		dialog = selectiondialog2;
	}
	
	 public void valueChanged(ListSelectionEvent evt) {
         dialog.validateSelections();
     }
}
