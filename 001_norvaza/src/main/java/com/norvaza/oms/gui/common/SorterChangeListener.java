/*
 * When filtering or sorting leaves exactly one visible row, the row is selected automatically so
 * that Enter or OK confirms it.
 */
package com.norvaza.oms.gui.common;

import javax.swing.SwingUtilities;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;

class SorterChangeListener implements RowSorterListener {
	final SelectionDialog2 dialog;
	
	SorterChangeListener(SelectionDialog2 selectiondialog2){
		dialog = selectiondialog2;
	}
	
	 public void sorterChanged(RowSorterEvent evt) {

         if (dialog.rowSorter.getViewRowCount() == 1) // If only one row remaining
         {
             // This is deferred until the current event has been handled, so the table has updated
             // its rows first.
             SwingUtilities.invokeLater(new SelectFirstRowTask(this));
         }
     }
}
