package com.norvaza.oms.gui.client.audiology;

import com.norvaza.oms.common.document.GenericPatientDocument;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.documents.DocumentEditDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the document edit dialog for the panel's client.
 */
class NewDocumentListener implements ActionListener{
	final ClientAudiologyPanel panel;
	NewDocumentListener(ClientAudiologyPanel panel){
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.panel.pendingRequest = 9;

		// No document is passed, so the dialog creates a new one regardless of the
		// current selection in the panel.
		DocumentEditDialog documentDialog = new DocumentEditDialog(GUIUtil.getOMSParentFrame(), true, this.panel.controller, this.panel.thisPanel, this.panel.client.getId(), 
				(GenericPatientDocument) null, false, null);
		documentDialog.addWindowListenerToBringDialogToFront();
		documentDialog.setVisible(true);
	}
}
