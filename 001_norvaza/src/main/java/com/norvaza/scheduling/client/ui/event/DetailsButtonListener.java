/*
 * Routes clicks on the dialog's information button to toggleDetails, which switches between the
 * short heading and the expanded details.
 */
package com.norvaza.scheduling.client.ui.event;

class DetailsButtonListener implements java.awt.event.ActionListener
{

    /** The dialog instance */
    final EventNotificationDialog dlg;

    // Constructor
    DetailsButtonListener(final EventNotificationDialog dialog)
    {
        dlg = dialog;
    }

    @Override public void actionPerformed(final java.awt.event.ActionEvent evt)
    {
        dlg.toggleDetails(evt);
    }
}
