/*
 * On every mouse click, asks the welcome panel to submit its selection, so a double click submits
 * twice.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class WelcomePanelClickListener
    extends MouseAdapter
{
    final MergeClientsWizardWelcomePanel panel;


    WelcomePanelClickListener(final MergeClientsWizardWelcomePanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void mouseClicked(final MouseEvent e)
    {
        this.panel.submitSelection();
    }
}
