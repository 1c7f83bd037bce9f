/*
 * Sends mouse clicks on the attached component to EditReturnApplicationsDialog.showContextMenu,
 * which opens the date picker's popup only while the picker is enabled.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DatePanelMouseListener extends MouseAdapter {
	final EditReturnApplicationsDialog dialog;
	
	DatePanelMouseListener(EditReturnApplicationsDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void mouseClicked(MouseEvent evt) {
		this.dialog.showContextMenu(evt);
	}
}
