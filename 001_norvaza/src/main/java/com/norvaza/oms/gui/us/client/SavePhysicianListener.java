/*
 * Forwards a save-button action to ClientPhysicianDialog.onSave, which writes the edited physician
 * list to the client and closes.
 */
package com.norvaza.oms.gui.us.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SavePhysicianListener implements ActionListener {
   final ClientPhysicianDialog dialog;

   SavePhysicianListener(ClientPhysicianDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent evt) {
       dialog.onSave(evt);
   }
}
