/*
 * Asks the user for a single target file and then asks the panel's controller to save the one
 * document this listener was built with.
 */
package com.norvaza.oms.gui.client.audiology;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.document.GenericPatientDocument;
import com.norvaza.oms.common.repository.DocumentTypes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

class SaveDocumentListener implements ActionListener {

	final GenericPatientDocument document;
	final ClientAudiologyPanel panel;
	
	SaveDocumentListener(ClientAudiologyPanel panel, GenericPatientDocument document) {
		this.panel = panel;
		this.document = document;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		JFileChooser fc = new JFileChooser();
		fc.setMultiSelectionEnabled(false);
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		
		// If the user cancels, nothing is saved and pendingRequest keeps its old value.
		if(fc.showSaveDialog(this.panel.thisPanel) == JFileChooser.APPROVE_OPTION) {
			// The extension comes from the lower-cased enum name of the document's type.
			File outputFile = OMSUtil.updateFileExtension(fc.getSelectedFile(), DocumentTypes.getDocumentType(this.document.getDocumentType()).name().toLowerCase());
			this.panel.pendingRequest = 0;
			this.panel.controller.saveDocument(this.document, outputFile);
		}
	}
}
