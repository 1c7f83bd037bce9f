package com.norvaza.oms.gui.documents.us;

import com.norvaza.oms.common.us.insurer.InsurerID_US;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Arms an upload of the front card side for one insurer. Panel state must be set before loading,
 * because handleSuccess reads it when the image arrives.
 */
class FrontInsuranceCardListener implements ActionListener {
  final ClientDocumentsPanel_US panel;
  final InsurerID_US insurerId;
  final ResultCallback host;

  FrontInsuranceCardListener(ClientDocumentsPanel_US panel, InsurerID_US insurerId, ResultCallback host) {
    this.panel = panel;
    this.insurerId = insurerId;
    this.host = host;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    panel.pendingMode = ClientDocumentsPanel_US.UPLOAD; // upload after cropping
    panel.photoType = 3;
    panel.frontOfCard = true;
    panel.insurerEntryId = insurerId.getEntryId();
    panel.controller.storeDocumentBytes(panel.isPdfDocument(), panel.selectedDocument, null, host);
  }
}
