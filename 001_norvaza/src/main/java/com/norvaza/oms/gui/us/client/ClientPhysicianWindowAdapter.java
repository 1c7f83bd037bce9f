/*
 * Sends window-closing events to ClientPhysicianDialog.closeDialog, so closing the window drops
 * unsaved edits just as cancel does.
 */
package com.norvaza.oms.gui.us.client;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ClientPhysicianWindowAdapter extends WindowAdapter {
   final ClientPhysicianDialog dialog;

   ClientPhysicianWindowAdapter(ClientPhysicianDialog dialog) {
      this.dialog = dialog;
   }

   public void windowClosing(WindowEvent evt) {
       dialog.closeDialog(evt);
   }
}
