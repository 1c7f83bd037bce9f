package com.norvaza.oms.gui.toolbar;

import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Logs the current user off when the toolbar's log off button is pressed.
 */
class ToolbarLogOffActionListener implements ActionListener
{
    final MainToolbar toolbar;


    ToolbarLogOffActionListener(MainToolbar toolbar)
    {
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        OMSClient.getGuiController().logoff();
    }
}
