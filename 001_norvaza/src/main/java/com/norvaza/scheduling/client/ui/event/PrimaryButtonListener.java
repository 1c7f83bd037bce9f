package com.norvaza.scheduling.client.ui.event;

/**
 * Forwards primary-button clicks to handlePrimaryAction, which either closes or sends a reply.
 */
class PrimaryButtonListener implements java.awt.event.ActionListener
{

    /** The dialog instance */
    final EventNotificationDialog dlg;

    // Constructor
    PrimaryButtonListener(final EventNotificationDialog dialog)
    {
        dlg = dialog;
    }

    @Override public void actionPerformed(final java.awt.event.ActionEvent evt)
    {
        dlg.handlePrimaryAction(evt);
    }
}
