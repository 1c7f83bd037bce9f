/*
 * Forwards every action event to the pricing category selection dialog's onOkClicked handler, with
 * no filtering.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PricingCategoryOkListener implements ActionListener {
   final PricingCategorySelectionDialog dialog;

   PricingCategoryOkListener(PricingCategorySelectionDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event) {
      this.dialog.onOkClicked(event);
   }
}
