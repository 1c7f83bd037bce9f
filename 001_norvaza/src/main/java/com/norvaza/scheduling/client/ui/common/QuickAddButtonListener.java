/*
 * Opens the quick-add creation dialog when the button is pressed. It passes a new Client marked as
 * quick-add, the selected location's trip ID, defaults read from SchedulingMainPanel, and the
 * callback, which QuickAddButtonDialog supplies as itself.
 */
package com.norvaza.scheduling.client.ui.common;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class QuickAddButtonListener implements ActionListener {
    final QuickAddButtonDialog owner;
    final ResultCallback callback;

    QuickAddButtonListener(QuickAddButtonDialog owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Client client = new Client();
        client.setQuickAdd(true);

        CreateQuickAddDialog createDialog =
                new CreateQuickAddDialog(owner.frame, true, client, SchedulingMainPanel.getSelectedLocation().getTripId(), SchedulingMainPanel.isQaEmailAddressRequired(), SchedulingMainPanel.isCreateClientDoNotMailDefault(), SchedulingMainPanel.isCreateClientDoNotSendCommercialMessagesDefault(), SchedulingMainPanel.getLabels(), callback);
        // Each click makes a new create dialog over the owner's frame.
        createDialog.addWindowListenerToBringDialogToFront();
        createDialog.setVisible(true);
    }
}
