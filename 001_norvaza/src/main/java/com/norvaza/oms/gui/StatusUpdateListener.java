package com.norvaza.oms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Updates the progres bar and status label on the main controller.
 */
class StatusUpdateListener implements ActionListener {
   
   /**
    * The text to display on the status label. The 'ready' message causes the progress bar to disappear.
    */
   final String status;
   
   /**
    * The application controller that both the progress bar and status label is attached to.
    */
   final OMSClient controller;

   /**
    * currentStatus must be non-null, since actionPerformed calls equalsIgnoreCase on it.
    */
   StatusUpdateListener(OMSClient omsClient, String currentStatus) {
      this.controller = omsClient;
      status = currentStatus;
   }

   /**
    * Only the localized ready text, matched ignoring case, hides the bar; any other text shows an
    * indeterminate bar.
    */
   @Override
   public void actionPerformed(ActionEvent event) {
      if (status.equalsIgnoreCase(OMSClient.labels.getString("READY_STATUS_MESSAGE"))) {
         // Leave indeterminate mode first so the value of 100 is what the bar holds before it is
         // hidden.
         controller.progressBar.setIndeterminate(false);
         controller.progressBar.setValue(100);
         controller.progressBar.setVisible(false);
      } else {
         controller.progressBar.setVisible(true);
         controller.progressBar.setIndeterminate(true);
      }
      // The label is updated on both paths, after the bar.
      controller.statusLabel.setText(status);
   }
}
