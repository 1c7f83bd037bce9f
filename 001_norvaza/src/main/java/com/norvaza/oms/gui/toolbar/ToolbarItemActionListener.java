/*
 * Routes each action to the toolbar's onOrderClick, passing the event through. No state is kept
 * beyond the toolbar reference.
 */
package com.norvaza.oms.gui.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolbarItemActionListener implements ActionListener
{
    final MainToolbar toolbar;


    ToolbarItemActionListener(MainToolbar toolbar)
    {
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        toolbar.onOrderClick(actionevent);
    }
}
