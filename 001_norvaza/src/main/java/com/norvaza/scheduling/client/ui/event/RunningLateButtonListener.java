package com.norvaza.scheduling.client.ui.event;

/**
 * Forwards "Running late" button clicks to handleRunningLateAction.
 */
class RunningLateButtonListener implements java.awt.event.ActionListener
{

    /** The dialog instance */
    final EventNotificationDialog dlg;

    // Constructor
    RunningLateButtonListener(final EventNotificationDialog dialog)
    {
        dlg = dialog;
    }

    @Override public void actionPerformed(final java.awt.event.ActionEvent evt)
    {
        dlg.handleRunningLateAction(evt);
    }
}
