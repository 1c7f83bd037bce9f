package com.norvaza.oms.gui.admin.product;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closes the battery pack dialog when its window is closing
 */

class BatteryPackWindowAdapter extends WindowAdapter { 
   final BatteryPackDialog dialog;

   BatteryPackWindowAdapter(BatteryPackDialog dialog) { 
      this.dialog = dialog;
   }

   @Override
   public void windowClosing(WindowEvent we) { 
      // The window close button goes through close, so the parent is re-enabled just as with
      // Cancel.
      dialog.close(we);
   }
}
