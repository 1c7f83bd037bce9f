/*
 * Opens the physician selection dialog's new-physician dialog when its create button fires,
 * passing the event along.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateNewPhysicianListener
    implements ActionListener
{
    final PhysicianSelectionDialog dialog;

    CreateNewPhysicianListener(PhysicianSelectionDialog psd)
    {
        dialog = psd;
    }

    public void actionPerformed(ActionEvent evt)
    {
        dialog.openNewPhysicianDialog(evt);
    }
}
