package com.norvaza.oms.gui.documents.us;

import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Selects the patient-photo path (photoType 0) and loads the selected document's image, which is
 * returned to host.
 */
class PatientPhotoListener implements ActionListener  {
  final ClientDocumentsPanel_US panel;
  final ResultCallback host;

  PatientPhotoListener(ClientDocumentsPanel_US panel, ResultCallback host) {
    this.panel = panel;
    this.host = host;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    panel.photoType = 0;
    panel.controller.storeDocumentBytes(panel.isPdfDocument(), panel.selectedDocument, null, host);
  }
}
