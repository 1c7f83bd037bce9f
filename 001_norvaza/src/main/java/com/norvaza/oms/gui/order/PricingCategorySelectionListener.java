/*
 * Updates the dialog's OK button only when exactly one table row is selected, and enables it when
 * that selection index is not negative; any other selection state leaves the button unchanged.
 */
package com.norvaza.oms.gui.order;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class PricingCategorySelectionListener implements ListSelectionListener {
   final PricingCategorySelectionDialog dialog;

   PricingCategorySelectionListener(PricingCategorySelectionDialog dialog) {
      this.dialog = dialog;
   }

   public void valueChanged(ListSelectionEvent event) {
      if(this.dialog.table.getSelectedRowCount() == 1) {
         this.dialog.okButton.setEnabled(this.dialog.table.getSelectionModel().getMinSelectionIndex() >= 0);
      }

   }
}
