/*
 * Bound to Enter on the selection table; confirms the dialog like OK when the OK button is
 * enabled.
 */
package com.norvaza.oms.gui.common;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EnterKeyAction extends AbstractAction {
	final SelectionDialog2 dialog;
	
	EnterKeyAction(SelectionDialog2 selectiondialog2){
		super();
		dialog = selectiondialog2;
	}
	
	public void actionPerformed(ActionEvent arg0) {
		if (dialog.okButton.isEnabled())
	         dialog.jButton1ActionPerformed(null);
	}
}
