package com.norvaza.oms.gui.it.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ASLDetailsActionListener implements ActionListener
{
    final ASLDetailsPanel panel;

    ASLDetailsActionListener(ASLDetailsPanel panel)
    {
        this.panel = panel;
    }



    @Override
    public void actionPerformed(ActionEvent e)
    {
        // The action is handed to the panel's onValuesChanged unchanged.
        panel.onValuesChanged(e);
    }
}
