/*
 * Calls the toolbar's static onSecondaryClick with the stored toolbar and the event, since a
 * static handler has no instance of its own.
 */
package com.norvaza.oms.gui.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolbarSecondaryActionListener implements ActionListener
{
    final MainToolbar toolbar;


    ToolbarSecondaryActionListener(MainToolbar toolbar)
    {
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        MainToolbar.onSecondaryClick(toolbar, actionevent);
    }
}
