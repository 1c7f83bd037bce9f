/*
 * Opens a quick-add dialog for a new client when the action fires. The dialog gets the selected
 * location's trip id and the panel's static client-creation defaults and labels, and it reports
 * its outcome through the callback given at construction.
 */
package com.norvaza.scheduling.client.ui.main;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.ui.common.CreateQuickAddDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LinkToNewQuickAddActionListener
  implements ActionListener
{
  final ResultCallback callback;
  final SchedulingMainPanel panel;

  LinkToNewQuickAddActionListener(SchedulingMainPanel panel, ResultCallback callback)
  {
    this.panel = panel;
    this.callback = callback;
  }

  public void actionPerformed(ActionEvent e)
  {
    Client quickAddClient = new Client();
    // The new client is flagged as quick add before the dialog receives it.
    quickAddClient.setQuickAdd(true);
    CreateQuickAddDialog quickAddDialog = new CreateQuickAddDialog(GUIUtil.getOMSParentFrame(), true, quickAddClient, SchedulingMainPanel.getSelectedLocation().getTripId(), SchedulingMainPanel.isQaEmailAddressRequired(), SchedulingMainPanel.isCreateClientDoNotMailDefault(), SchedulingMainPanel.isCreateClientDoNotSendCommercialMessagesDefault(), SchedulingMainPanel.getLabels(), this.callback);

    // The window listener is attached before setVisible so it is in place when the dialog first
    // opens.
    quickAddDialog.addWindowListenerToBringDialogToFront();
    quickAddDialog.setVisible(true);
  }
}
