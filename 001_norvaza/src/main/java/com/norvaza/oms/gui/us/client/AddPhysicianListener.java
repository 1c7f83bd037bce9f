/*
 * Forwards an add-button action to ClientPhysicianDialog.openPhysicianSelector, which offers
 * eligible physicians and adds the chosen one to the working list.
 */
package com.norvaza.oms.gui.us.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddPhysicianListener implements ActionListener {
   final ClientPhysicianDialog dialog;

   AddPhysicianListener(ClientPhysicianDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent evt) {
       dialog.openPhysicianSelector(evt);
   }
}
