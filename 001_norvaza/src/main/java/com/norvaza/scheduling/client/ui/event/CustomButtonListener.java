package com.norvaza.scheduling.client.ui.event;

/**
 * Forwards "Custom" button clicks to handleCustomAction.
 */
class CustomButtonListener implements java.awt.event.ActionListener
{

    /** The dialog instance */
    final EventNotificationDialog dlg;

    // Constructor
    CustomButtonListener(final EventNotificationDialog dialog)
    {
        dlg = dialog;
    }

    @Override public void actionPerformed(final java.awt.event.ActionEvent evt)
    {
        dlg.handleCustomAction(evt);
    }
}
