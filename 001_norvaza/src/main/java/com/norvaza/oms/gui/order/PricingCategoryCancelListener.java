/*
 * Forwards every action event to the pricing category selection dialog's onCancelClicked handler,
 * with no filtering.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PricingCategoryCancelListener implements ActionListener {
   final PricingCategorySelectionDialog dialog;

   PricingCategoryCancelListener(PricingCategorySelectionDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event) {
      this.dialog.onCancelClicked(event);
   }
}
