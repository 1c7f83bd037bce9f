/*
 * On any mouse click, whatever the button, asks the welcome panel to submit its current selection.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class WelcomePanelMouseListener
    extends MouseAdapter
{
    final MergeClientsWizardWelcomePanel panel;


    WelcomePanelMouseListener(final MergeClientsWizardWelcomePanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void mouseClicked(final MouseEvent e)
    {
        this.panel.submitSelection();
    }
}
