/*
 * Forwards each action event from the button it is registered on to the owning notification
 * dialog's onCancel handler and keeps no other state.
 */
package com.norvaza.oms.gui.common.notification;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener
{
    final SendNotificationDialog dialog;

    CancelActionListener(SendNotificationDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        dialog.onCancel(evt);
    }
}
