/*
 * Relays a cancel click to the template edit dialog, closing it without saving.
 */
package com.norvaza.oms.gui.admin.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for click on the cancel button.
 */
class CancelListener implements ActionListener
{

   TemplateEditDialog dialog;


   CancelListener(TemplateEditDialog source)
   {
      this.dialog = source;
   }


   @Override
   public void actionPerformed(ActionEvent e)
   {
      // close ignores its event, so null suffices.
      dialog.close(null);
   }
}
