/*
 * Action listener that calls the dialog's package-visible save method directly with each
 * save-button event.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RepairTypeSaveListener implements ActionListener
{
   final RepairTypeDialog dialog;

   RepairTypeSaveListener(final RepairTypeDialog dialog)
   {
      this.dialog = dialog;
   }

   @Override
   public void actionPerformed(final ActionEvent e)
   {
      dialog.save(e);
   }
}
