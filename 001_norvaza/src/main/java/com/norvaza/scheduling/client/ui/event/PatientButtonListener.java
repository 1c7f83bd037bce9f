/*
 * Routes clicks on the dialog's patient button to openPatient, which asks the scheduling
 * controller to show the patient when an id exists.
 */
package com.norvaza.scheduling.client.ui.event;

class PatientButtonListener implements java.awt.event.ActionListener
{

    /** The dialog instance */
    final EventNotificationDialog dlg;

    // Constructor
    PatientButtonListener(final EventNotificationDialog dialog)
    {
        dlg = dialog;
    }

    @Override public void actionPerformed(final java.awt.event.ActionEvent evt)
    {
        dlg.openPatient(evt);
    }
}
