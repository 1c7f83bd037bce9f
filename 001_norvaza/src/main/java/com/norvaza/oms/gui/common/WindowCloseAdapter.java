/*
 * Closing the window through its frame runs the dialog's normal close path.
 */
package com.norvaza.oms.gui.common;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseAdapter extends WindowAdapter {
	final SelectionDialog2 dialog;
	
	WindowCloseAdapter(SelectionDialog2 selectiondialog2) {
		super();
		dialog = selectiondialog2;
	}
	
	public void windowClosing(WindowEvent evt){ dialog.closeDialog(evt); }
}
