package com.norvaza.scheduling.client.ui.event;

/**
 * Forwards Be right up button clicks to handlePrimaryAction, which either closes or sends a reply.
 */
class BeRightUpButtonListener implements java.awt.event.ActionListener
{

    /** The dialog instance */
    final EventNotificationDialog dlg;

    // Constructor
    BeRightUpButtonListener(final EventNotificationDialog dialog)
    {
        dlg = dialog;
    }

    @Override public void actionPerformed(final java.awt.event.ActionEvent evt)
    {
        dlg.handlePrimaryAction(evt);
    }
}
