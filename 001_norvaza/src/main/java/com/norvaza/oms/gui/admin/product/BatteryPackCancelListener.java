/*
 * Forwards a Cancel button click to the battery pack dialog's cancel method, which closes the
 * dialog without saving anything.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cancels editing of a battery pack
 */

class BatteryPackCancelListener implements ActionListener { 
   final BatteryPackDialog dialog;

   BatteryPackCancelListener(BatteryPackDialog dialog) { 
      this.dialog = dialog;
   }

   @Override
   public void actionPerformed(ActionEvent ae) { 
      dialog.cancel(ae);
   }
}
