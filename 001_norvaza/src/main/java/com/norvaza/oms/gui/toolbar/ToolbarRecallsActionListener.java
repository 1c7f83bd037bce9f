/*
 * Forwards each action to the toolbar's onRecallsClick, event included. The listener keeps nothing
 * but the toolbar it was built with.
 */
package com.norvaza.oms.gui.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolbarRecallsActionListener implements ActionListener
{
    final MainToolbar toolbar;


    ToolbarRecallsActionListener(MainToolbar toolbar)
    {
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        toolbar.onRecallsClick(actionevent);
    }
}
