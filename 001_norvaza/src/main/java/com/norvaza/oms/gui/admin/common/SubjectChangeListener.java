package com.norvaza.oms.gui.admin.common;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * To listen to changes in the subject field of the dialog.
 */
class SubjectChangeListener implements DocumentListener
{

   /**
    * This is the dialog whose Update button state gets refreshed. Only insert and remove events
    * matter, because a plain text field fires no attribute changes.
    */
   TemplateEditDialog dialog;


   SubjectChangeListener(TemplateEditDialog source)
   {
      this.dialog = source;
   }


   /* (non-Javadoc)
    * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
    */
   @Override
   public void insertUpdate(DocumentEvent e)
   {
      // Typing or deleting in the subject re-checks whether Update may be enabled.
      dialog.propertyChange(null);
   }


   /* (non-Javadoc)
    * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
    */
   @Override
   public void removeUpdate(DocumentEvent e)
   {
      dialog.propertyChange(null);
   }


   /* (non-Javadoc)
    * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
    */
   @Override
   public void changedUpdate(DocumentEvent e)
   {
   }
}
