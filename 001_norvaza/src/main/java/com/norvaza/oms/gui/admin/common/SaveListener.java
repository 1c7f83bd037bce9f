/*
 * Forwards an Update click to the template edit dialog's save, which disables the button until the
 * save succeeds or fails.
 */
package com.norvaza.oms.gui.admin.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for click on the update button.
 */
class SaveListener implements ActionListener
{

   TemplateEditDialog dialog;


   SaveListener(TemplateEditDialog source)
   {
      this.dialog = source;
   }


   @Override
   public void actionPerformed(ActionEvent e)
   {
      dialog.save(e);
   }

}
