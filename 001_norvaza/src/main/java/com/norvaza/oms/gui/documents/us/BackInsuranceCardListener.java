/*
 * Handles the "back of insurance card" menu choice for one insurer. It sets the panel's shared
 * state, which the panel's handleSuccess reads later, and then asks the controller for the bytes
 * of the selected document.
 */
package com.norvaza.oms.gui.documents.us;

import com.norvaza.oms.common.us.insurer.InsurerID_US;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BackInsuranceCardListener implements ActionListener {
  final ClientDocumentsPanel_US panel;
  final InsurerID_US insurerId;
  final ResultCallback host;

  BackInsuranceCardListener(ClientDocumentsPanel_US panel, InsurerID_US insurerId, ResultCallback host) {
    this.panel = panel;
    this.insurerId = insurerId;
    this.host = host;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    panel.pendingMode = ClientDocumentsPanel_US.UPLOAD; // upload after cropping
    panel.photoType = 3;
    // False marks the back side, so handleSuccess later stores the cropped image with
    // setInsuranceCardPhotoBack.
    panel.frontOfCard = false;
    panel.insurerEntryId = insurerId.getEntryId();
    // The host is the panel itself, so the controller's result is delivered to its handleSuccess.
    panel.controller.storeDocumentBytes(panel.isPdfDocument(), panel.selectedDocument, null, host);
  }
}
