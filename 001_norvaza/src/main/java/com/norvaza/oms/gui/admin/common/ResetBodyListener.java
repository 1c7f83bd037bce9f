/*
 * Restores the dialog's body pane to the default text given when the reset button was wired.
 */
package com.norvaza.oms.gui.admin.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * To reset the message body to its default value.
 */
class ResetBodyListener implements ActionListener
{

   TemplateEditDialog dialog;
   String defaultBody;


   ResetBodyListener(TemplateEditDialog source, String defaultBody)
   {
      this.dialog = source;
      this.defaultBody = defaultBody;
   }


   @Override
   public void actionPerformed(ActionEvent e)
   {
      // Rewriting the body fires the dialog's body document listener, re-checking the Update
      // button.
      dialog.bodyPane.setText(defaultBody);
      dialog.bodyPane.setCaretPosition(0);
   }
}
