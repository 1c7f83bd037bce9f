/*
 * Treats a double click on the selection table as pressing OK, but only while the OK button is
 * enabled.
 */
package com.norvaza.oms.gui.common;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DoubleClickAdapter extends MouseAdapter {
	final SelectionDialog2 dialog;
	
	DoubleClickAdapter(SelectionDialog2 selectedialog2){
		super();
		dialog = selectedialog2;
	}
	
	 public void mouseClicked(MouseEvent e) {
         // Each click whose count is exactly 2 triggers OK once.
         if (e.getClickCount() == 2) {
            // Double-click detected
           
             if (dialog.okButton.isEnabled())
    	            dialog.jButton1ActionPerformed(null);
         }
     }
}
