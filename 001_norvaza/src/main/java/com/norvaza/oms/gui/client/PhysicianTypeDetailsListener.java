/*
 * Passes each action event from a physician type control to the details panel's
 * onPhysicianTypeChanged, where all the handling happens.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PhysicianTypeDetailsListener
    implements ActionListener
{
    final PhysicianTypeDetailsPanel panel;

    PhysicianTypeDetailsListener(PhysicianTypeDetailsPanel ptdp)
    {
        panel = ptdp;
    }

    /**
     * Invoked when an action occurs.
     */
    public void actionPerformed(ActionEvent e)
    {
       panel.onPhysicianTypeChanged(e);
    }
}
