/*
 * Action listener that routes cancel-button events to the dialog's private cancel handler through
 * the static performCancel bridge.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RepairTypeCancelListener implements ActionListener
{
   final RepairTypeDialog dialog;

   RepairTypeCancelListener(final RepairTypeDialog dialog)
   {
      this.dialog = dialog;
   }

   @Override
   public void actionPerformed(final ActionEvent e)
   {
      RepairTypeDialog.performCancel(dialog, e);
   }
}
