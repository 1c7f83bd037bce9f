package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Support code for saving information about a battery pack
 */

class BatteryPackSaveListener implements ActionListener { 
   final BatteryPackDialog dialog;

   BatteryPackSaveListener(BatteryPackDialog dialog) { 
      this.dialog = dialog;
   }

   @Override
   public void actionPerformed(ActionEvent ae) { 
      // Runs only from the save button, which the dialog keeps disabled until its panels are
      // valid.
      dialog.save(ae);
   }
}
