/*
 * Forwards each action to the toolbar's onReportsClick with the event as received. The listener
 * keeps only the toolbar.
 */
package com.norvaza.oms.gui.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolbarReportsActionListener implements ActionListener
{
    final MainToolbar toolbar;


    ToolbarReportsActionListener(MainToolbar toolbar)
    {
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        toolbar.onReportsClick(actionevent);
    }
}
