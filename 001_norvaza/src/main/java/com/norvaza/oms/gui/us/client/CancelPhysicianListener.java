/*
 * Forwards a cancel-button action to ClientPhysicianDialog.onCancel, which closes the dialog
 * without writing the working physician list to the client.
 */
package com.norvaza.oms.gui.us.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelPhysicianListener implements ActionListener {
   final ClientPhysicianDialog dialog;

   CancelPhysicianListener(ClientPhysicianDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent evt) {
       dialog.onCancel(evt);
   }
}
