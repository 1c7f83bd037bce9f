/*
 * When the next action fires, asks the welcome panel to submit its current selection; the event
 * itself is not read.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WelcomeNextActionListener
    implements ActionListener
{
    final MergeClientsWizardWelcomePanel panel;


    WelcomeNextActionListener(final MergeClientsWizardWelcomePanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent ex)
    {
        this.panel.submitSelection();
    }
}
