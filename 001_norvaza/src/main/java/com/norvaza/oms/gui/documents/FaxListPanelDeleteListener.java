package com.norvaza.oms.gui.documents;

import com.norvaza.common.GlobalConstants.ClinicDocumentFolder;
import com.norvaza.oms.common.document.fax.OutboundFax;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Deletes every fax in panel.faxes, not only the selected one.
 */
class FaxListPanelDeleteListener implements ActionListener {

   private final FaxListPanel panel;

   FaxListPanelDeleteListener(FaxListPanel panel) {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent e) {
      // Delete takes repository IDs, not fax objects.
      List list = new ArrayList();
      for (OutboundFax fax : panel.faxes) {
         list.add(fax.getRepositoryID());
      }
      panel.documentService.deleteFaxes(list, ClinicDocumentFolder.Faxes, true, panel.panel);
   }
}
