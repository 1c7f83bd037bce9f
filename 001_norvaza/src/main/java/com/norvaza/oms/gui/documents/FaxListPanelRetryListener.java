/*
 * Opens a modal EditFaxDialog over the application's parent frame for the panel's selected fax,
 * passing the panel along.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FaxListPanelRetryListener implements ActionListener {

   private final FaxListPanel panel;

   FaxListPanelRetryListener(FaxListPanel panel) {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent e) {
      // open the "Edit Fax" dialog
      EditFaxDialog dialog = new EditFaxDialog(GUIUtil.getOMSParentFrame(), true, 4, panel.selectedFax, panel.panel);
      // Added before setVisible, because a modal dialog blocks inside setVisible until it closes.
      dialog.addWindowListenerToBringDialogToFront();
      dialog.setVisible(true);
   }
}
