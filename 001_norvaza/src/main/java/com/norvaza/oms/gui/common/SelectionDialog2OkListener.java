/*
 * Routes OK button clicks to the dialog's OK handler, which stores the selection and closes the
 * dialog.
 */
package com.norvaza.oms.gui.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectionDialog2OkListener implements ActionListener {
	final SelectionDialog2 dialog;
	
	SelectionDialog2OkListener(SelectionDialog2 selectiondialog2){
		dialog = selectiondialog2;
	}
	
	public void actionPerformed(ActionEvent evt){ dialog.jButton1ActionPerformed(evt); }
}
