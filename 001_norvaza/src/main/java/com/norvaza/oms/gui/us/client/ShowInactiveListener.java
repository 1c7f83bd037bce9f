/*
 * Forwards the show-inactive toggle's action to ClientPhysicianDialog.onShowInactive, which flips
 * whether the physician table lists inactive entries.
 */
package com.norvaza.oms.gui.us.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowInactiveListener implements ActionListener {
   final ClientPhysicianDialog dialog;

   ShowInactiveListener(ClientPhysicianDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent evt) {
       dialog.onShowInactive(evt);
   }
}
