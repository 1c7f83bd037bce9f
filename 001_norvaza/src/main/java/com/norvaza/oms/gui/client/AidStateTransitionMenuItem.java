/*
 * Menu item labelled with a transition's description and a blank icon, keeping the transition so a
 * handler can read back the choice.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.order.AidStateTransition;
import com.norvaza.oms.gui.OMSClient;

import javax.swing.JMenuItem;

public class AidStateTransitionMenuItem extends JMenuItem
{

    protected AidStateTransition aidStateTransition;


    public AidStateTransitionMenuItem(AidStateTransition t)
    {
        // A null t throws here, because the description is read before any field is set.
        super(t.getDescription(), OMSClient.loadIcon("BLANK_ICON"));
        aidStateTransition = t;
    }


    public AidStateTransition getAidStateTransition()
    {
        return aidStateTransition;
    }
}
