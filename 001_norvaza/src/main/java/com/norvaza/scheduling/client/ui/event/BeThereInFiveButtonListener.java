package com.norvaza.scheduling.client.ui.event;

/**
 * Forwards "Be there in five" button clicks to handleBeThereInFiveAction.
 */
class BeThereInFiveButtonListener implements java.awt.event.ActionListener
{

    /** The dialog instance */
    final EventNotificationDialog dlg;

    // Constructor
    BeThereInFiveButtonListener(final EventNotificationDialog dialog)
    {
        dlg = dialog;
    }

    @Override public void actionPerformed(final java.awt.event.ActionEvent evt)
    {
        dlg.handleBeThereInFiveAction(evt);
    }
}
