/*
 * On action, archives the fax list given at construction through the panel's document service. It
 * passes the inverse of the panel's archived flag, so the direction flips with the panel's current
 * state.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

class FaxListPanelArchiveListener implements ActionListener {

   private final FaxListPanel panel;
   private final ArrayList list;

   FaxListPanelArchiveListener(FaxListPanel panel, ArrayList list) {
      this.panel = panel;
      this.list = list;
   }

   /**
    * {@inheritDoc}
    */
   public void actionPerformed(ActionEvent e) {
      panel.documentService.archiveFaxes(list, !panel.archived, panel.panel);
   }
}
