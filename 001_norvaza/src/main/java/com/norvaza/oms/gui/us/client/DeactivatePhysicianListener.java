/*
 * Forwards the deactivate button's action to ClientPhysicianDialog.toggleActive, which flips the
 * selected entry between active and inactive.
 */
package com.norvaza.oms.gui.us.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeactivatePhysicianListener implements ActionListener {
   final ClientPhysicianDialog dialog;

   DeactivatePhysicianListener(ClientPhysicianDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent evt) {
       dialog.toggleActive(evt);
   }
}
