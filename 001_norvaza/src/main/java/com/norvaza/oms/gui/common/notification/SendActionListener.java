/*
 * Forwards each action event from the button it is registered on to the owning dialog's onSend
 * handler, which confirms and closes.
 */
package com.norvaza.oms.gui.common.notification;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SendActionListener implements ActionListener
{
    final SendNotificationDialog dialog;

    SendActionListener(SendNotificationDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        dialog.onSend(evt);
    }
}
