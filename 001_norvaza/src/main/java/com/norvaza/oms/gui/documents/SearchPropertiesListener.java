/*
 * Opens a modal edit dialog on the search panel's current document so its properties can be
 * changed.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchPropertiesListener implements ActionListener
{
   final DocumentSearchPanel panel;

   SearchPropertiesListener(final DocumentSearchPanel panel)
   {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent ae)
   {
      // duplicate false and a null file name make the dialog edit the existing document under its
      // own title, reporting to the panel's selfPanel callback.
      DocumentEditDialog dialog = new DocumentEditDialog(GUIUtil.getOMSParentFrame(), true, panel.controller, panel.selfPanel, panel.document.getClientId(), panel.document, false, null);
      dialog.addWindowListenerToBringDialogToFront();
      dialog.setVisible(true);
   }
}
