/*
 * Reacts when the date picker cell editor stops editing. It hides the editor's popup. Only if the
 * picked date differs from the invoice's submitted date does it put the date in table column 6 and
 * ask the client to store it. A cancelled edit is ignored.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.editors.DatePickerCellEditor;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

/** User has selected the date to set */
class DateEditorListener implements CellEditorListener {
	ThirdPartyReceivablesPanel panel;

	DateEditorListener(ThirdPartyReceivablesPanel panel) {
		this.panel = panel;
	}
	@Override
	public void editingStopped(ChangeEvent event) {
		DatePickerCellEditor cellEditor = (DatePickerCellEditor)event.getSource();
		//Hide popup dialog
		cellEditor.getPopup().setVisible(false);
		// The date as it stood when editing stopped; the comparison below uses it.
		panel.lastSubmittedDate = panel.invoice.getSubmittedDate();
		//Check if actually changed, then update the table and save
		if (!(OMSUtil.convertMillisToDateTime(cellEditor.getSelectedDate().getTime())).equals(panel.lastSubmittedDate)) {
			panel.table.setValueAt(cellEditor.getSelectedDate(), cellEditor.getTableIndex(), 6);
			// Marks 7 as the pending action before the update request goes out.
			panel.pendingAction = 7;
			// Sends the invoice's submitted date as read after the table write, together with the
			// selected insurer and panel.owner.
			panel.omsClient.updateSubmittedDate(panel.invoice.getOrderId(), panel.getSelectedInsurer(), panel.invoice.getSubmittedDate(), 
					panel.owner);
		}
	}
	@Override
	public void editingCanceled(ChangeEvent event) {
	}
}
